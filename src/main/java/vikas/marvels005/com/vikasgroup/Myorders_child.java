/*
 * Serializable, so an ArrayList of these can travel as an intent extra that MyOrdersDetailActivity
 * reads back. The quantity stays a String, and fields never set remain null.
 */
package vikas.marvels005.com.vikasgroup;

import java.io.Serializable;

/**
 * One product line of an order: its name, packaging and quantity.
 */
public class Myorders_child implements Serializable {
    /**
     * Package-private, so code in this package can also read and set the fields without the
     * accessors.
     */
    String productName;
    String packaging;
    String quantity;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPackaging() {
        return packaging;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
