/*
 * Lets a sales agent (stored user type "2") or a customer (type "1") build and send an order from
 * a list of frequently ordered products. onAttach takes customer and brand data from the host
 * activity, and onCreateView wires the host's add and save buttons for the user type.
 * GetFrequentOrders fills neworderlist with a blank row 0 followed by one row per product, then
 * chains GetAllProducts to fill the "name:packaging" to product-id map. The list adapter reports
 * each row's edits through AdapterCallback into three position-keyed maps, which the add dialog
 * and Save fold back into neworderlist. Save drops zero rows, joins product ids and quantities
 * into two parallel comma lists and posts them through PostOrder or PostCustomerOrder.
 */
package vikas.marvels005.com.vikasgroup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement CustomerSearch, AddNewProduct and AddNewProductBrandsListener,
 * and must expose the static add and save views of MyOrdersActivity, which this fragment rewires
 * every time its view is created.
 */
public class NewOrderFragment extends Fragment{

    /**
     * Points at a different list view for each user type, because each type inflates its own
     * layout with its own list id.
     */
    ListView neworderlistview;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static and rebuilt before each GetFrequentOrders run, from the searched customer (agent) or
     * the stored customer id (customer); the task reads it when it runs, so it must be set before
     * execute.
     */
    public static String retrieveFrequentOrdersUrl;
    public static String retrieveProductsUrl;
    /**
     * Returns every product with its packaging; GetAllProducts turns the response into
     * allproductIdKeyValPair.
     */
    public static String retrieveallproducts = "http://orderservices.example/api/AllProducts";
    private static final String PREF_NAME = "VIKASGROUP";
    private static final String SEPARATOR = ",";

    /**
     * Customer display text to customer id, taken from the host; the search box looks up the
     * picked item's text here.
     */
    static HashMap<String, String> customerIdWithKeyValue = new HashMap<>();
    public static HashMap<String,String> customerIdWithKeyValuePair = new HashMap<>();
    public static final HashMap<String, String> ProductKeyValue = new HashMap<String, String>();
    /**
     * Static map from "productName:packaging" to productId, filled by GetAllProducts; Save and the
     * duplicate check in openDialog look row keys up here, so a missing key yields null.
     */
    public static HashMap<String,String> allproductIdKeyValPair = new HashMap<String, String>();
    private String mParam1;
    private String mParam2;

    /**
     * Log lines from this fragment are tagged with MyOrdersFragment's simple name.
     */
    private String TAG = MyOrdersFragment.class.getSimpleName();
    ProgressDialog pDialog,pDialog4,pDialog5;
    /**
     * Refilled by GetProducts for the brand picked in the add dialog and shown in product_sp.
     */
    private ArrayList<Products> ProductList = new ArrayList<Products>();  //For product dropdown list.
    private ArrayList<AllProducts> AllProductList = new ArrayList<AllProducts>();
    private View newView;
    private View view;
    AutoCompleteTextView searchedtx;
    /**
     * Scratch lists of "product:packaging:quantity" strings, one per edited row, rebuilt by the
     * add dialog (ProQuant) and by Save (ProQuant1).
     */
    private ArrayList<String> ProQuant,ProQuant1;

    /**
     * Recreated whenever rows change; each new adapter receives the same adptcall so edits keep
     * flowing into the position maps.
     */
    NewOrderAdapter adapter,adapter1;
    /**
     * Static; holds the row being added by the OK button of the add dialog before it is appended
     * to neworderlist.
     */
    public static Order order;
    public AdapterCallback adptcall;
    /**
     * Static and reassigned each time openDialog builds a new dialog; the OK handler reads the
     * quantity typed here.
     */
    public static EditText qnt_edt;
    public List<String> list,llist;
    public List<Integer> qkeylist,qkeyllist;
    ProgressDialog progDailog, progDailog1;
    /**
     * Sales agent orders go here with salesAgentId added; customer orders go to POSTCUSTURL
     * without it.
     */
    String POSTURL="http://orderservices.example/api/SalesAgentOrders";  //SalesAgentOrders
    String POSTCUSTURL="http://orderservices.example/api/Orders"; //Orders

    /**
     * Set by the save handlers just before the confirm dialog and read later by the post tasks on
     * a worker thread.
     */
    public String salesAgentId,customerId,customerId1,userType,userType1;
    /**
     * Product_comma and Quant_comma hold the parallel comma lists sent as productId and quantity;
     * they are cleared only after a post succeeds.
     */
    public String Product_comma,product_csv,Quant_comma,quant_csv;
    public ArrayList<Integer> Position = new ArrayList<>();
    public ArrayList<String> Quantity1 = new ArrayList<>();
    public ArrayList<String> Products1 = new ArrayList<>();
    public ArrayList<Order> quntArrayList = new ArrayList<>();
    public ArrayList<Order> proArrayList = new ArrayList<>();
    public ArrayList<Order> proArrayList1 = new ArrayList<>();

    private String productName;
    private String productName1;
    private String productName2;
    private String productName3;
    private String packaging;
    private String packaging1;
    private String Product;
    private String Quantity;
    /**
     * Rows shown in the list: index 0 is a blank placeholder that every loop here skips, and rows
     * 1.. are products. It stays null until GetFrequentOrders parses a response, and the add and
     * save handlers check for that.
     */
    public ArrayList<Order> neworderlist;
    /**
     * Row position to the latest edited quantity, filled by the adapter callback; its keys are
     * indexes into neworderlist and are used with set(), so each key must be below the list size.
     */
    public HashMap<Integer, String> quantposkeyvaluepair = new HashMap<Integer, String>();
    /**
     * Kept under the same positions as quantposkeyvaluepair; the folding loops take the jj-th
     * value of each of the three maps together, so all three must hold the same position keys.
     */
    public HashMap<Integer, String> prdctposkeyvaluepair = new HashMap<Integer, String>();  //keyposition and product
    public HashMap<Integer, String> pckgposkeyvaluepair = new HashMap<Integer, String>();
    private String quantity;
    private FragmentActivity myContext;
    private String productId,productId1;
    /**
     * Static spinners of the add dialog; GetProducts writes its results into product_sp, so
     * openDialog must have run first.
     */
    public static Spinner product_sp,brand_sp;
    /**
     * customerIdValue is set only when the agent picks a customer in the search box, and Save then
     * sends it as the order's customerId.
     */
    public static String brandIdValue,customerIdValue;
    private Brand_Adapter brandAdapter;
    public static AllProducts allproduct;
    private ArrayList<Customers> CustomerList1;
    private ArrayList<Brands> BrandList1;
    private ArrayList<String> QuantofNeworderlist;
    private Customer_Adapter customerAdapter;
    CustomerSearch custsrch;
    AddNewProduct addNewProductlistener;
    AddNewProductBrandsListener brandsListener;
    private Customers customersObj;
    private Product_Adapter productAdapter;
    private Products productsObj;
    private AllProducts productsObj1;
    public NewOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings in the arguments bundle so they survive the framework re-creating the
     * fragment; onCreate reads them back.
     */
    public static NewOrderFragment newInstance(String param1, String param2) {
        NewOrderFragment fragment = new NewOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor, so the
        // params stay null then.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is kept as myContext so GetAllProducts can post toasts without going
        // through getActivity().
        myContext=(FragmentActivity) activity;
        super.onAttach(activity);
        try {
            custsrch = (CustomerSearch) activity;
            addNewProductlistener = (AddNewProduct) activity;
            brandsListener = (AddNewProductBrandsListener) activity;
            // Loaded at attach time from the host; onCreateView reloads the same host data into
            // customerIdWithKeyValue.
            customerIdWithKeyValuePair = custsrch.customerIdKeyValueId();

        }catch (ClassCastException e){
            // Rethrows with a message naming the three interfaces, so a host missing any of them
            // fails as soon as the fragment attaches.
            throw new ClassCastException(activity.toString()
                    + " must implement CustomerSearch,AddNewProductBrandsListener and AddNewProduct");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both host buttons are shown for either user type; the branches below give them their
        // click handlers.
        MyOrdersActivity.add.setVisibility(View.VISIBLE);
        MyOrdersActivity.save.setVisibility(View.VISIBLE);
        SharedPreferences prefs = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Defaults to the empty string when the preference is missing, so the equals checks below
        // never see null.
        userType = prefs.getString("userType1", "");  //Retrieving userType from sharedPreferences.
        // Sales agent branch: the agent first picks a customer in the search box, and that choice
        // loads the customer's frequent products.
        if (userType.equals("2")) {
            view = inflater.inflate(R.layout.fragment_new_order, container, false);
            neworderlistview = view.findViewById(R.id.neworderlist);
            CustomerList1 = custsrch.CustomerListData();
            searchedtx = view.findViewById(R.id.custsrchedittxt);
            customerIdWithKeyValue = custsrch.customerIdKeyValueId();
            customerAdapter = new Customer_Adapter(getActivity(), CustomerList1);
            // A threshold of 1 opens suggestions after the first typed character.
            searchedtx.setThreshold(1);
            searchedtx.setAdapter(customerAdapter);
            searchedtx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // The picked item's toString() is the key into customerIdWithKeyValue; an item
                    // whose text is not a key there is ignored and loads nothing.
                    Object item = adapterView.getItemAtPosition(i);
                    if (item != null) {
                        try {
                            if (customerIdWithKeyValue.containsKey(item.toString())) {
                                customerIdValue = customerIdWithKeyValue.get(item.toString());
                                retrieveFrequentOrdersUrl = "http://orderservices.example/api/FrequentOrder?customerId=" + customerIdValue;
                                // Hides the keyboard before loading; getCurrentFocus() can be
                                // null, and any exception here is only logged by the catch below.
                                InputMethodManager imm = (InputMethodManager) myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                                // Each pick replaces neworderlist with the new customer's frequent
                                // products, dropping rows added for the previous one.
                                new GetFrequentOrders().execute();
                                searchedtx.setSelection(0);
                            }
                        } catch (Exception e) {
                            Log.d(TAG, "onItemClick: exception " + e);
                        }
                    }
                }
            });
            // Adding needs both a customer typed in the box and a loaded list; otherwise an alert
            // asks the agent to pick a customer first.
            MyOrdersActivity.add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                                if(!TextUtils.isEmpty(searchedtx.getText().toString()) && neworderlist != null){
                                    openDialog();
                                }
                                else{
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                    alertDialogBuilder.setCancelable(false);
                                    alertDialogBuilder.setTitle("Alert!");
                                    alertDialogBuilder.setMessage("Please, select the Customername!!");
                                    alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                               }
                           });
                           alertDialogBuilder.create().show();
                     }
                }
           });

            // Save runs in three steps: fold edited quantities back into neworderlist, reject an
            // order whose quantities are all zero, then build the comma lists and ask for
            // confirmation.
            MyOrdersActivity.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantities of rows 1.. only, collected fresh on every press for the all-zero
                // check.
                QuantofNeworderlist = new ArrayList<>();
                if(!TextUtils.isEmpty(searchedtx.getText().toString()) && neworderlist != null) {
                    final ArrayList<String> ListName = new ArrayList<>();   //Product ids to be ordered.
                    final ArrayList<String> Quantity = new ArrayList<>();   //Quantities to be ordered.
                    // values() and keySet() of the same HashMap iterate in the same order, so
                    // llist.get(jj) is the quantity for the row at qkeyllist.get(jj).
                    llist = new ArrayList<>(quantposkeyvaluepair.values());
                    qkeyllist = new ArrayList<>(quantposkeyvaluepair.keySet());
                    List<String> prdct_list = new ArrayList<>(prdctposkeyvaluepair.values());
                    List<String> pckgng_list = new ArrayList<>(pckgposkeyvaluepair.values());
                    ProQuant1 = new ArrayList<>(quantposkeyvaluepair.values().size());
                    for (int jj = 0; jj < quantposkeyvaluepair.values().size(); jj++) {
                        // A cleared quantity field is stored as "0" so the split below still
                        // yields three parts and the row counts as zero.
                        if (llist.get(jj).equals("")) {
                            llist.set(jj, "0");
                        }
                        // Example: product "Rice", packaging "5kg" and quantity "3" give
                        // "Rice:5kg:3"; a name or packaging containing ':' would shift the parts
                        // read back below.
                        ProQuant1.add(prdct_list.get(jj) + ":" + pckgng_list.get(jj) + ":" + llist.get(jj));
                    }
                    // proArrayList1 is cleared here before every rebuild, so rows from an earlier
                    // press never pile up.
                    if (!proArrayList1.isEmpty() || proArrayList1 != null) {
                        proArrayList1.clear();
                    }
                    for (String proquantmap : ProQuant1
                            ) {
                        // Splits each "product:packaging:quantity" string back into its parts; the
                        // propack key is rebuilt from the first two parts untrimmed.
                        String s[] = proquantmap.split(":");
                        String prouctname = s[0];
                        String packaging = s[1];
                        String quantity = s[2];
                        String propack = s[0] + ":" + s[1];
                        proArrayList1.add(new Order(prouctname.trim(), packaging.trim(), quantity.trim(), propack));
                    }
                    // Writes each rebuilt row over the row at its reported position, so
                    // neworderlist carries the edited quantities from here on.
                    for (int qty = 0; qty < quantposkeyvaluepair.values().size(); qty++) {
                        neworderlist.set(qkeyllist.get(qty), proArrayList1.get(qty));
                    }

                    // Index 0 is skipped because it holds the placeholder row.
                    for (int i = 0; i < neworderlist.size(); i++) {
                        if (i != 0) {
                            QuantofNeworderlist.add(neworderlist.get(i).quantity);
                        }
                    }

                    // Blocks the order when every product row is "0", "00", "000" or empty; the
                    // alert shows and nothing is built or posted.
                    if (isListOfZeros(QuantofNeworderlist)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setTitle("Alert!!");
                        alertDialogBuilder.setMessage("Please,Enter non-zero/non-empty values!!");
                        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialogBuilder.create().show();
                    } else {
                        // Only rows whose quantity is non-zero are ordered; ListName and Quantity
                        // grow together, so index k of one matches index k of the other.
                        int lstcnt = neworderlist.size();
                        for (int i = 0; i < lstcnt; i++) {
                            if (i != 0) {  //Leaving zero index position.
                                String quantity = neworderlist.get(i).quantity;
                                if (isListOfZeros(Collections.singletonList(quantity))) {
                                } else {
                                    String prdctname;
                                    // Looks the row's "name:packaging" key up in the map from
                                    // GetAllProducts, which runs only after GetFrequentOrders
                                    // finishes, so Save must come after that load to find an id.
                                    prdctname = allproductIdKeyValPair.get(neworderlist.get(i).propack);
                                    ListName.add(prdctname);
                                    Quantity.add(neworderlist.get(i).quantity);
                                }
                            }
                        }

                        // Joins the ids with a trailing separator; because the zero check passed,
                        // at least one row was kept, so the string is never empty before the cut
                        // below.
                        StringBuilder sb = new StringBuilder();
                        for (String s : ListName) {
                            sb.append(s);
                            sb.append(SEPARATOR);
                        }
                        product_csv = sb.toString();
                        // Cuts the final separator: ids 12 and 34 give "12,34," and then "12,34".
                        product_csv = product_csv.substring(0, product_csv.length() - SEPARATOR.length());

                        StringBuilder sb1 = new StringBuilder();
                        for (String s : Quantity) {
                            sb1.append(s);
                            sb1.append(SEPARATOR);
                        }
                        quant_csv = sb1.toString();
                        // Same cut for quantities: 3 and 10 give "3,10," and then "3,10", in the
                        // same order as the ids.
                        quant_csv = quant_csv.substring(0, quant_csv.length() - SEPARATOR.length());
                        SharedPreferences prefs = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                        Product_comma = product_csv;
                        Quant_comma = quant_csv;
                        // The logged-in user's id is kept under the "customerId" preference key,
                        // so for an agent it is sent as salesAgentId while the ordering customer
                        // comes from the search box.
                        salesAgentId = prefs.getString("customerId", "");  //Retrieving customerId from sharedPreferences.
                        customerId = customerIdValue;
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setTitle("Confirmation!");
                        alertDialogBuilder.setMessage("Are you sure you want to place the order?");
                        // Posting happens only after YES; NO dismisses the dialog and leaves the
                        // list and comma lists as they are.
                        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new PostOrder().execute();
                            }
                        });
                        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialogBuilder.create().show();
                    }
                }
                else{
                    // Reached when the search box is empty or no frequent list has loaded yet.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setTitle("Alert!");
                    alertDialogBuilder.setMessage("Please, select the Customername!!");
                    alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialogBuilder.create().show();
                }
            }

        });

        }
        // Read again so the customer branch also runs for a stored type of "1"; customerId1 is the
        // customer's own id.
        userType1 = prefs.getString("userType1", "");
        customerId1 = prefs.getString("customerId", "");
        // Customer branch: no search box is shown, and the customer's own frequent products start
        // loading as soon as the view is created.
        if(userType1.equals("1")) {
            newView = inflater.inflate(R.layout.fragment_customer_new_order, container, false);
            neworderlistview = newView.findViewById(R.id.neworderlist123);
            // Built from the stored id before execute, because GetFrequentOrders reads the static
            // URL when it runs.
            retrieveFrequentOrdersUrl = "http://orderservices.example/api/FrequentOrder?customerId=" + customerId1;
            new GetFrequentOrders().execute();
            MyOrdersActivity.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before GetFrequentOrders finishes, the add button does nothing.
                    if (neworderlist == null) return;   //frequent products not loaded
                    openDialog();

                }
            });
            // Same fold, zero check and comma building as the agent's Save, but the order is sent
            // with the customer's own id and no salesAgentId.
            MyOrdersActivity.save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (neworderlist == null) return;   //frequent products not loaded
                    QuantofNeworderlist = new ArrayList<>();
                    final ArrayList<String> ListName = new ArrayList<>();   //Product ids to be ordered.
                    final ArrayList<String> Quantity = new ArrayList<>();   //Quantities to be ordered.
                    llist = new ArrayList<>(quantposkeyvaluepair.values());
                    qkeyllist = new ArrayList<>(quantposkeyvaluepair.keySet());
                    List<String> prdct_list = new ArrayList<>(prdctposkeyvaluepair.values());
                    List<String> pckgng_list = new ArrayList<>(pckgposkeyvaluepair.values());
                    ProQuant1 = new ArrayList<>(quantposkeyvaluepair.values().size());
                    for (int jj = 0; jj < quantposkeyvaluepair.values().size(); jj++) {
                        if (llist.get(jj).equals("")) {
                            llist.set(jj, "0");
                        }
                        ProQuant1.add(prdct_list.get(jj) + ":" + pckgng_list.get(jj) + ":" + llist.get(jj));
                    }
                    if (!proArrayList1.isEmpty() || proArrayList1 != null) {
                        proArrayList1.clear();
                    }
                    for (String proquantmap : ProQuant1
                            ) {
                        String s[] = proquantmap.split(":");
                        String prouctname = s[0];
                        String packaging = s[1];
                        String quantity = s[2];
                        String propack = s[0] + ":" + s[1];
                        proArrayList1.add(new Order(prouctname.trim(), packaging.trim(), quantity.trim(), propack));
                    }
                    for (int qty = 0; qty < quantposkeyvaluepair.values().size(); qty++) {
                        neworderlist.set(qkeyllist.get(qty), proArrayList1.get(qty));
                    }

                    for (int i = 0; i < neworderlist.size(); i++) {
                        if (i != 0) {
                            QuantofNeworderlist.add(neworderlist.get(i).quantity);
                        }
                    }

                    if (isListOfZeros(QuantofNeworderlist)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setTitle("Alert!!");
                        alertDialogBuilder.setMessage("Please,Enter non-zero/non-empty values!!");
                        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialogBuilder.create().show();
                    } else {
                        int lstcnt = neworderlist.size();
                        for (int i = 0; i < lstcnt; i++) {
                            if (i != 0) {  //Leaving zero index position.
                                String quantity = neworderlist.get(i).quantity;
                                if (isListOfZeros(Collections.singletonList(quantity))) {
                                } else {
                                    String prdctname;
                                    prdctname = allproductIdKeyValPair.get(neworderlist.get(i).propack);
                                    ListName.add(prdctname);
                                    Quantity.add(neworderlist.get(i).quantity);
                                }
                            }
                        }

                        StringBuilder sb = new StringBuilder();
                        for (String s : ListName) {
                            sb.append(s);
                            sb.append(SEPARATOR);
                        }
                        product_csv = sb.toString();
                        product_csv = product_csv.substring(0, product_csv.length() - SEPARATOR.length());

                        StringBuilder sb1 = new StringBuilder();
                        for (String s : Quantity) {
                            sb1.append(s);
                            sb1.append(SEPARATOR);
                        }
                        quant_csv = sb1.toString();
                        quant_csv = quant_csv.substring(0, quant_csv.length() - SEPARATOR.length());
                        Product_comma = product_csv;
                        Quant_comma = quant_csv;
                        // The customer orders for themselves, so the stored id becomes the order's
                        // customerId.
                        customerId = customerId1;
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setTitle("Confirmation!");
                        alertDialogBuilder.setMessage("Are you sure you want to place the order?");
                        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // PostCustomerOrder posts to POSTCUSTURL with productId, quantity
                                // and customerId only.
                                new PostCustomerOrder().execute();
                            }
                        });
                        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialogBuilder.create().show();
                    }
                }
            });
            // Lets the single return below cover both branches; when the stored type is neither
            // "1" nor "2", view stays null.
            view=newView;
        }
        // For an agent this is the view inflated from fragment_new_order, for a customer the one
        // from fragment_customer_new_order.
        return view;
    }

    /**
     * Clears the three position maps, because their keys were positions in the list being
     * replaced, then attaches a new adapter to neworderlist with a callback that records row
     * edits.
     */
    public void initListView(){                      //this method initialise a listview.
        if (quantposkeyvaluepair.size() > 0) {
            quantposkeyvaluepair.clear();}
        if (prdctposkeyvaluepair.size() > 0) {
            prdctposkeyvaluepair.clear();}
        if (pckgposkeyvaluepair.size() > 0) {
            pckgposkeyvaluepair.clear();}
        // Called by NewOrderAdapter with a row's quantity text, position, product name and
        // packaging; it keeps one entry per position in each of the three maps.
        adptcall=new AdapterCallback() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void MethodCallbackgo(String qnty, int pos, String prdctname,String packaging) {
                // The put below replaces whatever quantity this position held, so a row keeps only
                // its latest edit: typing 5 and then 12 in row 3 leaves 3=12.
                if (quantposkeyvaluepair.containsKey(pos)) {
                    String prvqty = quantposkeyvaluepair.get(pos);
                    quantposkeyvaluepair.remove(prvqty);
                    quantposkeyvaluepair.put(pos, qnty);
                }else {quantposkeyvaluepair.put(pos,qnty);
                }
                if (prdctposkeyvaluepair.containsKey(pos)) {
                    String prvproduct = prdctposkeyvaluepair.get(pos);
                    prdctposkeyvaluepair.remove(prvproduct);
                    prdctposkeyvaluepair.put(pos, prdctname);
                }else {
                    prdctposkeyvaluepair.put(pos,prdctname);
                }

                // Both branches do the same put, so the packaging for a position is always the
                // latest one reported.
                if (pckgposkeyvaluepair.containsKey(pos)) {
                    pckgposkeyvaluepair.put(pos, packaging);
                }else {
                    pckgposkeyvaluepair.put(pos,packaging);
                }
                Log.d(TAG, "MethodCallbackgo: "+quantposkeyvaluepair.size()+":"+prdctposkeyvaluepair.size());
                Log.d(TAG, "MethodCallbackgo1: "+quantposkeyvaluepair+":"+prdctposkeyvaluepair);
            }
        };
        // Built with the current neworderlist, so it must run after GetFrequentOrders has set the
        // list; that is why it is called on the UI thread from that task.
        adapter = new NewOrderAdapter(getActivity(),R.layout.adapter_neworderlist,neworderlist,adptcall);
        neworderlistview.setAdapter(adapter);
    }

    /**
     * True when every item is "0", "00", "000" or empty: ["0", "", "00"] gives true and ["0", "5"]
     * gives false. An empty list also gives true, and "0000" counts as non-zero.
     */
    boolean isListOfZeros(List<String> dupls) {
        for (String listItem : dupls){
            if (!listItem.equals("0") && !TextUtils.isEmpty(listItem) && !listItem.equals("00") && !listItem.equals("000")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the add-product dialog: picking a brand loads its products into product_sp, and OK
     * checks the quantity, rejects a duplicate, folds pending edits into neworderlist and appends
     * the new row.
     */
    private void openDialog(){
        final Dialog dialog = new Dialog(getActivity(), R.style.FilterDialogTheme);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.setTitle("ADD NEW PRODUCT");
        TextView okbtn = dialog.findViewById(R.id.okbtn);
        TextView cancelbtn = dialog.findViewById(R.id.cancelbtn);
        qnt_edt = dialog.findViewById(R.id.qntedt);

        //Setting brands to the spinner adapter and also assigning itemSelectedListener.
        brand_sp = dialog.findViewById(R.id.brands_spinner);
        // Brands come from the host activity, and the brand name is both the spinner text and the
        // key to its id.
        BrandList1 = brandsListener.BrandListData();
        brandAdapter = new Brand_Adapter(getActivity(), BrandList1);
        List<String> brandsList = new ArrayList<>();
        // Duplicate brand names collapse to one entry here, keeping the id of the last brand with
        // that name.
        final Map<String, String> brandIdWithKeyValuePair = new HashMap<String, String>();
        for (Brands brands : BrandList1) {
            brandsList.add(brands.brandName);
            brandIdWithKeyValuePair.put(brands.brandName, brands.brandId);
        }
        ArrayAdapter<String> BrandAdapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_list_item_1, brandsList);
        brand_sp.setAdapter(BrandAdapter);
        // The spinner also reports its first brand once it is shown, so that brand's products load
        // as soon as the dialog opens.
        brand_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                Object item = parent.getItemAtPosition(position);
                if (item != null) {
                    // Each selection sets the static brandIdValue and the products URL before
                    // GetProducts runs, since the task reads the URL when it runs.
                    brandIdValue = brandIdWithKeyValuePair.get(item.toString());
                    retrieveProductsUrl = "http://orderservices.example/api/products?brandId=" + brandIdValue;
                    new GetProducts().execute();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Filled later by GetProducts; until then it has no selected item.
        product_sp = dialog.findViewById(R.id.products_spinner);

        dialog.show();

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // OK order: validate the product and quantity, check for a duplicate, fold pending row
        // edits, then append the new row and rebuild the adapter.
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while the chosen brand's products are still loading or when the
                // brand has none.
                if (product_sp.getSelectedItem() == null) return;   //the brand's products not loaded
                // Only an empty field or exactly "0" is refused here; "00" gets through, while
                // Save's zero check would treat it as zero.
                if(!qnt_edt.getText().toString().isEmpty() && !"0".equals(qnt_edt.getText().toString())) {   //If order quantity is not empty and not zero.
                    order = new Order("","","","");  //new Order object
                    String prd = product_sp.getSelectedItem().toString();    // getting products
                    // Expects the spinner text to hold a product name and packaging separated by
                    // ':'; c[1] is read, so text without a colon throws.
                    String c[] = prd.split(":");
                    String prdctnm = c[0];
                    String prdctpckg = c[1];
                    String prdct = prdctnm.trim();
                    String pckgnm = prdctpckg.trim();
                    String propack = prdct+":"+pckgnm;
                    // Compares every product row (index 0 skipped) with the selection through
                    // their product ids and packaging; the dialog is closed in every pass, and
                    // only a match stops the add.
                    for (int i = 0; i < neworderlist.size(); i++) {
                        if (i != 0) {
                            String neworderlist_nm1 = allproductIdKeyValPair.get(neworderlist.get(i).propack) + " : " +
                                    neworderlist.get(i).packaging;  //using this variable compare the existing list of products with the selected product from the dropdown.
                            String propack_nm = allproductIdKeyValPair.get(propack) + " : " + pckgnm;
                            // On a match the alert is shown, the dialog closes and the method
                            // returns before anything changes, so the same product and packaging
                            // are never added twice.
                            if (propack_nm.equals(neworderlist_nm1)) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.setTitle("Alert!!");
                                alertDialogBuilder.setMessage("Choosen Product does exist already!!");
                                alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialogBuilder.create().show();
                                dialog.dismiss();
                                return;
                            } else {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                    // The new row gets the same "name:packaging" key form used for rows loaded
                    // from the server, so Save can look up its id.
                    order.setProduct(prdct);
                    order.setPackaging(pckgnm);
                    order.setQuantity(qnt_edt.getText().toString());
                    order.setProPack(prdct+":"+pckgnm);
                    // The adapter is dropped and rebuilt below so the list shows the appended row.
                    adapter = null;
                    // Same fold as in Save: values and keys of quantposkeyvaluepair line up by
                    // index, so edits typed before opening the dialog are kept.
                    list = new ArrayList<>(quantposkeyvaluepair.values());
                    List<String> prdct_list = new ArrayList<>(prdctposkeyvaluepair.values());
                    List<String> pckgng_list = new ArrayList<>(pckgposkeyvaluepair.values());
                    qkeylist = new ArrayList<>(quantposkeyvaluepair.keySet());

                    // Unlike Save, an empty quantity is not replaced with "0" here; the split
                    // below then drops the trailing empty part, and reading s[2] throws.
                    ProQuant = new ArrayList<>(quantposkeyvaluepair.values().size());
                    for (int jj = 0; jj < quantposkeyvaluepair.values().size(); jj++) {
                        ProQuant.add(prdct_list.get(jj)+":"+pckgng_list.get(jj)+ ":" + list.get(jj));
                    }

                    // proArrayList is cleared here before each rebuild, so only the current edits
                    // are written back.
                    if ((!proArrayList.isEmpty()) || (proArrayList != null)) {
                        proArrayList.clear();
                    }
                    for (String proquantmap : ProQuant
                            ) {
                        String s[] = proquantmap.split(":");
                        String prouctname = s[0];
                        String packaging = s[1];
                        String quantity = s[2];
                        String rowPropack = s[0]+":"+s[1];
                        proArrayList.add(new Order(prouctname.trim(), packaging.trim(), quantity.trim(),rowPropack));
                    }

                    // Writes the edited rows back at their reported positions before appending, so
                    // the positions still match the list they came from.
                    for (int qty = 0; qty < quantposkeyvaluepair.values().size(); qty++) {
                        neworderlist.set((qkeylist.get(qty)), proArrayList.get(qty));
                     }
                    // Appended at the end, after all existing rows, so the positions already
                    // recorded in the maps stay valid.
                    neworderlist.add(order);
                    // The new adapter gets the same adptcall, so edits to the appended row also
                    // reach the position maps.
                    adapter=new NewOrderAdapter(getActivity(),R.layout.adapter_neworderlist,neworderlist, adptcall);
                    neworderlistview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                else{
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setTitle("Alert!!");
                    alertDialogBuilder.setMessage("Please, Enter non-zero quantity!!");
                    alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialogBuilder.create().show();
                }
            }
        });

    }

    /**
     * Refreshes the current adapter, which must not be null when this runs.
     */
    private void upDateTableUI() { adapter.notifyDataSetChanged();
    }

    /**
     * Loads every product with its packaging and fills the static allproductIdKeyValPair map; it
     * runs after GetFrequentOrders finishes, because Save and the duplicate check need these ids.
     */
    private class GetAllProducts extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(retrieveallproducts);

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    // AllProductList is emptied before parsing so repeated loads don't stack
                    // entries; the static map keeps old keys and overwrites the ones that come
                    // again.
                    if(AllProductList.size() > 0) {
                        AllProductList.clear(); //this is used to avoid duplication in listing the categories.
                    }
                    JSONArray jsono = new JSONArray(jsonStr);
                    //looping through all the product objects
                    for (int i = 0; i < jsono.length(); i++) {
                        JSONObject c = jsono.getJSONObject(i);
                        productName2 = c.getString("productName");
                        packaging1 = c.getString("packaging");
                        // Builds the lookup key in the same "name:packaging" form as
                        // Order.propack, e.g. "Rice" and "5kg" give "Rice:5kg".
                        productName3 = productName2 +":"+packaging1;
                        productId1 = c.getString("productId");
                        productsObj1 = new AllProducts(productName3, productId1);
                        // Adding product to products list
                        AllProductList.add(productsObj1);
                    }
                    // A later entry with the same name and packaging overwrites the earlier
                    // product id.
                    for(AllProducts pro: AllProductList){
                        allproductIdKeyValPair.put(pro.productName,pro.productId);
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // Toasts must be shown on the main thread, and doInBackground runs on a worker
                    // thread.
                    myContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(myContext,
                                    "Sorry, some error has occured! Try again after some moment..",
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }

            } else {
                // A null response means nothing was received; the map keeps its earlier contents,
                // so Save may find no ids.
                Log.e(TAG, "Couldn't get json from server.");
                myContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(myContext,
                                "Please, connect to any feasible network!",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    //Retrieve products asynchronously.
    private class GetProducts extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog4 = new ProgressDialog(getActivity());
            // Non-cancellable, so the user waits until onPostExecute closes it.
            pDialog4.setMessage("Loading...");
            pDialog4.setCancelable(false);
            pDialog4.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(retrieveProductsUrl);

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    // ProductList is emptied before parsing, so each brand shows only its own
                    // products.
                    if(ProductList.size() > 0) {
                        ProductList.clear(); //this is used to avoid duplication in listing the categories.
                    }
                    JSONArray jsono = new JSONArray(jsonStr);
                    //looping through all the product objects
                    for (int i = 0; i < jsono.length(); i++) {
                        JSONObject c = jsono.getJSONObject(i);
                        // Only the name and id are kept for each product; the name is the text
                        // shown in product_sp.
                        productName = c.getString("productName");
                        productId = c.getString("productId");
                        productsObj = new Products(productName, productId);
                        // Adding product to products list
                        ProductList.add(productsObj);
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // Toasts are posted to the main thread from the worker thread; on failure the
                    // earlier ProductList stays and is shown again.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(),
                                    "Sorry, some error has occured! Try again after some moment.. ",
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(),
                                "Please, connect to any feasible network!",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog4.isShowing())
                pDialog4.dismiss();
            // Filling the products spinner with the retrieved products
            productAdapter = new Product_Adapter(getActivity(), ProductList);
            // Builds the spinner items from the product names, in the order the server returned
            // them.
            List<String> productsList = new ArrayList<>();
            for (Products products : ProductList) {
                productsList.add(products.productName);
            }
            ArrayAdapter<String> productsAdapter = new ArrayAdapter<String>(
                    getActivity(), android.R.layout.simple_list_item_1, productsList);
            // Fills the spinner of the currently open dialog, because openDialog stores each new
            // spinner in the static product_sp.
            product_sp.setAdapter(productsAdapter);
        }
    }

   /**
    * Loads the chosen customer's frequently ordered products into a new neworderlist, shows them
    * through initListView, and then starts GetAllProducts.
    */
   private class GetFrequentOrders extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Showing progress dialog.
            pDialog = new ProgressDialog(getActivity());
            // Blocking progress dialog, closed in onPostExecute whether or not the load succeeded.
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(retrieveFrequentOrdersUrl);
            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try{
                    // A new list replaces the old one, and initListView clears the position maps
                    // that referred to it.
                    neworderlist = new ArrayList<>();
                    JSONArray jsono = new JSONArray(jsonStr);
                    if(!neworderlist.isEmpty() || neworderlist!=null){
                        neworderlist.clear();
                    }
                    // Runs length + 1 times, making row 0 the placeholder: 3 JSON entries give 4
                    // rows, with rows 1 to 3 taken from entries 0 to 2.
                    for (int i = 0; i < jsono.length()+1; i++) {
                        Order order = new Order("","","","");
                        // The placeholder is never given a propack key, and every loop over
                        // neworderlist starts its work at index 1.
                        if(i==0) {
                            order.setProduct("");
                            order.setPackaging("");
                            order.setQuantity("");
                            neworderlist.add(order);
                        }
                        else {
                            // Reads entry i - 1 because the list is offset by the placeholder row.
                            JSONObject obj = jsono.getJSONObject(i-1);
                            order.setProduct(obj.getString("productName"));
                            order.setPackaging(obj.getString("packaging"));
                            // The key matches the "name:packaging" keys built by GetAllProducts,
                            // so Save can find this row's product id.
                            order.setProPack(obj.getString("productName")+":"+obj.getString("packaging"));
                            order.setProductId(obj.getString("productId"));
                            neworderlist.add(order);
                        }
                    }

                    // initListView touches views, so it runs on the main thread once the list is
                    // complete.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                initListView();  //This function is used for displaying the listview and updating the listview on updating the dynamic cart values.
                        }
                    });
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(),
                                    "Sorry, some error has occured! Try again after some moment..",
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                // On a null response neworderlist is left unchanged, so it stays null if nothing
                // was loaded before and the add and save buttons keep doing nothing.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(),
                                "Please, connect to any feasible network!",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // The product ids are loaded only after the frequent list, so the map is filled by a
            // second request each time customer products are loaded.
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            new GetAllProducts().execute();
        }
    }

        //Post order asynchronous class for Post operation of Sales executive
        private class PostOrder extends AsyncTask<Void, Void, String> {
            /**
             * Shows a non-cancellable spinner while the sales agent's order is sent; onPostExecute
             * closes it.
             */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progDailog = new ProgressDialog(getActivity());
                progDailog.setMessage("Loading..");
                progDailog.setIndeterminate(false);
                progDailog.setCancelable(false);
                progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progDailog.show();
            }

            @Override
            protected String doInBackground(Void... arg0) {
                // Sends Product_comma and Quant_comma as parallel comma lists, so the n-th
                // quantity belongs to the n-th product id.
                ServiceHandler jsonParser=new ServiceHandler();
                HashMap<String, String> params = new HashMap<>();
                params.put("productId",Product_comma);
                params.put("quantity",Quant_comma);
                params.put("salesAgentId",salesAgentId);
                params.put("customerId", customerId);
                // Blocking network call on the worker thread; its result is passed on to
                // onPostExecute.
                String json = jsonParser.performPostCall(POSTURL,params);

                Log.e("Guid of res", json);
                return json;
            }
            @Override
            protected void onPostExecute(String json) {
                super.onPostExecute(json);
                if (progDailog != null) {
                    progDailog.dismiss();
                }
                // An empty or null result is treated as a failure: the rows stay on screen and
                // Save can be pressed again.
                if (TextUtils.isEmpty(json)) {   //the post failed: the order stays on screen to be saved again
                    Toast.makeText(getActivity(),"Sorry, some error has occured! Try again after some moment..",Toast.LENGTH_LONG).show();
                    return;
                }
                // The comma lists are cleared only after success, and Save rebuilds them before
                // each new order.
                Product_comma="";    //Reseting the products and its quantity Comma separated value.
                Quant_comma="";
                new AlertDialog.Builder(getActivity())
                        .setTitle("Success").setMessage("Congrats, Your order has been placed successfully!!")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Confirming the success dialog replaces this fragment with
                                // MyOrdersFragment in frame_container.
                                getFragmentManager().beginTransaction().replace(R.id.frame_container, new MyOrdersFragment()).commit();
                            }
                        }).create().show();
            }
        }

    //Post order asynchronous class for Post operation of Customer
    private class PostCustomerOrder extends AsyncTask<Void, Void, String> {
        /**
         * Same flow as PostOrder, but it uses its own progress dialog and posts the customer's
         * order.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDailog1 = new ProgressDialog(getActivity());
            progDailog1.setMessage("Loading..");
            progDailog1.setIndeterminate(false);
            progDailog1.setCancelable(false);
            progDailog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDailog1.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            ServiceHandler jsonParser=new ServiceHandler();
            HashMap<String, String> params = new HashMap<>();
            params.put("productId",Product_comma);
            params.put("quantity",Quant_comma);
            // No salesAgentId is sent, because the customer is placing the order for their own id.
            params.put("customerId", customerId);
            String json = jsonParser.performPostCall(POSTCUSTURL,params);

            Log.e("Guid of res", json);
            return json;
        }
        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            if (progDailog1 != null) {
                progDailog1.dismiss();
            }
            // A failed post leaves the rows and comma lists in place, so the customer can press
            // Save again.
            if (TextUtils.isEmpty(json)) {   //the post failed: the order stays on screen to be saved again
                Toast.makeText(getActivity(),"Sorry, some error has occured! Try again after some moment..",Toast.LENGTH_LONG).show();
                return;
            }
            Product_comma="";    //Reseting the products and its quantity Comma separated value.
            Quant_comma="";
            new AlertDialog.Builder(getActivity())
                    .setTitle("Success").setMessage("Congrats, Your order has been placed successfully!!")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Same ending as PostOrder: after success the user returns to
                            // MyOrdersFragment.
                            getFragmentManager().beginTransaction().replace(R.id.frame_container, new MyOrdersFragment()).commit();
                        }
                    }).create().show();
        }
    }
}
