/*
 * Tests the favourite cart: saving it after ordering, reopening it from the map, changing it, and
 * refusing it while an order runs. saveFavourite builds a bistro cart directly and stores it in
 * preferences. orderAndAnswer orders whatever cart is on screen, answers the keep-it question with
 * the given button, has the shop remove the order and waits until home shows. The maps field comes
 * from CartScreen, and startMaps replaces it where a test needs a fresh activity.
 */
package hu.soltavio.predeem.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.cart.CartScreen;
import hu.soltavio.predeem.cart.controller.CartController;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.home.HomeController;
import hu.soltavio.predeem.model.OrderStatus;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.order.pending.controller.OrderPendingController;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FavoriteCartTest extends CartScreen {

    private static void saveFavourite(String token) throws Exception {
        Place bistro = place(token, "p-bistro");
        Cart favourite = new Cart(app().getResources());
        favourite.setPlace(bistro);
        // This takes the second product of the first menu group and the first product of the
        // second; the time test relies on Green curry being one of them.
        favourite.addItemToCart(bistro.getItems().get(0).getProducts().get(1));
        favourite.addItemToCart(bistro.getItems().get(1).getProducts().get(0));
        preferences().saveFavoriteCart(favourite);
    }

    /** Orders the cart on screen, answers whether to keep it, and the shop removes the order. */
    private void orderAndAnswer(int answer) throws Exception {
        ((EditText) maps.findViewById(R.id.comment)).setText("ABC-123");
        click(maps.findViewById(R.id.order_button));
        String orderId = pendingOrderId();
        // After ordering, the keep-it question is the latest alert dialog; answer is a
        // DialogInterface button constant.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(answer));
        server.shopAction(orderId, "remove", null);
        // Idling the main looper for thirty seconds lets posted and delayed main-thread work run,
        // so the screen can move home after the removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil(() -> top(maps) instanceof HomeController);
    }

    @Test
    public void theCartSavedOnAskingOpensAgain() throws Exception {
        openCart("Pad thai");
        orderAndAnswer(DialogInterface.BUTTON_POSITIVE);
        fillCart("Lemonade");
        // The first order is kept as favourite; the second, answered no, must not replace it, so
        // Pad thai comes back below and Lemonade does not.
        orderAndAnswer(DialogInterface.BUTTON_NEGATIVE);
        // The map screen shows the button when it opens with a favourite saved.
        maps = startMaps();
        waitUntil(() -> markers(maps).size() == 4);
        assertEquals(View.VISIBLE, maps.findViewById(R.id.favorite_cart).getVisibility());
        click(maps.findViewById(R.id.favorite_cart));
        View rows = maps.findViewById(R.id.cart_list);
        waitUntil(() -> top(maps) instanceof CartController && withText(rows, "Pad thai") != null);
        assertNull(withText(rows, "Lemonade"));
        // The cart in preferences now holds the favourite's first item.
        assertEquals("b-pad-thai", preferences().getCart().getItemsAsList().get(0).getId());
    }

    @Test
    public void aChangeToItAsksForNewTimes() throws Exception {
        saveFavourite(signUp());
        maps = startMaps();
        waitUntil(() -> markers(maps).size() == 4);
        click(maps.findViewById(R.id.favorite_cart));
        View rows = maps.findViewById(R.id.cart_list);
        Spinner times = maps.findViewById(R.id.timeSpinner);
        // Waiting for a non-zero count makes sure the spinner is filled before its count is taken
        // as the baseline.
        waitUntil(() -> top(maps) instanceof CartController && withText(rows, "Green curry") != null && times.getCount() > 0);
        // Without the curry's 20 minutes, a pick-up time at least 15 minutes earlier opens.
        int slots = times.getCount();
        click(inRow(rows, "Green curry", R.id.remove_item));
        waitUntil(() -> times.getCount() > slots);
    }

    @Test
    public void itIsRefusedWhileAnOrderRuns() throws Exception {
        String token = signUp();
        saveFavourite(token);
        placeOrder(token, "p-bistro", "b-curry", "ONTHESPOT");
        // Marking the cart pending makes the map open on the running order, so the favourite
        // button meets a pending order.
        cart().setStatus(OrderStatus.PENDING);
        MapsActivity maps = startMaps();
        // The Cancel order text appears once the pending-order screen has loaded.
        waitUntil(() -> withText(maps.findViewById(R.id.controller_container), "Cancel order") != null);
        click(maps.findViewById(R.id.favorite_cart));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(maps.getString(R.string.you_have_a_pending_order),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The refusal leaves the pending-order screen on top.
        assertTrue(top(maps) instanceof OrderPendingController);
    }
}
