/*
 * Hands out a brand list; MyOrdersActivity returns the brands it loaded.
 */
package vikas.marvels005.com.vikasgroup;

import java.util.ArrayList;

interface AddNewProductBrandsListener {

    public ArrayList<Brands> BrandListData();
}
