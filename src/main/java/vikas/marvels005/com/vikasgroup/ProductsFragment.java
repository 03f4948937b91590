/*
 * Inflates the same layout as My Orders and fills its listView with a Myorders_ProductListAdapter
 * over the list the host activity hands back.
 */
package vikas.marvels005.com.vikasgroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The products page of an order: its product lines under the header row.
 */
public class ProductsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_orders, container, false);
        // The cast requires the host activity to implement MyOrdersProductDetailListener; any
        // other host throws ClassCastException here.
        ArrayList<Myorders_child> products = ((MyOrdersProductDetailListener) getActivity()).MyOrdersProductsListData();
        ((ListView) view.findViewById(R.id.listView)).setAdapter(
                new Myorders_ProductListAdapter(getActivity(), R.layout.adapter_productdetailslist, products));
        return view;
    }
}
