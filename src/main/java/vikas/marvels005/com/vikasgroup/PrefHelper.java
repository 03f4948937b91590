/*
 * Keeps one shared instance that writes and reads a user GUID in a private SharedPreferences file.
 * Spaces, "%22" sequences and double quotes are stripped both when the value is stored and again
 * when it is read.
 */
package vikas.marvels005.com.vikasgroup;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHelper {

    private SharedPreferences mPref;
    private SharedPreferences.Editor mEdit;

    // Shared preferences keys
    private static final String USER_GUID = "user_guid";
    private static final String PREF_NAME = "mahindra";

    /**
     * Created on the first getInstance call; the Context passed then decides which preferences are
     * used, and any later Context is ignored.
     */
    private static PrefHelper mInstance = null;

    public static PrefHelper getInstance(Context appCon) {
        if (mInstance == null) {
            mInstance = new PrefHelper(appCon);
            return mInstance;
        } else {
            return mInstance;
        }
    }

    private PrefHelper(Context appCon) {
        this.mPref = appCon.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // This single Editor is reused for every write.
        this.mEdit = this.mPref.edit();
    }

    /**
     * Stores User GUID into Shared preference
     *
     * @param guid
     */
    public void setUserGuid(String guid) {

        // The filters run as spaces, then "%22", then quotes, then trim: ` "ab 12" ` becomes
        // `"ab12"` and then `ab12`. A null guid throws NullPointerException from replace.
        String USER_GUID_Filtered = guid.replace(" ","");
        String USER_GUID_Filtered1 = USER_GUID_Filtered.replace("%22","");
        String USER_GUID_Filtered2 = USER_GUID_Filtered1.replace("\"","");
        this.mEdit.putString(USER_GUID, USER_GUID_Filtered2.trim());
        // commit writes to storage synchronously before returning.
        this.mEdit.commit();
    }

    /**
     * Retrieves User GUID from Shared preference
     *
     * @return User unique ID
     */
    public String getUserGuid() {
        // A missing key yields an empty string, and the same three removals are applied again
        // without trim, so a value saved under this key by other code also comes back without
        // those characters.
        String USER_GUID_Filtered = mPref.getString(USER_GUID, "");
        String USER_GUID_Filtered2 = USER_GUID_Filtered.replace(" ","");
        String USER_GUID_Filtered3 = USER_GUID_Filtered2.replace("%22","");
         String USER_GUID_Filtered4 = USER_GUID_Filtered3.replace("\"","");
        return USER_GUID_Filtered4;
    }

}
