/*
 * Reads the user type and id that login saved, shows My Orders in frame_container, and for user
 * types that may order starts GetNewOrderData in the background. The customers and brands it
 * fetches are appended to lists that fragments reach through CustomerSearch and
 * AddNewProductBrandsListener. Those getters return the fields themselves, so a fragment that
 * reads them before the task ends sees them empty until onPostExecute fills them. The Add and Save
 * buttons and the toolbar title are kept in static fields that other classes read and change
 * through the class. Menu items swap the fragment in frame_container.
 */
package vikas.marvels005.com.vikasgroup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds My Orders and New Order in frame_container under its toolbar, and loads from the server the
 * sales agent's customers and the brands that New Order offers.
 */
public class MyOrdersActivity extends AppCompatActivity implements CustomerSearch, AddNewProduct, AddNewProductBrandsListener {
    private String TAG = MyOrdersActivity.class.getSimpleName();
    /**
     * Login writes this preferences file; its customerId holds the logged-in user's own id, which
     * is used here as the sales agent id.
     */
    private static final String PREF_NAME = "VIKASGROUP";
    /**
     * Reassigned in every onCreate, so these fields point at the views of the most recently
     * created instance.
     */
    public static Button add, save;
    public static TextView tv_toolbarTitle;
    /**
     * Both fall back to "" when nothing was saved, and an empty userType1 makes canOrder false.
     */
    public String userType1, salesAgentId;
    private ArrayList<Customers> CustomerList = new ArrayList<Customers>();
    /**
     * Maps customer name to id; a repeated name keeps the last id read, while CustomerList keeps
     * every entry.
     */
    private HashMap<String, String> customerIdWithKeyValue = new HashMap<String, String>();
    private ArrayList<Brands> BrandList = new ArrayList<Brands>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        add = findViewById(R.id.add);
        save = findViewById(R.id.save);
        tv_toolbarTitle = findViewById(R.id.tv_toolbarTitle);
        SharedPreferences pref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        userType1 = pref.getString("userType1", "");
        salesAgentId = pref.getString("customerId", "");
        // Only users who may order load customers and brands; for everyone else both lists stay
        // empty and the menu hides New Order.
        if (canOrder()) {
            new GetNewOrderData().execute();
        }
        // My Orders is always the first screen, whether or not loading was started.
        showFragment(new MyOrdersFragment());
    }

    // NewOrderFragment draws its screen for customers ("1") and sales agents ("2") only.
    private boolean canOrder() {
        // userType1 must be set first; onCreate sets it before onCreateOptionsMenu can run.
        return userType1.equals("1") || userType1.equals("2");
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever fragment frame_container held, and commit only schedules the
        // change, so the new fragment's views exist once the main looper has run the transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_orders, menu);
        // New Order is hidden for any other type; for example, an empty userType1 hides it.
        menu.findItem(R.id.new_order).setVisible(canOrder());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.my_orders) {
            // Unlike New Order below, no title is set here for My Orders.
            showFragment(new MyOrdersFragment());
            return true;
        }
        if (item.getItemId() == R.id.new_order) {
            showFragment(new NewOrderFragment());
            // Set as soon as the transaction is scheduled, before the fragment's views exist.
            tv_toolbarTitle.setText("New Order");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public HashMap<String, String> customerIdKeyValueId() {
        // Returns the live field, so callers see later additions and their changes reach this
        // activity's list.
        return customerIdWithKeyValue;
    }

    @Override
    public ArrayList<Customers> CustomerListData() {
        return CustomerList;
    }

    @Override
    public ArrayList<Brands> BrandListData() {
        return BrandList;
    }

    // Loads the brands, and for a sales agent its customers; the lists are filled on the UI thread.
    private class GetNewOrderData extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // For a customer ("1") no request is made and "[]" is used instead, so parsing yields
            // an empty customer list without a network call.
            String customers = userType1.equals("2")
                    ? sh.makeServiceCall("http://orderservices.example/api/Customers?salesAgentId=" + salesAgentId) : "[]";
            // The brands request runs after the customers request on the same background thread;
            // either result may be null when its request fails.
            return new String[]{customers, sh.makeServiceCall("http://orderservices.example/api/Brands")};
        }

        @Override
        protected void onPostExecute(String[] result) {
            // onPostExecute runs on the main thread, so the lists are only ever changed there.
            super.onPostExecute(result);
            // If either request failed, nothing from either one is added.
            if (result[0] == null || result[1] == null) {
                Toast.makeText(MyOrdersActivity.this, "Please, connect to any feasible network!", Toast.LENGTH_LONG).show();
                return;
            }
            // Entries are appended while parsing goes on, so a JSONException partway keeps what
            // was read before it; a bad customers body leaves the brands list empty, because
            // customers are parsed first.
            try {
                JSONArray customers = new JSONArray(result[0]);
                for (int i = 0; i < customers.length(); i++) {
                    JSONObject c = customers.getJSONObject(i);
                    CustomerList.add(new Customers(c.getString("customerName"), c.getString("customerId")));
                    // Keyed by name, so the name a user picks can be turned back into its id.
                    customerIdWithKeyValue.put(c.getString("customerName"), c.getString("customerId"));
                }
                JSONArray brands = new JSONArray(result[1]);
                for (int i = 0; i < brands.length(); i++) {
                    JSONObject b = brands.getJSONObject(i);
                    BrandList.add(new Brands(b.getString("brandName"), b.getString("brandId")));
                }
            } catch (JSONException e) {
                Log.e(TAG, "Json parsing error: " + e.getMessage());
                Toast.makeText(MyOrdersActivity.this, "Sorry, some error has occured! Try again after some moment..", Toast.LENGTH_LONG).show();
            }
        }
    }
}
