/*
 * Holds one brand's name and id as the brands request returns them.
 */
package vikas.marvels005.com.vikasgroup;

public class Brands {
    public String brandName;
    public String brandId;

    public Brands(String brandName, String brandId) {
        this.brandName = brandName;
        this.brandId = brandId;
    }
}
