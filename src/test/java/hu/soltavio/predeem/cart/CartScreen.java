package hu.soltavio.predeem.cart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.cart.controller.CartController;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.order.pending.controller.OrderPendingController;

/**
 * Opens the cart as a user does: the bistro's pin, its products, then the cart bar.
 */
public abstract class CartScreen extends AppTest {

    protected MapsActivity maps;
    protected String token;

    protected View openCart(String... products) throws Exception {
        placeDeviceAt(47.4979, 19.0402);
        token = signUp();
        maps = startMaps();
        waitUntil(() -> markers(maps).size() == 4);
        return fillCart(products);
    }

    /** From the map on screen, puts the bistro's products into the cart and opens it. */
    protected View fillCart(String... products) {
        click(marker(maps, "p-bistro"));
        View menu = maps.findViewById(R.id.category_recycler_view);
        waitUntil(() -> withText(menu, products[0]) != null);
        for (String product : products) {
            click(inRow(menu, product, R.id.add_item));
        }
        click(maps.findViewById(R.id.cart_button_bar));
        waitUntil(() -> top(maps) instanceof CartController
                && ((Spinner) maps.findViewById(R.id.timeSpinner)).getAdapter() != null
                && ((ViewGroup) maps.findViewById(R.id.cart_list)).getChildCount() > 0);
        return maps.findViewById(R.id.cart_list);
    }

    /** The id of the order that the pending screen shows, once the app has loaded it. */
    protected String pendingOrderId() {
        waitUntil(() -> top(maps) instanceof OrderPendingController
                && ((TextView) maps.findViewById(R.id.title)).getText().length() > 0);
        return "o" + ((TextView) maps.findViewById(R.id.title)).getText().toString().replaceAll("\\D", "");
    }
}
