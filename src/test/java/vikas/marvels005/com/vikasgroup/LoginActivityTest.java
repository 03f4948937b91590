/*
 * Checks LoginActivity against the server. A good login stores the server's answer in VIKASGROUP,
 * sets the session flag and opens My Orders. Wrong or empty credentials raise a dialog and start
 * nothing, and the keyboard's Done action logs in just like the button. The input fields drop
 * spaces and mask the password, and a missing network and a stopped server are reported in
 * different ways. The last test covers how PrefHelper cleans a stored user GUID.
 */
package vikas.marvels005.com.vikasgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void goodLoginStoresTheAnswerAndOpensMyOrders() {
        MyOrdersActivity activity = loginToMyOrders("ravi", "ravi123");
        SharedPreferences pref = activity.getSharedPreferences("VIKASGROUP", Context.MODE_PRIVATE);
        // A stored type of "2" is what makes MyOrdersActivity load customers and show New Order.
        assertEquals("2", pref.getString("userType1", ""));
        assertEquals("A1", pref.getString("customerId", ""));
        assertEquals("Ravi Kumar", pref.getString("customerName", ""));
        // VIKASGROUP must not hold the password under the key passWord.
        assertFalse(pref.contains("passWord"));
        assertTrue(activity.getSharedPreferences("VIKASGROUPSESSION", Context.MODE_PRIVATE).getBoolean("IsLoggedIn", false));
        assertEquals("My Orders", MyOrdersActivity.tv_toolbarTitle.getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = login("ravi", "wrong");
        assertEquals("Incorrect Username/Password!!", latestDialogMessage());
        // Null means that no activity was started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsRefused() {
        LoginActivity login = login("ravi", "");
        assertEquals("Username/password cannot be empty.", latestDialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void doneKeyOnThePasswordLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.usredittxt)).setText("sharma");
        TextView password = login.findViewById(R.id.passedttxt);
        password.setText("sharma123");
        // Sends the IME Done action straight to the field, as the soft keyboard would.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals(MyOrdersActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fieldsDropSpacesAndMaskThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.usredittxt);
        user.append("ravi");
        // The space is appended on its own, which shows it is dropped as it is typed, not just
        // when the text is read.
        user.append(" ");
        assertEquals("ravi", user.getText().toString());
        EditText password = login.findViewById(R.id.passedttxt);
        // Each of the three characters becomes an asterisk, so the length shows but the text does
        // not.
        assertEquals("***", new StringBuilder(password.getTransformationMethod().getTransformation("abc", password)).toString());
    }

    @Test
    public void noNetworkAndNoServerAreTold() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored for the second half of the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the app refuses before making any request and says so in a
        // dialog, not a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        login("ravi", "ravi123");
        assertEquals("Please, connect your device with network!!!", latestDialogMessage());

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back but the server stopped, the request itself fails and the error
        // comes as a toast.
        server.stop(0);
        LoginActivity login = login("ravi", "ravi123");
        assertEquals("Sorry, some error has occured! Try again after some moment..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void userGuidIsStrippedOfSpacesAndQuotes() {
        PrefHelper prefHelper = PrefHelper.getInstance(RuntimeEnvironment.getApplication());
        // %22 is the percent-encoded double quote; the encoded quotes, the plain quote and every
        // space are removed, so "%22ab cd\"ef%22 " reads back as "abcdef".
        prefHelper.setUserGuid("%22ab cd\"ef%22 ");
        assertEquals("abcdef", prefHelper.getUserGuid());
    }
}
