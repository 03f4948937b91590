/*
 * performPostCall opens a POST connection, writes the form body built by getPostDataString, then
 * reads the reply with HttpHandler.convertStreamToString. An IOException at any step, including an
 * HTTP error status, is logged and gives an empty string, where HttpHandler gives null. Both the
 * body and the reply use UTF-8.
 */
package vikas.marvels005.com.vikasgroup;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * POSTs form-encoded parameters and returns the answer's body, or "" when the call fails.
 */
public class ServiceHandler {

    private static final String TAG = ServiceHandler.class.getSimpleName();

    public String performPostCall(String requestURL, HashMap<String, String> postDataParams) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            os.write(getPostDataString(postDataParams).getBytes("UTF-8"));
            os.close();
            // The body has been written and its stream closed before getInputStream sends the
            // request and waits for the reply.
            return HttpHandler.convertStreamToString(conn.getInputStream());
        } catch (IOException e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            return "";
        }
    }

    private String getPostDataString(HashMap<String, String> params) throws IOException {
        StringBuilder result = new StringBuilder();
        // Pairs follow the HashMap's unspecified iteration order and are joined with '&'; for
        // example, {a=1, b=x y} gives "a=1&b=x+y" or "b=x+y&a=1".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (result.length() > 0) {
                result.append('&');
            }
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append('=');
            // Every value must be non-null, because URLEncoder.encode throws NullPointerException
            // on null.
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}
