/*
 * Writes the logged-in flag, the user name and the password into a preferences file kept apart
 * from VIKASGROUP, all in one commit.
 */
package vikas.marvels005.com.vikasgroup;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the login session in its own preferences file.
 */
public class SessionManager {

    private static final String PREF_NAME = "VIKASGROUPSESSION";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_NAME = "name";
    public static final String KEY_PASSWORD = "password";

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One editor is kept for the object's lifetime and reused by every createLoginSession
        // call.
        editor = pref.edit();
    }

    public void createLoginSession(String name, String password) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_PASSWORD, password);
        // commit writes before it returns, so the flag is already stored when the caller goes on
        // to the next screen.
        editor.commit();
    }
}
