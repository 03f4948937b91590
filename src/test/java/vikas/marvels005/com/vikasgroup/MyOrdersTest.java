/*
 * Covers My Orders and the order detail screen for three kinds of login. A sales agent sees its
 * orders with customer names through ListViewAdapter, and a customer sees sales agent names
 * through ListViewCustomerAdapter. An admin sees every order with both names and gets no New Order
 * item. The helpers read a row by calling the adapter's getView directly, so rows need not be laid
 * out, and open follows a tapped order into MyOrdersDetailActivity. The last two tests cover a
 * stopped server and leaving screens while their tasks are still pending.
 */
package vikas.marvels005.com.vikasgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class MyOrdersTest extends AppTest {

    static ListView list(Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    /** The texts of one row of a list, as its adapter draws it. */
    static String row(ListView listView, int position, int... ids) {
        ListAdapter adapter = listView.getAdapter();
        // A null convertView makes the adapter inflate a fresh row, so nothing is reused from
        // another row.
        View row = adapter.getView(position, null, listView);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // Texts are joined with " | ": three ids give "a | b | c", and a single id gives its
            // text alone.
            texts.append(texts.length() == 0 ? "" : " | ").append(((TextView) row.findViewById(id)).getText());
        }
        return texts.toString();
    }

    static String order(ListView listView, int position) {
        return row(listView, position, R.id.ordernumber, R.id.orderdatetime, R.id.customername);
    }

    static String product(ListView listView, int position) {
        return row(listView, position, R.id.producttxt, R.id.packagingtxt, R.id.quntedtx);
    }

    /** Taps an order of My Orders and opens the detail screen that it starts. */
    static MyOrdersDetailActivity open(MyOrdersActivity activity, int position) {
        // Fires the list's item-click listener as a tap would, and that listener starts the detail
        // activity with the order's extras.
        shadowOf(list(activity)).performItemClick(position);
        // The consumed intent builds the detail activity and carries the extras its getters read.
        MyOrdersDetailActivity detail = Robolectric.buildActivity(MyOrdersDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void salesAgentSeesItsOrdersWithCustomerNamesAndOpensOne() {
        MyOrdersActivity activity = loginToMyOrders("ravi", "ravi123");
        ListView orders = list(activity);
        // A sales agent's list uses ListViewAdapter, which puts the customer name in the
        // customername column.
        assertTrue(orders.getAdapter() instanceof ListViewAdapter);
        assertEquals(2, orders.getAdapter().getCount());
        // The newest order, which has the highest number, is row 0.
        assertEquals("1003 | 2026-11-16 | Gupta Stores", order(orders, 0));
        assertEquals("1001 | 2026-11-02 | Sharma Traders", order(orders, 1));

        MyOrdersDetailActivity detail = open(activity, 1);
        assertEquals("1001", text(detail, R.id.ordernumber));
        assertEquals("2026-11-02", text(detail, R.id.orderdate));
        assertEquals("Customer Name:", text(detail, R.id.tv_customername));
        assertEquals("Sharma Traders", text(detail, R.id.customername));
        // For a sales agent the detail hides the sales agent name, and the label names the
        // customer.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.salesagentname).getVisibility());
        ListView products = list(detail);
        // Three rows: a header row at position 0, then the order's two product lines; rows in
        // NewOrderTest skips position 0 for the same reason.
        assertEquals(3, products.getAdapter().getCount());
        assertEquals("Product | Packaging | Quantity", row(products, 0, R.id.producttxt1, R.id.packagingtxt1, R.id.qunttx1));
        assertEquals("Shakti Atta | 5 kg | 10", product(products, 1));
        assertEquals("Shakti Besan | 1 kg | 4", product(products, 2));
    }

    @Test
    public void customerSeesItsOrdersWithSalesAgentNamesAndOpensOne() {
        MyOrdersActivity activity = loginToMyOrders("sharma", "sharma123");
        ListView orders = list(activity);
        assertTrue(orders.getAdapter() instanceof ListViewCustomerAdapter);
        assertEquals(2, orders.getAdapter().getCount());
        // A customer's list shows the sales agent's name in that column, or Not Available when the
        // order has none.
        assertEquals("1002 | 2026-11-09 | Not Available", order(orders, 0));
        assertEquals("1001 | 2026-11-02 | Ravi Kumar", order(orders, 1));

        MyOrdersDetailActivity detail = open(activity, 0);
        assertEquals("1002", text(detail, R.id.ordernumber));
        assertEquals("Sales-Agent Name:", text(detail, R.id.tv_customername));
        // The label switches to the sales agent, and the customername view carries that name.
        assertEquals("Not Available", text(detail, R.id.customername));
        // Position 2 is the second product line, after the header.
        assertEquals("Amrit Ghee | 1 L | 2", product(list(detail), 2));
    }

    @Test
    public void adminSeesEveryOrderAndBothNames() {
        MyOrdersActivity activity = loginToMyOrders("admin", "admin123");
        ListView orders = list(activity);
        assertEquals(4, orders.getAdapter().getCount());
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.my_orders).isVisible());
        // The admin's user type is neither "1" nor "2", so canOrder hides New Order and
        // GetNewOrderData never starts.
        assertFalse(menu.findItem(R.id.new_order).isVisible());
        assertEquals("1004 | 2026-11-20 | Sunita Rao", order(orders, 0));
        // Like a customer's list, the admin's list shows sales agent names, with Not Available
        // where an order has none.
        assertEquals("1002 | 2026-11-09 | Not Available", order(orders, 2));

        MyOrdersDetailActivity detail = open(activity, 0);
        assertEquals("Mehta Agencies", text(detail, R.id.customername));
        assertEquals("Sunita Rao", text(detail, R.id.salesagentname));
        // Only for the admin is the sales agent name visible next to the customer's.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.salesagentname).getVisibility());
        assertEquals("Shakti Atta | 10 kg | 8", product(list(detail), 1));
    }

    @Test
    public void unreachableServerIsToldOf() {
        Intent next = shadowOf(login("admin", "admin123")).getNextStartedActivity();
        // The server stops after login but before MyOrdersActivity is built; an admin never starts
        // GetNewOrderData, so this toast comes from the loading of My Orders.
        server.stop(0);
        Robolectric.buildActivity(MyOrdersActivity.class, next).setup();
        idle();
        assertEquals("Please, connect to any feasible network!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingAScreenWhileItLoadsIsSafe() {
        Intent next = shadowOf(login("sharma", "sharma123")).getNextStartedActivity();
        List<Runnable> tasks = new ArrayList<>();
        // Tasks are now queued instead of run, so each screen can be left before its task has run.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class, next).setup().get();
        // My Orders is left while its orders load, then, with the server down, My Orders and New Order
        // are each left while their loading fails.
        shadowOf(activity).clickMenuItem(R.id.new_order);
        idle();
        runAll(tasks);
        shadowOf(activity).clickMenuItem(R.id.my_orders);
        idle();
        shadowOf(activity).clickMenuItem(R.id.new_order);
        idle();
        server.stop(0);
        // The tasks the last two screen changes queued now run with the server stopped, and their
        // failures arrive after those screens were replaced.
        runAll(tasks);
        // The test passes only if no exception is thrown on the way here; the toast shows a
        // failure was still reported.
        assertEquals("Please, connect to any feasible network!", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the AsyncTasks held back so far, then their results. */
    static void runAll(List<Runnable> tasks) {
        // Each task is removed before it runs, so tasks queued while it runs are picked up by the
        // same loop.
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
        // One idle after all tasks delivers every onPostExecute they queued.
        idle();
    }
}
