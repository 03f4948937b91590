/*
 * makeServiceCall opens a GET connection and hands the response stream to convertStreamToString,
 * which ServiceHandler also uses to read its POST replies. Any IOException is logged and turned
 * into null, including the one getInputStream throws for an HTTP error status. Callers therefore
 * get either a full body or null, never a partial body.
 */
package vikas.marvels005.com.vikasgroup;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a url and returns the answer's body, or null when the call fails.
 */
public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            return convertStreamToString(conn.getInputStream());
        } catch (IOException e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            return null;
        }
    }

    static String convertStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips each line ending, and a single '\n' is put back, so "a\r\nb"
                // comes out as "a\nb\n".
                sb.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }
}
