/*
 * Drives the cart screen through its UI, using CartScreen to sign up, open the map and fill the
 * cart from the bistro's menu, then checks what the order button sends and shows. Orders are read
 * back from the server by id, taken either from the pending screen's title or from the payment
 * page URL. Each order is compared with what the screen offered: comment, items, requested time,
 * payment type and fees. The validation tests expect each order click to stop at the first empty
 * field and leave the cart controller on top.
 */
package hu.soltavio.predeem.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.cart.controller.CartController;
import hu.soltavio.predeem.geofence.service.GeofenceIntentService;
import hu.soltavio.predeem.model.OrderStatus;
import hu.soltavio.predeem.order.pending.controller.OrderPendingController;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CartControllerTest extends CartScreen {

    private String text(int id) {
        return ((TextView) maps.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) maps.findViewById(id)).setText(text);
    }

    @Test
    public void aCashOrderShowsThePendingScreenAndOffersTheFavouriteCart() throws Exception {
        // Pad thai at the bistro shows three rows: the product, the service fee and the assisted
        // pick-up fee. The assisted fee is present because take-out is the starting choice.
        View rows = openCart("Pad thai");
        assertNotNull(withText(rows, "Pad thai"));
        assertNotNull(withText(rows, "Service fee"));
        assertNotNull(withText(rows, "Assisted pick-up"));
        type(R.id.comment, "ABC-123");
        Spinner times = maps.findViewById(R.id.timeSpinner);
        // Keeps the selected time slot to compare it with the requested delivery time the server
        // receives.
        String due = (String) times.getSelectedItem();
        click(maps.findViewById(R.id.order_button));

        // pendingOrderId waits for the pending screen and builds the order id from the digits in
        // its title.
        JsonObject order = server.order(pendingOrderId()).json;
        assertEquals("ABC-123", order.get("comment").getAsString());
        assertEquals("b-pad-thai", order.getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString());
        // Parses the sent date with the app's date format and reformats it as hours and minutes,
        // so it can match the spinner label.
        assertEquals(due, new SimpleDateFormat("HH:mm").format(
                new SimpleDateFormat(NetworkModule.DATE_FORMAT).parse(order.get("requestedDeliveryDate").getAsString())));
        assertEquals(OrderStatus.PENDING, cart().getStatus());

        // After a cash order the app asks whether to save the cart as the favourite, and accepting
        // stores it.
        AlertDialog favourite = ShadowAlertDialog.getLatestAlertDialog();
        click(favourite.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("b-pad-thai", preferences().getFavoriteCart().getItemsAsList().get(0).getId());
        // The geofences around the place report to GeofenceIntentService.
        assertNotNull(PendingIntent.getService(app(), 0, new Intent(app(), GeofenceIntentService.class), PendingIntent.FLAG_NO_CREATE));
    }

    @Test
    public void pickUpDropsTheAssistedFeeAndTheCarPlate() throws Exception {
        View rows = openCart("Pad thai");
        // Before the toggle the bar shows 2915 Ft: 2490 for the product, a 125 service fee and the
        // 300 assisted pick-up fee.
        assertEquals(maps.getString(R.string.price_wo_decimals, 2915.0, "Ft", 1), text(R.id.appbar_price));
        click(maps.findViewById(R.id.pick_up_toggle_button));
        assertEquals(View.GONE, maps.findViewById(R.id.takeout_details_layout).getVisibility());
        assertEquals("Collect it at the counter.", text(R.id.pickup_description));
        // 2490 Ft and the 5% service fee, without the 10% assisted pick-up fee.
        assertEquals(maps.getString(R.string.price_wo_decimals, 2615.0, "Ft", 1), text(R.id.appbar_price));
        click(maps.findViewById(R.id.order_button));
        waitUntil(() -> top(maps) instanceof OrderPendingController);
    }

    @Test
    public void theFieldsAreCheckedOneAtATimeInOrder() throws Exception {
        openCart("Lemonade");
        click(maps.findViewById(R.id.order_button));
        // The empty comment is flagged first, before any invoice field is checked.
        assertNotNull(((EditText) maps.findViewById(R.id.comment)).getError());

        type(R.id.comment, "ABC-123");
        ((Switch) maps.findViewById(R.id.invoice_switch)).setChecked(true);
        assertEquals(View.VISIBLE, maps.findViewById(R.id.invoice_input_layout).getVisibility());
        // The loop expects the checks in this field order. Each click must flag only the next
        // empty field and keep the cart on top, and typing x into that field moves the check on to
        // the next one.
        int[] fields = {R.id.invoiceNameInput, R.id.invoiceZipInput, R.id.invoiceCityInput,
                R.id.invoiceAddressInput, R.id.invoiceVatNumInput};
        for (int field : fields) {
            click(maps.findViewById(R.id.order_button));
            assertNotNull(((EditText) maps.findViewById(field)).getError());
            assertTrue(top(maps) instanceof CartController);
            type(field, "x");
        }
        click(maps.findViewById(R.id.order_button));
        waitUntil(() -> top(maps) instanceof OrderPendingController);
        // The invoice details typed in are saved with the order, so the VAT id reads back as x.
        assertEquals("x", preferences().getInvoiceDetails().getVatId());
    }

    @Test
    public void aCartOfFeesAloneIsEmpty() throws Exception {
        View rows = openCart("Lemonade");
        click(inRow(rows, "Lemonade", R.id.remove_item));
        // Removing the only product leaves the service fee row in the list, yet the order is still
        // refused as an empty cart.
        assertNull(withText(rows, "Lemonade"));
        assertNotNull(withText(rows, "Service fee"));
        click(maps.findViewById(R.id.order_button));
        assertEquals(maps.getString(R.string.empty_card), ShadowToast.getTextOfLatestToast());
        assertTrue(top(maps) instanceof CartController);
    }

    @Test
    public void removingARowLeavesCashAloneAndCardCanBeChosenAgain() throws Exception {
        View rows = openCart("Lemonade", "Pad thai");
        ToggleButton cash = maps.findViewById(R.id.pay_cash_toggle_button);
        ToggleButton card = maps.findViewById(R.id.pay_card_toggle_button);
        // Card is chosen before the removal, and the assertions below expect the removal to switch
        // the choice back to cash.
        click(card);
        click(inRow(rows, "Lemonade", R.id.remove_item));
        assertTrue(cash.isChecked());
        assertFalse(card.isChecked());
        click(card);
        assertFalse(cash.isChecked());
        type(R.id.comment, "ABC-123");
        click(maps.findViewById(R.id.order_button));
        // A card order opens the payment page for a result. The order id in its URL follows the
        // first '=' and is used to look the order up on the server.
        waitUntil(() -> shadowOf(maps).peekNextStartedActivityForResult() != null);
        String url = shadowOf(maps).peekNextStartedActivityForResult().intent.getStringExtra("URL");
        assertEquals("BARION", server.order(url.substring(url.indexOf('=') + 1)).json.get("paymentType").getAsString());
    }

    @Test
    public void onlyOnePaymentAndOneDayIsChosen() throws Exception {
        openCart("Lemonade");
        ToggleButton cash = maps.findViewById(R.id.pay_cash_toggle_button);
        ToggleButton card = maps.findViewById(R.id.pay_card_toggle_button);
        // Cash is checked at the start, and the two payment toggles act as a pair: clicking the
        // one already checked leaves it checked.
        assertTrue(cash.isChecked());
        click(card);
        assertTrue(card.isChecked());
        assertFalse(cash.isChecked());
        click(card);
        assertTrue(card.isChecked());
        click(cash);
        assertFalse(card.isChecked());

        // The second day button carries the tomorrow label.
        assertEquals(maps.getString(R.string.tomorrow), text(R.id.tomorrow_toggle_button));
        click(maps.findViewById(R.id.tomorrow_toggle_button));
        assertFalse(((ToggleButton) maps.findViewById(R.id.today_toggle_button)).isChecked());
        // Tomorrow's slots start when its window opens, at midnight.
        assertEquals("00:00", ((Spinner) maps.findViewById(R.id.timeSpinner)).getSelectedItem());
        type(R.id.comment, "ABC-123");
        click(maps.findViewById(R.id.order_button));
        // The requested date must fall on tomorrow's day of the year, at hour 0.
        JsonObject order = server.order(pendingOrderId()).json;
        Calendar due = Calendar.getInstance();
        due.setTime(new SimpleDateFormat(NetworkModule.DATE_FORMAT).parse(order.get("requestedDeliveryDate").getAsString()));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), due.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, due.get(Calendar.HOUR_OF_DAY));
    }
}
