/*
 * Shows the logged-in user's orders in a ListView and opens a detail screen when a row is tapped.
 * onCreateView reads the user type and ids from the VIKASGROUP shared preferences and starts one
 * of three AsyncTasks. Each task downloads a JSON array of orders off the UI thread and rebuilds
 * the static MyOrderList from it. Its onPostExecute then dismisses the shared progress dialog and
 * binds a new adapter over that list. The click handler reads MyOrderList by row position, so a
 * row index is only meaningful while the list still holds what the current adapter was built from.
 */
package vikas.marvels005.com.vikasgroup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to a FragmentActivity. It touches MyOrdersActivity's static add, save and
 * toolbar title views whenever its view is built.
 */
public class MyOrdersFragment extends Fragment {

    private Toolbar toolbar;
    public static Button save, add;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * One dialog shared by all three tasks: each task's onPreExecute replaces it and its
     * onPostExecute dismisses it.
     */
    ProgressDialog pDialog;
    ListViewAdapter adapter;
    ListViewCustomerAdapter custadapter;

    private String mParam1;
    private String mParam2;
    private View newView;
    /**
     * Static, so it outlives this fragment and is shared by every instance. Each loading task
     * clears and refills it, and both adapters and the click handler read it directly.
     */
    public static ArrayList<Myorders> MyOrderList = new ArrayList<Myorders>();
    /**
     * Reassigned on each click to the tapped order's product list, which is then sent in the
     * detail intent.
     */
    public ArrayList<Myorders_child> ProductList = new ArrayList<Myorders_child>();       // to hold the values of product_quantity pair
    /**
     * Replaced for every parsed order, so each Myorders keeps its own list rather than sharing
     * one.
     */
    public  ArrayList<Myorders_child> MyOrderProductList;

    /**
     * userType and userType1 are read from the same preference key, and salesAgentId is read from
     * the customerId key.
     */
    public String customerId,salesAgentId,customerName,salesAgentName,userType,userType1;
    public String retrievecustUrl,retrieveadminUrl;

    private static final String PREF_NAME = "VIKASGROUP";

    String tag_string_req = "string_req";
    ListView listView;
    private View view;
    MyOrdersListener myOrdersListener;

    private FragmentActivity myContext;     //get the context of fragmentactivity

    private String TAG = MyOrdersFragment.class.getSimpleName();    //name of class

    public MyOrdersFragment() {// Required empty public constructor
    }

    /**
     * Packs the two strings into the arguments bundle so they survive recreation; onCreate reads
     * them back into mParam1 and mParam2.
     */
    public static MyOrdersFragment newInstance(String param1, String param2) {

        MyOrdersFragment fragment = new MyOrdersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host is not a FragmentActivity. myContext is
        // not cleared anywhere in this class.
        myContext=(FragmentActivity) activity;    //kept for the loading tasks, which may end after the fragment is left
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the plain constructor rather than
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // These are static views on MyOrdersActivity, so they must already be set when this view
        // is built, or these calls throw NullPointerException.
        MyOrdersActivity.add.setVisibility(View.INVISIBLE);
        MyOrdersActivity.save.setVisibility(View.INVISIBLE);

        view = inflater.inflate(R.layout.fragment_my_orders , container, false);
        listView = view.findViewById(R.id.listView);

        MyOrdersActivity.tv_toolbarTitle.setText("My Orders");

        // Missing keys default to empty strings, which match none of the checks below. In that
        // case no task starts and the ListView never gets an adapter.
        SharedPreferences pref = getActivity().getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        // Both userType and userType1 come from "userType1", so the three checks below test one
        // value and at most one task starts: "2" runs GetMyOrders, "3" runs GetAdminMyOrders, "1"
        // runs GetCustomerMyOrders.
        userType = pref.getString("userType1","");
        customerId = pref.getString("customerId","");
        userType1 = pref.getString("userType1","");
        // The same stored id serves as both customerId and salesAgentId; GetMyOrders sends it as
        // the salesAgentID query value.
        salesAgentId = pref.getString("customerId","");

        // The customer id is appended as is, so an empty stored id gives a query with an empty
        // value.
        retrievecustUrl = "http://orders.example/api/orders?customerId=" + customerId;
        retrieveadminUrl = "http://orders.example/api/getMyOrdersByAdmin";

        if(userType.equals("2")) {
            new GetMyOrders().execute();
        }
        if(userType.equals("3")) {
            new GetAdminMyOrders().execute();
        }

        if(userType1.equals("1")) {
            new GetCustomerMyOrders().execute();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes MyOrderList directly, which lines up because both adapters
                // are constructed over this same list.
                String orderNumber = MyOrderList.get(position).getOrdernumber();
                String orderDate = MyOrderList.get(position).getOrderdate();

                // customerName and salesAgentName are fields, not locals. A branch that does not
                // set one leaves the value from an earlier click, or null, in the intent.
                if(userType.equals("2")) {
                    customerName = MyOrderList.get(position).getCustomername();
                }

                if(userType.equals("3")) {
                    customerName = MyOrderList.get(position).getCustomername();
                    salesAgentName = MyOrderList.get(position).getSalesagentname();
                }

                // For type "1" the customer-name extra carries the order's sales agent name,
                // because GetCustomerMyOrders fills only that name field.
                if(userType1.equals("1")) {
                    customerName = MyOrderList.get(position).getSalesagentname();
                }

                // This list starts with a blank header row when the order had products. It is an
                // empty list when the order's Product array was empty.
                ProductList = MyOrderList.get(position).getProductList();

                Intent intent = new Intent(getActivity().getBaseContext(),MyOrdersDetailActivity.class);

                intent.putExtra("SENDER_KEY","MyOrdersFragment");
                intent.putExtra("orderNumber_KEY",orderNumber);
                intent.putExtra("orderDate_KEY",orderDate);
                intent.putExtra("customerName_KEY",customerName);
                intent.putExtra("salesAgentName_KEY",salesAgentName);
                // The list goes in as a Serializable ArrayList, so every Myorders_child in it must
                // be serializable when the intent is sent.
                intent.putExtra("productdetailslist_KEY",ProductList);
                getActivity().startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Called from GetMyOrders.onPostExecute on the UI thread. It builds a new adapter each time
     * rather than refreshing an existing one.
     */
    public void updateListMyOrderList(){
        adapter = new ListViewAdapter(MyOrderList,myContext);
        listView.setAdapter(adapter);
    }

    /**
     * Used by both the customer and the admin task, so those two lists share one adapter type.
     */
    public void updateCustomerListMyOrderList(){
        custadapter = new ListViewCustomerAdapter(MyOrderList,myContext);
        listView.setAdapter(custadapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads orders by salesAgentId. Each order object needs orderNumber, orderDate, customerName
     * and a Product array, or a JSONException stops parsing at that order.
     */
    private class GetMyOrders extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The last two arguments make the dialog not indeterminate and cancelable. Pressing
            // back closes it without stopping the task, and onPostExecute still rebinds the list.
            super.onPreExecute();
            // Showing/StartingProgress Dialog
            pDialog = ProgressDialog.show(getActivity(), "","Loading...",false, true);       //to show loading icon
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String url = "http://orders.example/api/SalesAgentOrders?salesAgentID="+salesAgentId;
            // Runs off the UI thread; a null result is handled below as no network.
            String jsonStr = sh.makeServiceCall(url);

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    // The list is emptied before parsing. A parse error midway leaves only the
                    // orders read so far, and a body that is not a JSON array leaves it empty.
                    if(!MyOrderList.isEmpty() || MyOrderList != null) {
                        MyOrderList.clear();
                    }

                    // Throws JSONException if the body is not a JSON array; the catch below logs
                    // it and shows a toast.
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        Myorders md = new Myorders();
                        String ordernum = c.getString("orderNumber");
                        String orderdate = c.getString("orderDate");
                        String customername = c.getString("customerName");

                        md.setOrdernumber(ordernum);
                        md.setOrderdate(orderdate);
                        md.setCustomername(customername);

                        // Throws when Product is missing or is not an array. That order, and every
                        // later one, is then left out of the list.
                        JSONArray jsonarray = c.getJSONArray("Product");

                        // A new list per order, sized for the products plus one header row.
                        MyOrderProductList = new ArrayList<Myorders_child>(jsonarray.length() + 1);
                        // An empty Product array skips this block, so that order keeps an empty
                        // list with no header row.
                        if(jsonarray != null && jsonarray.length() > 0){

                            if(!MyOrderProductList.isEmpty() || MyOrderProductList != null) {
                                MyOrderProductList.clear();
                            }

                            // first row is an empty header entry
                            for (int j = 0; j < jsonarray.length()+1; j++) {
                                Myorders_child mc = new Myorders_child();

                                // j runs one past the product count. With 2 products, j=0 adds the
                                // blank header and j=1 and j=2 read products 0 and 1, giving a
                                // list of 3 whose first row is blank.
                                if(j == 0){
                                    mc.setProductName("");
                                    mc.setPackaging("");
                                    mc.setQuantity("");
                                    MyOrderProductList.add(mc);
                                }else {
                                    JSONObject d = jsonarray.getJSONObject(j-1);
                                    mc.productName = d.getString("productName");
                                    mc.packaging = d.getString("packaging");
                                    mc.quantity = d.getString("quantity");
                                    MyOrderProductList.add(mc);
                                }
                            }

                        }

                        md.setProductList(MyOrderProductList);

                        MyOrderList.add(md);

                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // Toasts must run on the UI thread, so they are posted through myContext,
                    // which remains set even if getActivity() is no longer available.
                    myContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(myContext,"Sorry, some error has occured! Try again after some moment..",Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                myContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(myContext,"Please, connect to any feasible network!",Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog != null || pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Rebinds even after a parse error or a null response, showing whatever MyOrderList
            // holds at that point.
            updateListMyOrderList();
        }
    }

    /**
     * Same flow as GetMyOrders, but it requests by customer id and reads salesAgentName instead of
     * customerName. It binds through ListViewCustomerAdapter.
     */
    private class GetCustomerMyOrders extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing/StartingProgress Dialog
            pDialog = ProgressDialog.show(getActivity(), "","Loading...",false, true);       //to show loading icon
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String url = retrievecustUrl;
            // retrievecustUrl was built in onCreateView from the stored customerId, so this task
            // relies on that having run first.
            String jsonStr = sh.makeServiceCall(url);

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    if(!MyOrderList.isEmpty() || MyOrderList != null) {
                        MyOrderList.clear();
                    }

                    JSONArray jsonArray = new JSONArray(jsonStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        Myorders md = new Myorders();
                        String ordernum = c.getString("orderNumber");
                        String orderdate = c.getString("orderDate");
                        String salesagentname = c.getString("salesAgentName");

                        md.setOrdernumber(ordernum);
                        md.setOrderdate(orderdate);
                        md.setSalesagentname(salesagentname);

                        JSONArray jsonarray = c.getJSONArray("Product");

                        MyOrderProductList = new ArrayList<Myorders_child>(jsonarray.length() + 1);
                        if(jsonarray != null && jsonarray.length() > 0){

                            if(!MyOrderProductList.isEmpty() || MyOrderProductList != null) {
                                MyOrderProductList.clear();
                            }

                            // first row is an empty header entry
                            for (int j = 0; j < jsonarray.length()+1; j++) {
                                Myorders_child mc = new Myorders_child();

                                if(j == 0){
                                    mc.setProductName("");
                                    mc.setPackaging("");
                                    mc.setQuantity("");
                                    MyOrderProductList.add(mc);
                                }else {
                                    JSONObject d = jsonarray.getJSONObject(j-1);
                                    mc.productName = d.getString("productName");
                                    mc.packaging = d.getString("packaging");
                                    mc.quantity = d.getString("quantity");
                                    MyOrderProductList.add(mc);
                                }
                            }

                        }

                        md.setProductList(MyOrderProductList);

                        MyOrderList.add(md);

                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    myContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(myContext,"Sorry, some error has occured! Try again after some moment..",Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                myContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(myContext,"Please, connect to any feasible network!",Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog != null || pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Rebinds with the customer adapter even when loading failed, which leaves the list
            // empty or partial.
            updateCustomerListMyOrderList();
        }
    }

    /**
     * Same flow again, with no id in the request. Each order must carry both salesAgentName and
     * customerName, or parsing stops at that order.
     */
    private class GetAdminMyOrders extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing/StartingProgress Dialog
            pDialog = ProgressDialog.show(getActivity(), "","Loading...",false, true);       //to show loading icon
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String url = retrieveadminUrl;
            String jsonStr = sh.makeServiceCall(url);

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    if(!MyOrderList.isEmpty() || MyOrderList != null) {
                        MyOrderList.clear();
                    }

                    JSONArray jsonArray = new JSONArray(jsonStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        Myorders md = new Myorders();
                        String ordernum = c.getString("orderNumber");
                        String orderdate = c.getString("orderDate");
                        String salesagentname = c.getString("salesAgentName");
                        String customername = c.getString("customerName");

                        md.setOrdernumber(ordernum);
                        md.setOrderdate(orderdate);
                        md.setSalesagentname(salesagentname);
                        md.setCustomername(customername);

                        JSONArray jsonarray = c.getJSONArray("Product");

                        MyOrderProductList = new ArrayList<Myorders_child>(jsonarray.length() + 1);
                        if(jsonarray != null && jsonarray.length() > 0){

                            if(!MyOrderProductList.isEmpty() || MyOrderProductList != null) {
                                MyOrderProductList.clear();
                            }

                            // first row is an empty header entry
                            for (int j = 0; j < jsonarray.length()+1; j++) {
                                Myorders_child mc = new Myorders_child();

                                if(j == 0){
                                    mc.setProductName("");
                                    mc.setPackaging("");
                                    mc.setQuantity("");
                                    MyOrderProductList.add(mc);
                                }else {
                                    JSONObject d = jsonarray.getJSONObject(j-1);
                                    mc.productName = d.getString("productName");
                                    mc.packaging = d.getString("packaging");
                                    mc.quantity = d.getString("quantity");
                                    MyOrderProductList.add(mc);
                                }
                            }

                        }

                        md.setProductList(MyOrderProductList);

                        MyOrderList.add(md);

                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    myContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(myContext,"Sorry, some error has occured! Try again after some moment..",Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                myContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(myContext,"Please, connect to any feasible network!",Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog != null || pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Admin results also bind through ListViewCustomerAdapter over the shared list.
            updateCustomerListMyOrderList();
        }
    }
}
