/*
 * Exposes the customers the host activity loaded, both as a name-to-id map and as a list.
 */
package vikas.marvels005.com.vikasgroup;

import java.util.ArrayList;
import java.util.HashMap;

interface CustomerSearch {

    public HashMap<String, String> customerIdKeyValueId();
    public ArrayList<Customers> CustomerListData();
}
