/*
 * Declares a callback that hands back order list data as a raw ArrayList.
 */
package vikas.marvels005.com.vikasgroup;

import java.util.ArrayList;

interface MyOrdersListener {

    public ArrayList MyOrdersListData();
}
