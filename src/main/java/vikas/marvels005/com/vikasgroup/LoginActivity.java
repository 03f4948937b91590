/*
 * Runs the login screen: it reads a username and password, checks for a network and non-empty
 * fields, then posts the credentials on a background thread through ServiceHandler and parses the
 * JSON reply. Values from the reply are written to the app's SharedPreferences, and userType
 * decides the outcome: "0", empty or "null" shows an error dialog, while "1", "2" or "3" creates a
 * session and opens MyOrdersActivity. The user and pass fields carry the input from callLogin into
 * the async task. The username field refuses whitespace, the password is drawn as asterisks, and
 * two back presses within two seconds move the app to the background.
 */
package vikas.marvels005.com.vikasgroup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity{
    private String TAG = LoginActivity.class.getSimpleName();
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private static final String PREF_NAME = "VIKASGROUP";
    public String salesAgnetName;
    public String customerName,customerEmailId,customerMobileNumber,salesAgentId,userType,customerId;
    public String salesAgentEmailId,salesAgentMobileNumber,salesAgentId1,userType1;
    String custurl="http://orders.example/api/Logins";
    EditText useredittext, passedittext;
    String user,pass;
    LocationManager locationManager;
    Button b1,b2;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    protected ProgressDialog progDailog;
    protected ProgressDialog progDailog1;
    SessionManager sessionManager;
    SharedPreferences preferences1;
    SharedPreferences.Editor editor;
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sessionManager=new SessionManager(getApplicationContext());
        useredittext = findViewById(R.id.usredittxt);
        passedittext = findViewById(R.id.passedttxt);
        // Returning "" throws away the whole insertion if any of its characters is whitespace, and
        // returning null keeps it unchanged. For example, pasting "ab c" inserts nothing, not
        // "abc".
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        useredittext.setFilters(new InputFilter[]{filter});
        passedittext.setTransformationMethod(
                new AsteriskPasswordTransformationMethod());
        // The editor is kept in a field so onPostExecute can write the login reply through it.
        preferences1 = getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = preferences1.edit();
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callLogin();
            }
        });
        // Log in when the keyboard's enter or done key is pressed
        passedittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int action, KeyEvent event) {
                // event is non-null only for key events such as a hardware Enter; soft keyboards
                // usually report IME_ACTION_DONE instead. Returning false leaves the action
                // unconsumed, so the default handling still runs.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (action == EditorInfo.IME_ACTION_DONE)) {
                    callLogin();
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Move the app to the background if user presses back button twice
        if (doubleBackToExitPressedOnce) {
            moveTaskToBack(true);
            return;
        }else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        }
        // This is reached only on a first press, so a second press has to come within the 2000 ms
        // before the flag resets.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Reads the user and pass fields, so callLogin must set them first. It returns true only when
     * both are non-empty; otherwise it shows a dialog and returns false. A password made only of
     * spaces counts as non-empty.
     */
    private boolean checkValidation() {
        boolean status = false;
        if (TextUtils.isEmpty(user)||TextUtils.isEmpty(pass)) {
            displayValidationDialog("Username/password cannot be empty.");
        }else{
            return true;
        }
        return status;
    }
    protected void displayValidationDialog(String errorMessage) {

        // The "Okay" button only dismisses the dialog, and being cancelable lets the back key
        // close it as well.
        new AlertDialog.Builder(this)
                .setMessage(errorMessage)
                .setPositiveButton(
                        "Okay",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setCancelable(true).show();


    }

    //Method to check the network connection
    private boolean isNetworkConnectionAvailable() {
        // getActiveNetworkInfo returns null when there is no active network, and that case is
        // reported as unavailable.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) return false;
        NetworkInfo.State network = info.getState();
        // CONNECTING also counts as available, so a request may be sent before the link is fully
        // up.
        return (network == NetworkInfo.State.CONNECTED || network == NetworkInfo.State.CONNECTING);
    }

    /**
     * The network is checked before the fields, so an offline user sees the network dialog even
     * when the fields are empty.
     */
    private void callLogin() {
        user=useredittext.getText().toString();
        pass=passedittext.getText().toString();
        boolean isNetworkAvailable = isNetworkConnectionAvailable();
        if (isNetworkAvailable) {
            boolean validationStatus = checkValidation();
            if (validationStatus) {
                new CustomerLoginAsync().execute();
                }
            }
         else {
            displayValidationDialog("Please, connect your device with network!!!");
        }
    }

    /**
     * doInBackground runs off the main thread, while onPreExecute and onPostExecute run on the UI
     * thread, so the dialog and preference work happen there.
     */
    private class CustomerLoginAsync extends AsyncTask<Void, Void, String> {
        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A spinner that cannot be cancelled blocks input until onPostExecute dismisses it,
            // which stops a second login from starting meanwhile.
            progDailog1 = new ProgressDialog(LoginActivity.this);
            progDailog1.setMessage("Loading..");
            progDailog1.setIndeterminate(false);
            progDailog1.setCancelable(false);
            progDailog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDailog1.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            ServiceHandler jsonParser = new ServiceHandler();
            HashMap<String,String> nameValuePairs = new HashMap<String,String>();
            // The request keys are "userName" and "passWord", filled from the fields captured in
            // callLogin.
            nameValuePairs.put("userName",user);
            nameValuePairs.put("passWord",pass);
            //get json string from server
            String json = jsonParser.performPostCall(custurl, nameValuePairs);
            Log.e("Guid of res",json);
            return json;
        }

        /**
         * After completing background task Dismiss the progress dialog and show dashboard.
         * *
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes even when the reply cannot be
            // parsed.
            if (progDailog1 != null) {
                progDailog1.dismiss();
            }
            try {
                // getString throws JSONException on the first missing key, which skips every later
                // read and all preference writes and leads to the error toast instead. A JSON null
                // comes back as the text "null".
                JSONObject jsonObject = new JSONObject(result);
                customerName=jsonObject.getString("customerName");
                customerEmailId=jsonObject.getString("customerEmailId");
                customerMobileNumber= jsonObject.getString("customerMobileNumber");
                salesAgentId1=jsonObject.getString("salesAgentId");
                userType1=jsonObject.getString("userType");
                customerId=jsonObject.getString("customerId");
                // These values are stored before userType is checked, so they are saved whatever
                // the login outcome.
                editor.putString("customerId", customerId);
                editor.putString("userType1", userType1);
                editor.putString("salesAgentId1",salesAgentId1);
                editor.putString("customerName",customerName);
                editor.putString("customerEmailId", customerEmailId);
                editor.putString("customerMobileNumber", customerMobileNumber);
                editor.putString("userName",user);
                editor.remove("passWord");  //the password is not kept on the device
                // commit writes synchronously, so the values are on disk before the next activity
                // is started below.
                editor.commit();
                // userType1 comes from getString and so is never null here. A value outside "0" to
                // "3", such as "4", gets neither the error dialog nor navigation.
                if(userType1.equals("0")||TextUtils.isEmpty(userType1)||TextUtils.equals(userType1,"null")) {
                    displayValidationDialog("Incorrect Username/Password!!");
                }
                 if(userType1.equals("1")||userType1.equals("2")||userType1.equals("3")) {
                     // Marks the session as logged in before MyOrdersActivity opens.
                     sessionManager.createLoginSession("user","pass");
                    Intent i = new Intent(LoginActivity.this, MyOrdersActivity.class);
                    startActivity(i);
                }
            } catch (JSONException e) {
                Log.e(TAG, "Json parsing error: " + e.getMessage());
                // onPostExecute already runs on the UI thread, so this posted toast appears right
                // away.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Sorry, some error has occured! Try again after some moment..", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
    /**
     * Replaces the default dot masking with '*' while keeping the real length, so cursor and
     * selection positions still line up with the typed text.
     */
    public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }

        private class PasswordCharSequence implements CharSequence {
            private CharSequence mSource;

            public PasswordCharSequence(CharSequence source) {
                mSource = source; // Store char sequence
            }

            public char charAt(int index) {
                // The index is ignored: every position reads as '*'.
                return '*'; // Mask every character
            }

            public int length() {
                return mSource.length(); // Return default
            }

            public CharSequence subSequence(int start, int end) {
                return mSource.subSequence(start, end); // Return default
            }
        }
    }
}
