/*
 * Tests the screen shown while an order waits for the shop. Each test marks the local cart PENDING
 * before starting the map, so the activity opens on the pending order; when the server has no open
 * order, it goes home and clears that status. A cancel is confirmed through an AppCompat dialog
 * and must end with the order REMOVED on the server and home on top, even when it is confirmed
 * before the order has loaded.
 */
package hu.soltavio.predeem.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.home.HomeController;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.model.OrderStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OrderPendingControllerTest extends AppTest {

    @Test
    public void thePendingOrderShowsItsNumberAndCanBeCancelled() throws Exception {
        String token = signUp();
        String orderId = placeOrder(token, "p-bistro", "b-curry", "ONTHESPOT");
        cart().setStatus(OrderStatus.PENDING);
        MapsActivity maps = startMaps();
        String number = server.order(orderId).json.get("orderNumber").getAsString();
        String title = maps.getString(R.string.order_placed_pending_w_order_number, number);
        waitUntil(() -> title.equals(((TextView) maps.findViewById(R.id.title)).getText().toString()));
        // The shop list button is hidden while the order is pending and comes back after
        // cancelling.
        assertEquals(View.GONE, maps.findViewById(R.id.listButton).getVisibility());

        click(maps.findViewById(R.id.cancel_order));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> top(maps) instanceof HomeController);
        assertEquals("REMOVED", server.order(orderId).json.get("status").getAsString());
        // Cancelling also clears the local cart status.
        assertNull(cart().getStatus());
        assertEquals(View.VISIBLE, maps.findViewById(R.id.listButton).getVisibility());
    }

    @Test
    public void cancellingBeforeTheOrderHasLoadedStillCancelsIt() throws Exception {
        String orderId = placeOrder(signUp(), "p-bistro", "b-curry", "ONTHESPOT");
        cart().setStatus(OrderStatus.PENDING);
        MapsActivity maps;
        // The stand-in answers only once the cancel is confirmed.
        synchronized (server) {
            maps = startMaps();
            // Cancel is pressed and confirmed before any reply, while the order details are still
            // unloaded, and the request must still reach the server.
            click(maps.findViewById(R.id.cancel_order));
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        }
        waitUntil(() -> top(maps) instanceof HomeController);
        assertEquals("REMOVED", server.order(orderId).json.get("status").getAsString());
    }

    @Test
    public void withoutAnOpenOrderItGoesHome() throws Exception {
        signUp();
        // This gives a pending status with no order on the server behind it.
        cart().setStatus(OrderStatus.PENDING);
        MapsActivity maps = startMaps();
        waitUntil(() -> top(maps) instanceof HomeController);
        assertNull(preferences().getCart().getStatus());
    }
}
