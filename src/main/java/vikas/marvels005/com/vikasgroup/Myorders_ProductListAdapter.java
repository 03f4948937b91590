/*
 * Adapts a list of Myorders_child rows for a ListView, drawing row 0 with a header layout and
 * every other row with a product layout. Each position reports its own view type, so the ListView
 * only hands back a recycled view that was built for that same position. getView therefore
 * inflates and fills a row only when convertView is null, and returns recycled views unchanged.
 * The header row gets no text set; product rows show name, packaging and quantity.
 */
package vikas.marvels005.com.vikasgroup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Myorders_ProductListAdapter extends ArrayAdapter<Myorders_child> {

    private Context mcontext;
    int mresource1,mresource2;
    ArrayList<Myorders_child> MyordersproductList;
    LayoutInflater inflater;

    public Myorders_ProductListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<Myorders_child> objects) {
        super(context, resource, objects);
        mcontext = context;
        mresource1 = resource;
        mresource2 = resource;
        MyordersproductList = objects;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A copy of the row's three strings; only the product-row branch reads it.
        Myorders_child mp = new Myorders_child();
        mp.setProductName(MyordersproductList.get(position).getProductName());
        mp.setPackaging(MyordersproductList.get(position).getPackaging());
        mp.setQuantity(MyordersproductList.get(position).getQuantity());

        if (convertView == null) {
            LayoutInflater lInflater = LayoutInflater.from(mcontext);
            //to hold the view
            ViewHolder viewHolder = new ViewHolder();

            // Position 0 lines up with the blank first entry that the order-loading tasks add to
            // each product list.
            if(position == 0){
                convertView = lInflater.inflate(R.layout.adapter_firstrowneworderlist,null);

                viewHolder.tvProduct1 = convertView.findViewById(R.id.producttxt1);
                viewHolder.tvPackaging1 = convertView.findViewById(R.id.packagingtxt1);
                viewHolder.tvQuantity1 = convertView.findViewById(R.id.qunttx1);
            }else{
                convertView = lInflater.inflate(R.layout.adapter_productdetailslist,null);

                viewHolder.tvProduct = convertView.findViewById(R.id.producttxt);
                viewHolder.tvPackaging = convertView.findViewById(R.id.packagingtxt);
                viewHolder.tvQuantity = convertView.findViewById(R.id.quntedtx);

                viewHolder.tvProduct.setText(mp.getProductName());
                viewHolder.tvPackaging.setText(mp.getPackaging());
                viewHolder.tvQuantity.setText(mp.getQuantity());
            }
            convertView.setTag(viewHolder);
        }

        return convertView;
    }

    // each row position uses its own view type
    @Override
    public int getViewTypeCount() {
        // ListView needs at least one view type, hence 1 for an empty list. With 3 rows this
        // returns 3, covering types 0 to 2.
        if (MyordersproductList.isEmpty())
            return 1;
        else
            return MyordersproductList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each position is its own type, so a recycled view for position 3 is only ever one that
        // was built for position 3.
        return position;
    }

    /**
     * Header views go in the fields ending in 1 and product views in the others. The holder is
     * attached to the row as its tag.
     */
    private static class ViewHolder{
        TextView tvProduct,tvPackaging,tvQuantity;
        TextView tvProduct1,tvPackaging1,tvQuantity1;
    }

}
