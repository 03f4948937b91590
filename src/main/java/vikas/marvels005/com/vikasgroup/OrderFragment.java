package vikas.marvels005.com.vikasgroup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass showing the details of one order.
 * Activities that contain this fragment must implement
 * {@link MyOrdersDetailListener}.
 * Use the {@link #newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderFragment extends Fragment  {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Preferences file read for userType and userType1; PrefHelper uses a different file.
     */
    private static final String PREF_NAME = "VIKASGROUP";
    private FragmentActivity myContext;

    private String mParam1;
    private String mParam2;
    MyOrdersDetailListener myOrdersDetailListener;
    private OnFragmentInteractionListener mListener;
    private ViewPager viewPager;
    public TextView tv_ordernumber;
    public TextView tv_orderdate;
    public TextView tv_customername;
    public TextView tv_customernametxt;
    public TextView tv_salesagentnametxt;
    public TextView tv_salesagentname;
    public String userType;
    public String userType1;
    String orderNumber;
    String orderDate;
    String customerName;
    String salesagentName;



    public OrderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment OrderFragment.
     */
    public static OrderFragment newInstance(String param1, String param2) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Relies on onAttach having already stored the host as MyOrdersDetailListener, since the order
     * values are read from it below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_order, container, false);
        tv_ordernumber = v.findViewById(R.id.ordernumber);
        tv_orderdate = v.findViewById(R.id.orderdate);
        tv_customername = v.findViewById(R.id.customername);
        tv_customernametxt = v.findViewById(R.id.tv_customername);
        tv_salesagentname = v.findViewById(R.id.salesagentname);
        tv_salesagentnametxt = v.findViewById(R.id.tv_salesagentname);
        SharedPreferences pref = getActivity().getSharedPreferences( PREF_NAME, Context.MODE_PRIVATE);
        userType = pref.getString("userType", "");
        userType1 = pref.getString("userType1", "");
        // userType1 "1" or "2" hides the sales-agent row. INVISIBLE keeps its space in the layout.
        // For "1" the customer label is reused as the sales-agent label.
        if(userType1.equals("1")||userType1.equals("2")){
            tv_salesagentnametxt.setVisibility(View.INVISIBLE);
            tv_salesagentname.setVisibility(View.INVISIBLE);
            if(userType1.equals("1")){
                tv_customernametxt.setText("Sales-Agent Name:");
            }
        }
        // Values are pulled from the host each time the view is created, so they reflect the
        // host's current order.
        orderNumber          = myOrdersDetailListener.OrderNumberlist();
        orderDate            = myOrdersDetailListener.OrderDatelist();
        customerName         = myOrdersDetailListener.CustomerNamelist();
        salesagentName       = myOrdersDetailListener.SalesAgentNamelist();


        tv_ordernumber.setText(orderNumber);
        tv_orderdate.setText(orderDate);
        // Null, empty and the literal text "null" all show "Not Available".
        if(!TextUtils.equals(customerName, "null") && !TextUtils.isEmpty(customerName)){
            tv_customername.setText(customerName);
        }
        else{
            tv_customername.setText("Not Available");
        }
        if(!TextUtils.equals(salesagentName, "null") && !TextUtils.isEmpty(salesagentName)){
            tv_salesagentname.setText(salesagentName);
        }
        else{
            tv_salesagentname.setText("Not Available");
        }
        viewPager = getActivity().findViewById(R.id.viewpager);
        return v;

    }

    @Override
    public void onAttach(Activity activity) {
        myContext =(FragmentActivity) activity;
        super.onAttach(activity);
        try {
            myOrdersDetailListener = (MyOrdersDetailListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement MyOrdersDetailListener");
        }
    }


    /**
     * Forwards only when mListener has been set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
