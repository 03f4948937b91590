/*
 * Binds each Myorders entry to a row built from R.layout.list_items, showing its order number,
 * order date, sales agent name and an icon. Rows are recycled through the view-holder pattern: a
 * ViewHolder is built only when a fresh row is inflated and is then kept as the row's tag. Count
 * and item lookups go through ArrayAdapter, while getView indexes orderList directly; both refer
 * to the same list passed to the constructor, so their positions match.
 */
package vikas.marvels005.com.vikasgroup;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewCustomerAdapter extends ArrayAdapter<Myorders>{
    private ArrayList<Myorders> orderList;
    private Context mCtx;
    public int position1;
    public boolean activate;
    public ListViewCustomerAdapter(ArrayList<Myorders> itemsArrayList, Context ctx) {
        super(ctx, R.layout.list_items, itemsArrayList);
        orderList=itemsArrayList;
        mCtx=ctx;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Nullable
    @Override
    public Myorders getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated, not on
     * every scroll.
     */
    private class ViewHolder {
        TextView textOrderNumber;
        TextView textOrderDate;
        TextView textCustomerName;
        ImageView icon;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater= LayoutInflater.from(mCtx);
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder built; otherwise the holder saved in the row's tag is reused.
        if (convertView == null) {
            // With a null root the attach flag is ignored, so the row comes back unattached for
            // the ListView to add.
            convertView = inflater.inflate(R.layout.list_items, null, true);
            holder = new ViewHolder();
            holder.textOrderNumber = convertView.findViewById(R.id.ordernumber);
            holder.textOrderDate = convertView.findViewById(R.id.orderdatetime);
            holder.textCustomerName = convertView.findViewById(R.id.customername);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.icon.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Myorders itemName = orderList.get(position);
        holder.textOrderNumber.setText(itemName.getOrdernumber());
        holder.textOrderDate.setText(itemName.getOrderdate());
        // TextUtils.isEmpty is true for null as well as "", so null, "" and the literal text
        // "null" all show "Not Available".
        if(TextUtils.equals(itemName.getSalesagentname(),"null")||TextUtils.isEmpty(itemName.getSalesagentname()))
            holder.textCustomerName.setText("Not Available");
        else
            holder.textCustomerName.setText(itemName.getSalesagentname());
        // getDrawableImage must return a drawable resource id, since it goes straight to
        // setImageResource.
        holder.icon.setImageResource(itemName.getDrawableImage());
        return convertView;
    }
}
