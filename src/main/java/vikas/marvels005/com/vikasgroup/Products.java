/*
 * Holds a product's name and id in public fields; AllProducts extends it without adding anything.
 */
package vikas.marvels005.com.vikasgroup;

/**
 * A product as the server lists it: its name ("name:packaging") and id.
 */
public class Products {
    public String productName;
    public String productId;

    public Products(String productName, String productId) {
        this.productName = productName;
        this.productId = productId;
    }
}
