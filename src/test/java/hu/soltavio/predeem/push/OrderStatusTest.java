/*
 * Follows a pending order through the changes a shop can make and checks which screen the map
 * activity ends on. Each test places an order, marks the cart pending and waits for the pending
 * screen. The shop's action is then set on the server, and the app learns of it either through the
 * 30-second poll or through a push handed straight to the messaging service. The two fields hold
 * the activity and order of the running test, and startWithPendingOrder sets them before any other
 * step.
 */
package hu.soltavio.predeem.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.home.HomeController;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.model.OrderStatus;
import hu.soltavio.predeem.order.accepted.controller.OrderDetailsController;
import hu.soltavio.predeem.order.pending.controller.OrderPendingController;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class OrderStatusTest extends AppTest {

    private MapsActivity maps;
    private String orderId;

    private void startWithPendingOrder() throws Exception {
        orderId = placeOrder(signUp(), "p-bistro", "b-curry", "ONTHESPOT");
        cart().setStatus(OrderStatus.PENDING);
        maps = startMaps();
        // The pending controller on top and four markers show that the map has loaded its places
        // and restored the order, so later steps do not race the start-up.
        waitUntil(() -> top(maps) instanceof OrderPendingController && markers(maps).size() == 4);
    }

    private static void push(String clickAction, String message) {
        Bundle data = new Bundle();
        data.putString("click_action", clickAction);
        data.putString("message", message);
        // A fresh service is built for each push. The main looper is then run so that the
        // broadcast, and the screen changes it causes, are done before the caller checks anything.
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shop acts on the order, and the next round of polling, 30 s on, sees it. */
    private void shopActsAndThePollComes(String action) throws Exception {
        startWithPendingOrder();
        server.shopAction(orderId, action, null);
        // Idling the main looper over 30 s of fake time fires the delayed poll without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void pollingSeesTheShopAcceptTheOrder() throws Exception {
        shopActsAndThePollComes("accept");
        waitUntil(() -> top(maps) instanceof OrderDetailsController);
        assertEquals(OrderStatus.ACCEPTED, preferences().getCart().getStatus());
    }

    @Test
    public void pollingSeesTheShopRemoveTheOrder() throws Exception {
        shopActsAndThePollComes("remove");
        waitUntil(() -> top(maps) instanceof HomeController);
        assertNull(preferences().getCart().getStatus());
    }

    @Test
    public void aDeclinePushShowsTheShopsMessageAndGoesHome() throws Exception {
        startWithPendingOrder();
        // The server state is changed before the push, so whatever the app fetches after the push
        // already shows the decline.
        server.shopAction(orderId, "decline", null);
        push(PushClickAction.ORDER_DECLINED, "Sold out today");
        waitUntil(() -> top(maps) instanceof HomeController);
        assertEquals("Sold out today",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        // A declined order leaves the cart with no status, as a removed one does.
        assertNull(cart().getStatus());
    }

    @Test
    public void anEarlyMessagePushShowsTheOrderDetails() throws Exception {
        startWithPendingOrder();
        server.shopAction(orderId, "accept", null);
        server.shopAction(orderId, "early-message", "Ready in 5 minutes");
        push(PushClickAction.EARLY_MESSAGE, "Ready in 5 minutes");
        waitUntil(() -> top(maps) instanceof OrderDetailsController
                && "Ready in 5 minutes".equals(((TextView) maps.findViewById(R.id.can_pickup_sooner)).getText().toString()));
        assertEquals("Ready in 5 minutes", cart().getEarlyMessage());
    }

    @Test
    public void aTakenOrderIsRatedAndClosed() throws Exception {
        startWithPendingOrder();
        server.shopAction(orderId, "deliver", null);
        push(PushClickAction.ORDER_TAKEN, "Enjoy your meal");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rate_button) != null);
        // Rating starts only once the server lists no open orders for the user.
        waitUntil(() -> server.order(orderId).json != null && openOrders() == 0);
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingbar)).setRating(4);
        click(rating.findViewById(R.id.dialog_rate_button));
        waitUntil(() -> server.order(orderId).json.has("rating"));
        assertEquals(4.0, server.order(orderId).json.get("rating").getAsDouble(), 0);
        // The home screen is checked by its exact class here rather than with instanceof.
        assertEquals(HomeController.class, top(maps).getClass());
    }

    /**
     * Asks the server directly with the stored access token and counts the entries of the JSON
     * array it returns.
     */
    private int openOrders() {
        return com.google.gson.JsonParser.parseString(http("GET", "orders", preferences().getAccessToken(), null))
                .getAsJsonArray().size();
    }
}
