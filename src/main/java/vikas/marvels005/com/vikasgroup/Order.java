/*
 * Holds one order line as plain strings. The constructor sets product, packaging, quantity and
 * propack, while productId stays null until setProductId is called.
 */
package vikas.marvels005.com.vikasgroup;

public class Order {
    public String product;
    public String packaging;
    public String quantity;
    public String propack;
    private String productId;

    public String getProductId() {
        return productId;
    }

    /**
     * Whatever its parameter name, the argument is stored as productId.
     */
    public void setProductId(String propackId) {
        this.productId = propackId;
    }

    public String getProPack() {
        return propack;
    }

    public void setProPack(String propack) {
        this.propack = propack;
    }

    /**
     * The arguments are taken in the order product, packaging, quantity, propack; productId is not
     * set here.
     */
    public Order(String product, String packaging, String quantity, String propack)

    {
        this.product = product;
        this.packaging = packaging;
        this.quantity = quantity;
        this.propack = propack;

    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getPackaging() {
        return packaging;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
    }


}
