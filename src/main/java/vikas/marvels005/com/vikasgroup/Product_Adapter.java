/*
 * Shapes product_list_row rows, with a holder for the product name text view, over a list of
 * Products. getCount returns 0, so a ListView using it shows no rows and does not ask for views.
 * getItem returns null and getItemId returns 0 for any position.
 */
package vikas.marvels005.com.vikasgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

class Product_Adapter extends BaseAdapter {

    private Context mContext;
    private List<Products> originalList;
    public Product_Adapter(Context mContext, List<Products> originalList) {

        this.mContext = mContext;
        this.originalList = originalList;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * View holder for the views we need access to
     */
    private static class ViewHolder {
        TextView productText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A row is inflated only when no recycled view is given, and its product text view is
        // looked up but given no text. A recycled row is returned with its holder fetched from the
        // tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);

            convertView = inflater.inflate(R.layout.product_list_row, parent, false);
            holder = new ViewHolder();
            holder.productText = convertView.findViewById(R.id.productname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Because the count is 0 whatever originalList holds, the list always appears empty.
        return 0;
    }
}
