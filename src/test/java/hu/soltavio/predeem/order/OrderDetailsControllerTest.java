/*
 * Tests the screen for an accepted order: its details, the arrival notice, navigation, being late,
 * cancelling, price formatting, and a place that forbids cancelling. open places an on-the-spot
 * order, sets its due time on the server a given number of minutes ahead, has the shop accept it,
 * marks the local cart accepted and starts the map. It then waits until the order number shows. It
 * sets the maps and orderId fields, which text and due use to read a view's text and the server's
 * due date string.
 */
package hu.soltavio.predeem.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.home.HomeController;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.model.OrderStatus;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;
import hu.soltavio.predeem.utils.LateDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class OrderDetailsControllerTest extends AppTest {

    private MapsActivity maps;
    private String orderId;

    private void open(String placeId, String productId, long dueInMinutes) throws Exception {
        String token = signUp();
        orderId = placeOrder(token, placeId, productId, "ONTHESPOT");
        // The due date is written in NetworkModule.DATE_FORMAT, the same format the tests parse
        // later; a dueInMinutes of 60 puts it one hour ahead.
        server.order(orderId).json.addProperty("requestedDeliveryDate", new SimpleDateFormat(NetworkModule.DATE_FORMAT)
                .format(new Date(System.currentTimeMillis() + dueInMinutes * 60_000)));
        server.shopAction(orderId, "accept", null);
        // With the cart marked accepted, the map opens on this order, as the wait for its number
        // below confirms.
        cart().setStatus(OrderStatus.ACCEPTED);
        maps = startMaps();
        String number = maps.getString(R.string.order_number, server.order(orderId).json.get("orderNumber").getAsString());
        waitUntil(() -> number.equals(text(R.id.order_number)));
    }

    private String text(int id) {
        return ((TextView) maps.findViewById(id)).getText().toString();
    }

    private String due() {
        return server.order(orderId).json.get("requestedDeliveryDate").getAsString();
    }

    @Test
    public void theAcceptedOrderShowsItsDetailsAndTheShopLearnsOfTheArrival() throws Exception {
        open("p-bistro", "b-curry", 60);
        assertEquals("Corner Bistro", text(R.id.place_name));
        assertEquals("Thai kitchen", text(R.id.place_type));
        // The bistro prices in Ft; 2790.0 is the curry's price put through the only_price
        // resource.
        assertEquals(maps.getString(R.string.only_price, 2790.0, "Ft"), text(R.id.price));
        assertTrue(withText(maps.findViewById(R.id.recycler_view), "Green curry") != null);

        click(maps.findViewById(R.id.details_button));
        click(maps.findViewById(R.id.arrive_soon_button));
        // The button becomes disabled once the server has recorded arriveSoon.
        waitUntil(() -> !maps.findViewById(R.id.arrive_soon_button).isEnabled());
        assertTrue(server.order(orderId).json.has("arriveSoon"));
        assertEquals(maps.getString(R.string.notified_soon_there), text(R.id.arrive_soon_button));

        click(maps.findViewById(R.id.fab));
        Intent navigation = shadowOf(maps).getNextStartedActivity();
        // The navigation intent is a geo URI that queries the place's coordinates at six decimals.
        assertEquals("geo:0,0?q=47.498100,19.040500", navigation.getDataString());
    }

    @Test
    public void beingLateMovesThePickUpTime() throws Exception {
        open("p-bistro", "b-curry", 60);
        String before = due();
        click(maps.findViewById(R.id.late_order));
        LateDialog late = (LateDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) late.findViewById(R.id.late_seekbar)).setProgress(10);
        // Progress 10 on the late bar must move the due time by exactly 20 minutes, as checked
        // below.
        click(late.findViewById(R.id.late_send));
        waitUntil(() -> !due().equals(before));
        Date after = new SimpleDateFormat(NetworkModule.DATE_FORMAT).parse(due());
        assertEquals(20 * 60_000, after.getTime() - new SimpleDateFormat(NetworkModule.DATE_FORMAT).parse(before).getTime());
        // The take-over time on screen follows the new due time, formatted as HH:mm.
        waitUntil(() -> text(R.id.takeover_time).equals(new SimpleDateFormat("HH:mm").format(after)));
    }

    @Test
    public void cancellingAsksFirstAndGoesHome() throws Exception {
        open("p-bistro", "b-curry", 60);
        click(maps.findViewById(R.id.cancel_order));
        // Cancelling asks first in an AppCompat dialog, and its positive button confirms.
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> top(maps) instanceof HomeController);
        // The server marks the cancelled order as REMOVED.
        assertEquals("REMOVED", server.order(orderId).json.get("status").getAsString());
    }

    @Test
    public void cancellingWithinTwentyMinutesWarnsFirst() throws Exception {
        // With the order due in 15 minutes, a platform alert with a warning comes before the
        // cancel; confirming it still goes home.
        open("p-bistro", "b-curry", 15);
        click(maps.findViewById(R.id.cancel_order));
        android.app.AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(maps.getString(R.string.delivery_less_than_an_hour),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        click(warning.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> top(maps) instanceof HomeController);
    }

    @Test
    public void pricesWithCentsShowTheirLastCent() throws Exception {
        // 1.15 is 114.99999999999999 cents as a double.
        open("p-bakery", "k-croissant", 60);
        // Both the total and the product's unit price must show 1.15, not 1.14.
        assertEquals(maps.getString(R.string.only_price, 1.15, "EUR"), text(R.id.price));
        assertEquals(maps.getString(R.string.product_pricing, 1.15, "EUR", "piece"),
                ((TextView) inRow(maps.findViewById(R.id.recycler_view), "Croissant", R.id.product_pricing)).getText().toString());
    }

    @Test
    public void aPlaceThatForbidsCancellingHidesTheButton() throws Exception {
        open("p-bakery", "k-loaf", 60);
        // The test waits until the details layout shows, so that GONE below reflects the place's
        // rule and not a screen still loading.
        waitUntil(() -> maps.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, maps.findViewById(R.id.cancel_order).getVisibility());
    }
}
