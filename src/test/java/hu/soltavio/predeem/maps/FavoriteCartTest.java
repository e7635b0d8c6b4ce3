package hu.soltavio.predeem.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.cart.controller.CartController;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.model.OrderStatus;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.order.pending.controller.OrderPendingController;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FavoriteCartTest extends AppTest {

    private static void saveFavourite(String token) throws Exception {
        Place bistro = place(token, "p-bistro");
        Cart favourite = new Cart(app().getResources());
        favourite.setPlace(bistro);
        favourite.addItemToCart(bistro.getItems().get(1).getProducts().get(0));
        preferences().saveFavoriteCart(favourite);
    }

    @Test
    public void theSavedCartOpensAgain() throws Exception {
        saveFavourite(signUp());
        MapsActivity maps = startMaps();
        waitUntil(() -> markers(maps).size() == 4);
        assertEquals(View.VISIBLE, maps.findViewById(R.id.favorite_cart).getVisibility());
        click(maps.findViewById(R.id.favorite_cart));
        View rows = maps.findViewById(R.id.cart_list);
        waitUntil(() -> top(maps) instanceof CartController && withText(rows, "Lemonade") != null);
        assertEquals("b-lemonade", preferences().getCart().getItemsAsList().get(0).getId());
    }

    @Test
    public void itIsRefusedWhileAnOrderRuns() throws Exception {
        String token = signUp();
        saveFavourite(token);
        placeOrder(token, "p-bistro", "b-curry", "ONTHESPOT");
        cart().setStatus(OrderStatus.PENDING);
        MapsActivity maps = startMaps();
        waitUntil(() -> withText(maps.findViewById(R.id.controller_container), "Cancel order") != null);
        click(maps.findViewById(R.id.favorite_cart));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(maps.getString(R.string.you_have_a_pending_order),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertTrue(top(maps) instanceof OrderPendingController);
    }
}
