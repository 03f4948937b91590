/*
 * Empty interface with no methods; MyOrdersActivity implements it.
 */
package vikas.marvels005.com.vikasgroup;

interface AddNewProduct {
}
