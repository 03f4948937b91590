/*
 * Drives New Order end to end for a sales agent, who must first pick a customer, and for a
 * customer, who orders for itself in a different list view. The helpers use the real UI
 * throughout: the menu item, the auto-complete customer search, quantities typed into rows, the
 * Add dialog's spinners and the Save confirmation. They reach buttons and dialog fields through
 * static fields of MyOrdersActivity and NewOrderFragment, so each helper acts on the most recently
 * created screen. Other tests cover refused input, a save while the server is down, and a customer
 * whose product list failed to load.
 */
package vikas.marvels005.com.vikasgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class NewOrderTest extends AppTest {

    static MyOrdersActivity newOrder(String user, String pass) {
        MyOrdersActivity activity = loginToMyOrders(user, pass);
        shadowOf(activity).clickMenuItem(R.id.new_order);
        idle();
        // Checked here so every test starts from a New Order screen that is fully shown.
        assertEquals("New Order", MyOrdersActivity.tv_toolbarTitle.getText().toString());
        assertEquals(View.VISIBLE, MyOrdersActivity.add.getVisibility());
        assertEquals(View.VISIBLE, MyOrdersActivity.save.getVisibility());
        return activity;
    }

    /** Types the first letters of a customer's name and taps the one customer offered. */
    static void pickCustomer(MyOrdersActivity activity, String letters) throws InterruptedException {
        AutoCompleteTextView search = activity.findViewById(R.id.custsrchedittxt);
        search.requestFocus();
        // The shadow's current focus is set as well, so the field counts as focused and may show
        // its drop-down.
        shadowOf(activity).setCurrentFocus(search);
        search.setText(letters);
        // The adapter filters on a thread of its own.
        for (int i = 0; i < 200 && search.getAdapter().getCount() != 1; i++) {
            // At most 200 rounds of 10 ms, about two seconds; each idle delivers any filter result
            // posted to the main looper, and the loop stops once exactly one customer is left.
            Thread.sleep(10);
            idle();
        }
        search.showDropDown();
        idle();
        // mPopup is AutoCompleteTextView's private drop-down, read by reflection because no public
        // accessor returns it.
        ListPopupWindow popup = ReflectionHelpers.getField(search, "mPopup");
        // Taps the first and only entry, which triggers the field's item-click handling as a real
        // tap would.
        popup.performItemClick(0);
        idle();
    }

    static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        // Starts at 1 to skip the header row at position 0.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            rows.append(MyOrdersTest.product(list, i)).append('\n');
        }
        return rows.toString();
    }

    /**
     * getChildAt counts rows currently laid out, not adapter positions; in an unscrolled list the
     * header is child 0, so row 1 is the first product.
     */
    static void typeQuantity(ListView list, int row, String quantity) {
        ((EditText) list.getChildAt(row).findViewById(R.id.quntedtx)).setText(quantity);
    }

    /** Add: picks a brand and one of its products in the dialog, types a quantity and presses OK. */
    static void addProduct(int brand, int product, String quantity) {
        MyOrdersActivity.add.performClick();
        idle();
        // The brand spinner's root view is the Add dialog's window, so the dialog's title and OK
        // button are found through it.
        View dialog = NewOrderFragment.brand_sp.getRootView();
        assertEquals("ADD NEW PRODUCT", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(android.R.id.title).getVisibility());
        NewOrderFragment.brand_sp.setSelection(brand);
        // Lets the chosen brand's products arrive before one is picked; the task already ran
        // inline, and only its result waits for the looper.
        idle();
        NewOrderFragment.product_sp.setSelection(product);
        NewOrderFragment.qnt_edt.setText(quantity);
        // OK either appends the product as a new row or shows a refusal dialog.
        dialog.findViewById(R.id.okbtn).performClick();
        idle();
    }

    static void clickLatestDialog(int button) {
        // Clicks a button of the newest AlertDialog, such as BUTTON_POSITIVE, then lets its
        // effects run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Save, YES, then Ok on the success dialog: back on My Orders. */
    static void saveAndConfirm() {
        MyOrdersActivity.save.performClick();
        idle();
        assertEquals("Are you sure you want to place the order?", latestDialogMessage());
        // YES on the confirmation sends the order.
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Congrats, Your order has been placed successfully!!", latestDialogMessage());
        // Ok on the success dialog returns to My Orders.
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("My Orders", MyOrdersActivity.tv_toolbarTitle.getText().toString());
    }

    /** Save and YES while the server is down: told so and left on New Order; then the server is back. */
    void saveFailsWhileTheServerIsDown() throws Exception {
        // With the server stopped, the order request fails once YES is pressed.
        server.stop(0);
        MyOrdersActivity.save.performClick();
        idle();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sorry, some error has occured! Try again after some moment..", ShadowToast.getTextOfLatestToast());
        assertEquals("New Order", MyOrdersActivity.tv_toolbarTitle.getText().toString());
        // startServer builds a new server on a fresh port and points the proxy properties at it,
        // so later requests in the test succeed.
        startServer();
    }

    @Test
    public void salesAgentPlacesAnOrderForACustomer() throws Exception {
        MyOrdersActivity activity = newOrder("ravi", "ravi123");
        // "Sh" narrows the customers to one; picking it fills the list with that customer's
        // frequent products, each with an empty quantity.
        pickCustomer(activity, "Sh");
        ListView list = activity.findViewById(R.id.neworderlist);
        assertEquals("Shakti Atta | 5 kg | \nShakti Besan | 1 kg | \nAmrit Ghee | 1 L | \n", rows(list));
        typeQuantity(list, 1, "5");
        // Row 1 gets 5 and row 3 gets 0, while row 2 is left empty.
        typeQuantity(list, 3, "0");
        // The product at brand 1, index 1 with quantity 7 is appended after the listed products.
        addProduct(1, 1, "7");
        assertEquals("Shakti Atta | 5 kg | 5\nShakti Besan | 1 kg | \nAmrit Ghee | 1 L | 0\nAmrit Oil | 5 L | 7\n", rows(list));
        // A failed save keeps the screen and its rows, so the same order can be saved right after.
        saveFailsWhileTheServerIsDown();
        saveAndConfirm();

        ListView orders = MyOrdersTest.list(activity);
        // The placed order heads the list with the next order number and today's date.
        assertEquals("1005 | " + LocalDate.now() + " | Sharma Traders", MyOrdersTest.order(orders, 0));
        // Only lines with a non-zero quantity were sent: the empty row and the row with 0 are
        // dropped, which leaves 5 and 7.
        assertEquals("Shakti Atta | 5 kg | 5\nAmrit Oil | 5 L | 7\n", rows(MyOrdersTest.list(MyOrdersTest.open(activity, 0))));
    }

    @Test
    public void customerPlacesItsOwnOrder() throws Exception {
        MyOrdersActivity activity = newOrder("sharma", "sharma123");
        // A customer's New Order fills neworderlist123, not the sales agent's neworderlist.
        ListView list = activity.findViewById(R.id.neworderlist123);
        assertEquals("Shakti Atta | 5 kg | \nShakti Besan | 1 kg | \nAmrit Ghee | 1 L | \n", rows(list));
        // Only row 2 gets a quantity; rows 1 and 3 stay empty and are left out of the saved order.
        typeQuantity(list, 2, "2");
        addProduct(0, 1, "3");
        saveFailsWhileTheServerIsDown();
        saveAndConfirm();

        ListView orders = MyOrdersTest.list(activity);
        // A customer's own order shows Not Available, because the order has no sales agent name.
        assertEquals("1005 | " + LocalDate.now() + " | Not Available", MyOrdersTest.order(orders, 0));
        assertEquals("Shakti Besan | 1 kg | 2\nShakti Atta | 10 kg | 3\n", rows(MyOrdersTest.list(MyOrdersTest.open(activity, 0))));
    }

    @Test
    public void refusalsOfTheNewOrder() throws Exception {
        MyOrdersActivity activity = newOrder("ravi", "ravi123");
        // Save and Add both refuse until a customer is picked.
        MyOrdersActivity.save.performClick();
        assertEquals("Please, select the Customername!!", latestDialogMessage());
        MyOrdersActivity.add.performClick();
        assertEquals("Please, select the Customername!!", latestDialogMessage());
        ((AutoCompleteTextView) activity.findViewById(R.id.custsrchedittxt)).setText("Gu");
        // Typed letters alone do not count; only an entry tapped in the drop-down does.
        MyOrdersActivity.save.performClick();
        assertEquals("Please, select the Customername!!", latestDialogMessage());
        MyOrdersActivity.add.performClick();
        assertEquals("Please, select the Customername!!", latestDialogMessage());

        pickCustomer(activity, "Gu");
        ListView list = activity.findViewById(R.id.neworderlist);
        // This customer has a single frequent product.
        assertEquals("Amrit Oil | 5 L | \n", rows(list));
        typeQuantity(list, 1, "0");
        MyOrdersActivity.save.performClick();
        // Save refuses while a listed row holds 0.
        assertEquals("Please,Enter non-zero/non-empty values!!", latestDialogMessage());

        // The Add dialog refuses a zero quantity when OK is pressed.
        addProduct(0, 0, "0");
        assertEquals("Please, Enter non-zero quantity!!", latestDialogMessage());
        // Brand 1, product 1 is the product already listed, so it is refused as a duplicate.
        addProduct(1, 1, "4");
        assertEquals("Choosen Product does exist already!!", latestDialogMessage());
        // Neither refusal changed the list.
        assertEquals("Amrit Oil | 5 L | 0\n", rows(list));

        // OK while the brand's products still load does nothing; once they are in, it adds.
        List<Runnable> tasks = new ArrayList<>();
        // From here on tasks are held back, so the brand's products are still loading when OK is
        // first pressed.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        MyOrdersActivity.add.performClick();
        idle();
        NewOrderFragment.qnt_edt.setText("4");
        View ok = NewOrderFragment.brand_sp.getRootView().findViewById(R.id.okbtn);
        // No products have arrived yet, so this OK adds nothing.
        ok.performClick();
        MyOrdersTest.runAll(tasks);
        // With the tasks and their results run, OK adds the product the spinners start on, with
        // quantity 4.
        ok.performClick();
        idle();
        assertEquals("Amrit Oil | 5 L | 0\nShakti Atta | 5 kg | 4\n", rows(list));
    }

    @Test
    public void customerWhoseFrequentProductsFailedToLoadCannotOrder() throws Exception {
        MyOrdersActivity activity = loginToMyOrders("sharma", "sharma123");
        // Stopping the server before New Order opens makes loading the customer's frequent
        // products fail.
        server.stop(0);
        shadowOf(activity).clickMenuItem(R.id.new_order);
        idle();
        assertEquals("Please, connect to any feasible network!", ShadowToast.getTextOfLatestToast());
        startServer();
        // Kept so that any dialog the clicks below open would show up as a newer one.
        Dialog latest = ShadowDialog.getLatestDialog();
        MyOrdersActivity.save.performClick();
        MyOrdersActivity.add.performClick();
        idle();
        // The server is back, yet neither Save nor Add opened a dialog.
        assertSame(latest, ShadowDialog.getLatestDialog());
    }
}
