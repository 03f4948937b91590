/*
 * Adapts a shared Order list to a ListView through ArrayAdapter, giving position 0 a header layout
 * and every later position an editable row that shows the Order's product and packaging. The
 * quantity field of an editable row starts without the Order's quantity. From onTextChanged it
 * reports its text, the row position, the product and the packaging to the AdapterCallback, so the
 * callback runs on each change. Each position is its own view type, so a recycled row only returns
 * to the position that made it.
 */
package vikas.marvels005.com.vikasgroup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class NewOrderListAdapter extends ArrayAdapter<Order> {
    private Context mcontext;
    int mresource1;
    int mresource2;
    ArrayList<Order> orderList;
    LayoutInflater inflater;
    private AdapterCallback mAdaptercallback;
    public static int i = 0;
    /**
     * View holder for the views we need access to
     */
    private static class ViewHolder {
        public EditText edQuantity;
        public TextView tvProduct;
        public TextView tvProduct1;
        TextView tvPackaging1;
        TextView tvQuantity1;
        TextView tvPackaging;

    }
    @Override
    public int getCount() {
        // Counts orderList directly; it is the same list instance handed to ArrayAdapter, so
        // changes made through either side show here.
        return orderList.size();
    }

    public NewOrderListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<Order> listorder, AdapterCallback adapterCallback) {
        // ArrayAdapter keeps this same list instance, so its add and remove calls change orderList
        // as well.
        super(context, resource, listorder);
        this.mcontext = context;
        mresource1 = resource;
        mresource2 = resource;
        this.orderList = listorder;
        this.mAdaptercallback = adapterCallback;
        inflater = (LayoutInflater) mcontext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public int getViewTypeCount() {
        // For 3 orders this reports 3 types while getItemViewType gives 0, 1 and 2, so each row
        // has its own type; an empty list still reports the required minimum of 1.
        if(orderList.isEmpty())
            return 1;
        else
            return orderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull final ViewGroup parent) {
        // A snapshot of the list's Order is taken into a fresh Order, so the list entry itself is
        // only read here.
        Order order = new Order("","","","");
        order.setProduct(orderList.get(position).getProduct());
        order.setPackaging(orderList.get(position).getPackaging());
        order.setQuantity(orderList.get(position).getQuantity());

        final ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(mcontext);


        // Inflation and binding happen only without a recycled view; a given convertView already
        // belongs to this position and is returned untouched.
        if (convertView == null) {
            if(position == 0){
                convertView = inflater.inflate(R.layout.adapter_firstrowneworderlist, null);
                holder.tvProduct1 = convertView.findViewById(R.id.producttxt1);
                holder.tvPackaging1 = convertView.findViewById(R.id.packagingtxt1);
                holder.tvQuantity1 = convertView.findViewById(R.id.qunttx1);

            }else if(position != 0 ){
                convertView = inflater.inflate(R.layout.adapter_neworderlist, null);
                holder.tvProduct = convertView.findViewById(R.id.producttxt);
                holder.tvPackaging = convertView.findViewById(R.id.packagingtxt);
                holder.edQuantity = convertView.findViewById(R.id.quntedtx);
                // Only product and packaging are bound; the quantity field keeps whatever text the
                // layout gives it.
                holder.tvProduct.setText(order.getProduct());
                holder.tvPackaging.setText(order.getPackaging());

                holder.edQuantity.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The values are read inside onTextChanged, so they reflect the text right
                        // after this change, and the callback fires once per change, such as each
                        // typed character.
                        if (mAdaptercallback != null)
                        {
                            String quantity = String.valueOf(holder.edQuantity.getText());
                            String productIdholder = String.valueOf(holder.tvProduct.getText());
                            String productPacking = String.valueOf(holder.tvPackaging.getText());
                            mAdaptercallback.MethodCallbackgo(quantity, position,productIdholder,productPacking);

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

            }
            convertView.setTag(holder);

        }
        return convertView;
    }



}
