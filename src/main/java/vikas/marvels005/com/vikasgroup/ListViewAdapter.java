/*
 * Builds each order row through ListViewCustomerAdapter, then overwrites only the customername
 * TextView with getCustomername of the same item. The parent's layout and its other fields are
 * left as they are.
 */
package vikas.marvels005.com.vikasgroup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * ListViewCustomerAdapter's rows, showing the customer's name in place of the sales agent's.
 */
public class ListViewAdapter extends ListViewCustomerAdapter {

    public ListViewAdapter(ArrayList<Myorders> itemsArrayList, Context ctx) {
        super(itemsArrayList, ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        String customerName = getItem(position).getCustomername();
        TextView textCustomerName = row.findViewById(R.id.customername);
        // The literal text "null" is treated like a missing name; TextUtils.isEmpty covers both
        // null and "".
        if (TextUtils.equals(customerName, "null") || TextUtils.isEmpty(customerName))
            textCustomerName.setText("Not Available");
        else
            textCustomerName.setText(customerName);
        return row;
    }
}
