/*
 * Tests the place screen opened from a map pin: its menu, adding and removing products, prices,
 * tags, product info, a passive place, a refused request, and closing. open signs up, waits for
 * the four pins, taps the given place and waits until the place controller shows the first product
 * in the menu list. It keeps that list in the menu field for inRow and withText lookups, and text
 * reads a view of the current maps activity.
 */
package hu.soltavio.predeem.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.home.HomeController;
import hu.soltavio.predeem.maps.MapsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PlaceControllerTest extends AppTest {

    private MapsActivity maps;
    private View menu;

    private void open(String placeId, String firstProduct) throws Exception {
        signUp();
        maps = startMaps();
        waitUntil(() -> markers(maps).size() == 4);
        click(marker(maps, placeId));
        menu = maps.findViewById(R.id.category_recycler_view);
        waitUntil(() -> top(maps) instanceof PlaceController && withText(menu, firstProduct) != null);
    }

    private String text(int id) {
        return ((TextView) maps.findViewById(id)).getText().toString();
    }

    @Test
    public void productsGoIntoTheCartWithBadgeAndPrice() throws Exception {
        open("p-bistro", "Pad thai");
        assertEquals("Corner Bistro", text(R.id.place_name));
        // The bistro's ordering window reads as 00:00-02:00.
        assertEquals(maps.getString(R.string.order_time, "00:00-02:00"), text(R.id.order_time));
        assertEquals("2490 Ft / portion", ((TextView) inRow(menu, "Pad thai", R.id.product_pricing)).getText().toString());

        click(inRow(menu, "Pad thai", R.id.add_item));
        click(inRow(menu, "Pad thai", R.id.add_item));
        // Two taps give a badge of 2 and a cart count of 2 under the product's id.
        assertEquals("2", ((TextView) inRow(menu, "Pad thai", R.id.badge)).getText().toString());
        assertEquals(2, cart().getItems().get("b-pad-thai").getNumber());
        // 4980 Ft and the 5% service fee of 249 Ft.
        assertEquals(maps.getString(R.string.price_wo_decimals, 5229.0, "Ft", 2), text(R.id.price));

        // Removing both again leaves the badge INVISIBLE rather than GONE and empties the cart.
        click(inRow(menu, "Pad thai", R.id.remove_item));
        click(inRow(menu, "Pad thai", R.id.remove_item));
        assertEquals(View.INVISIBLE, inRow(menu, "Pad thai", R.id.badge).getVisibility());
        assertTrue(cart().getItemsAsList().isEmpty());
    }

    @Test
    public void pricesWithCentsShowTheirLastCent() throws Exception {
        // 1.15 is 114.99999999999999 cents as a double.
        open("p-bakery", "Croissant");
        assertEquals(maps.getString(R.string.product_pricing, 1.15, "EUR", "piece"),
                ((TextView) inRow(menu, "Croissant", R.id.product_pricing)).getText().toString());
    }

    @Test
    public void aPlaceTheServerRefusesSaysWhyAndGoesHome() throws Exception {
        signUp();
        maps = startMaps();
        waitUntil(() -> markers(maps).size() == 4);
        // Replacing the stored token makes the next place request fail; the test expects the toast
        // text and a return home.
        preferences().putAccessToken("expired");
        click(marker(maps, "p-bistro"));
        waitUntil(() -> top(maps) instanceof HomeController);
        assertEquals("Please log in.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTagShowsOnlyItsCategory() throws Exception {
        open("p-bistro", "Pad thai");
        // Showing the menu relabels the button with hide_menu and makes the tag list available to
        // click.
        click(maps.findViewById(R.id.show_menu_button));
        assertEquals(maps.getString(R.string.hide_menu), text(R.id.show_menu_button));
        // Picking the Drinks tag narrows the menu to that category.
        click(withText(maps.findViewById(R.id.tags_recycler_view), "Drinks"));
        assertNull(withText(menu, "Pad thai"));
        assertNotNull(withText(menu, "Lemonade"));
    }

    @Test
    public void productInfoShowsItsComment() throws Exception {
        open("p-bistro", "Pad thai");
        // The info button shows the product's comment as the message of an alert.
        click(inRow(menu, "Pad thai", R.id.product_info));
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rice noodles with peanuts.", ((TextView) info.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aPassivePlaceWarnsAndTakesNoOrders() throws Exception {
        open("p-pharmacy", "Plasters");
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(maps.getString(R.string.temporary_unavailable),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // The cart bar and the add buttons are hidden, so no product can be added.
        assertEquals(View.GONE, maps.findViewById(R.id.cart_button_bar).getVisibility());
        assertEquals(View.GONE, inRow(menu, "Plasters", R.id.add_item).getVisibility());
    }

    @Test
    public void closeGoesHome() throws Exception {
        open("p-bakery", "Sourdough loaf");
        click(maps.findViewById(R.id.close));
        // Closing takes effect at once, with no wait needed.
        assertTrue(top(maps) instanceof HomeController);
    }
}
