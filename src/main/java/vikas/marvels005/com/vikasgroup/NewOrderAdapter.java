/*
 * Feeds a ListView with one row per Order in a shared list. Position 0 gets a header layout and
 * every later position gets an editable row. getView copies the chosen Order's product, packaging
 * and quantity into a fresh Order and binds them into a newly inflated row. Each editable row gets
 * a TextWatcher that, after every edit, reports the quantity text, the row position and the row's
 * product and packaging text to the AdapterCallback. Because every position is its own view type,
 * a recycled view only ever returns to the position that built it.
 */
package vikas.marvels005.com.vikasgroup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class NewOrderAdapter extends BaseAdapter {
    private  Context mcontext;
    int mresource1;
    int mresource2;
    ArrayList<Order> orderList;
    LayoutInflater inflater;
    private AdapterCallback mAdaptercallback;
    public  static int i = 0;
    /**
     * View holder for the views we need access to
     */
    private static class ViewHolder {
        public EditText edQuantity;
      public  TextView tvProduct;
        TextView tvProduct1;
        TextView tvPackaging1;
        TextView tvQuantity1;
        TextView tvPackaging;
    }

    /**
     * The list is held by reference, not copied, so changes the caller makes to it show up on the
     * next getCount and getView.
     */
    public NewOrderAdapter(@NonNull Context context, int resource, @NonNull ArrayList<Order> listorder,AdapterCallback adapterCallback) {
        this.mcontext = context;
        mresource1 = resource;
        mresource2 = resource;
        this.orderList = listorder;
        int count = orderList.size();
        Log.d("size of list",": "+count);
        this.mAdaptercallback = adapterCallback;
        inflater = (LayoutInflater) mcontext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public int getViewTypeCount() {
        // Gives one type per row, or 1 for an empty list because an adapter must report at least
        // one type; 5 orders give 5 types, matching getItemViewType, which returns the position
        // itself.
        if(orderList.isEmpty())
            return 1;
        else
            return orderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getCount() {
        int count = orderList.size();
        Log.d("ArrayListCountInAdapter", "getCount: "+count);
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull final ViewGroup parent) {
        // The list's Order is copied into a new Order built from empty strings, so the binding
        // below reads a snapshot and never writes to the list's own Order.
        Order order = new Order("","","","");
        order.setProduct(orderList.get(position).getProduct());
        order.setPackaging(orderList.get(position).getPackaging());
        order.setQuantity(orderList.get(position).getQuantity());

        final ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(mcontext);


        // Views are inflated and bound only when nothing is recycled; a non-null convertView is
        // returned unchanged, which still shows the right row because its view type ties it to
        // this same position.
        if (convertView == null) {
            inflater.inflate(mresource1, parent, false);

            if(position == 0){
                // The header row's three text views are looked up, but no Order data is written
                // into them.
                convertView = inflater.inflate(R.layout.adapter_firstrowneworderlist, null);
                holder.tvProduct1 = convertView.findViewById(R.id.producttxt1);
                holder.tvPackaging1 = convertView.findViewById(R.id.packagingtxt1);
                holder.tvQuantity1 = convertView.findViewById(R.id.qunttx1);

            }else if(position != 0 ){
                convertView = inflater.inflate(R.layout.adapter_neworderlist, null);
                holder.tvProduct = convertView.findViewById(R.id.producttxt);
               holder.tvPackaging = convertView.findViewById(R.id.packagingtxt);
                holder.edQuantity = convertView.findViewById(R.id.quntedtx);
                holder.tvProduct.setText(order.getProduct());
                holder.tvPackaging.setText(order.getPackaging());
                // The quantity is set before the watcher is attached, so filling the field here
                // does not fire the callback.
                holder.edQuantity.setText(order.getQuantity());

                holder.edQuantity.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // On each edit the current text of the quantity, product and packaging
                        // views is read and passed on with this row's position; with no callback,
                        // only the log line runs.
                        if (mAdaptercallback != null)
                        {
                            String quantity = String.valueOf(holder.edQuantity.getText());
                            String productIdholder = String.valueOf(holder.tvProduct.getText());
                            String productPacking = String.valueOf(holder.tvPackaging.getText());
                            mAdaptercallback.MethodCallbackgo(quantity, position,productIdholder,productPacking);

                        }
                        Log.d("onTextChanged", "onTextChanged: "+position+":"+holder.edQuantity.getText());
                    }
                });

            }
                // The holder is stored as the tag, but getView never reads it back.
                convertView.setTag(holder);

        }
        return convertView;
    }
}
