/*
 * Base class for the Robolectric tests. login drives the real login screen, and loginToMyOrders
 * builds MyOrdersActivity from the intent that LoginActivity queued, so every test starts from a
 * real login. Since tasks run inline, doInBackground has finished by the time execute returns, and
 * only onPostExecute waits for idle. latestDialogMessage reads whichever dialog came last, so it
 * must be called right after the action that shows the dialog.
 */
package vikas.marvels005.com.vikasgroup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import orderserver.OrderServer;

/**
 * Starts the stand-in order server for each test, points the app's HTTP at it through the proxy
 * settings, and runs AsyncTasks in place, their results on the next idle of the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back below.
        server = OrderServer.start(0, OrderServer.DATA);
        System.setProperty("http.proxyHost", "127.0.0.1");
        // HttpURLConnection sends every plain http request to this proxy whatever host the URL
        // names, so all of the app's requests reach this server.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Runs each task on the calling thread; tests that need to hold tasks back replace this
        // executor with a list.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        // stop(0) closes at once without waiting for open exchanges; tests also stop the server
        // themselves to make requests fail.
        server.stop(0);
    }

    /** Runs what the main looper has due, the drawing of the next frames included. */
    static void idle() {
        // Moving the paused clock 100 ms ahead makes messages posted with short delays due too,
        // and runs them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Types the user's name and password into LoginActivity and presses Login. */
    static LoginActivity login(String user, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.usredittxt)).setText(user);
        ((TextView) login.findViewById(R.id.passedttxt)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
        // Delivers the login task's result, which waits on the main looper.
        idle();
        return login;
    }

    /** Logs in and opens the screen that LoginActivity starts. */
    static MyOrdersActivity loginToMyOrders(String user, String pass) {
        // getNextStartedActivity takes the queued intent off the queue; it is null when login
        // started nothing.
        Intent next = shadowOf(login(user, pass)).getNextStartedActivity();
        MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class, next).setup().get();
        idle();
        return activity;
    }

    /** The message of the newest support or platform dialog. */
    static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Expects a TextView with the id android.R.id.message, as AlertDialog has; it throws
        // NullPointerException when no dialog has been shown.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
