/*
 * Adds nothing to Products except its own type; the constructor passes the name and id straight
 * through.
 */
package vikas.marvels005.com.vikasgroup;

/**
 * A product of the whole catalogue, its name joined with its packaging.
 */
public class AllProducts extends Products {

    public AllProducts(String productName, String productId) {
        super(productName, productId);
    }
}
