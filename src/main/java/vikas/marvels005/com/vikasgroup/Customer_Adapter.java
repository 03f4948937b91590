/*
 * ArrayAdapter of customers drawn in the platform's drop-down row; ArrayAdapter's built-in filter
 * matches the typed letters against each item's toString, which Customers sets to the name.
 */
package vikas.marvels005.com.vikasgroup;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Drop-down of the customers for the search field; it filters them on the letters typed.
 */
public class Customer_Adapter extends ArrayAdapter<Customers> {

    public Customer_Adapter(Context context, ArrayList<Customers> customers) {
        super(context, android.R.layout.simple_dropdown_item_1line, customers);
    }
}
