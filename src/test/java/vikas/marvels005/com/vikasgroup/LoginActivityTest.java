package vikas.marvels005.com.vikasgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTest {

    @Test
    public void goodLoginStoresTheAnswerAndOpensMyOrders() {
        MyOrdersActivity activity = loginToMyOrders("ravi", "ravi123");
        SharedPreferences pref = activity.getSharedPreferences("VIKASGROUP", Context.MODE_PRIVATE);
        assertEquals("2", pref.getString("userType1", ""));
        assertEquals("A1", pref.getString("customerId", ""));
        assertEquals("Ravi Kumar", pref.getString("customerName", ""));
        assertTrue(activity.getSharedPreferences("VIKASGROUPSESSION", Context.MODE_PRIVATE).getBoolean("IsLoggedIn", false));
        assertEquals("My Orders", MyOrdersActivity.tv_toolbarTitle.getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = login("ravi", "wrong");
        assertEquals("Incorrect Username/Password!!", latestDialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsRefused() {
        LoginActivity login = login("ravi", "");
        assertEquals("Username/password cannot be empty.", latestDialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void userGuidIsStrippedOfSpacesAndQuotes() {
        PrefHelper prefHelper = PrefHelper.getInstance(RuntimeEnvironment.getApplication());
        prefHelper.setUserGuid("%22ab cd\"ef%22 ");
        assertEquals("abcdef", prefHelper.getUserGuid());
    }
}
