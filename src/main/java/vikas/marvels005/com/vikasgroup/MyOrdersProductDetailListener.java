/*
 * Declares a callback that hands back product detail data as a raw ArrayList.
 */
package vikas.marvels005.com.vikasgroup;

import java.util.ArrayList;

interface MyOrdersProductDetailListener {

    public ArrayList MyOrdersProductsListData();
}
