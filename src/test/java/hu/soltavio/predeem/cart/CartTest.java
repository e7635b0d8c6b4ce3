/*
 * Unit-tests the Cart arithmetic without any UI. Each case builds a Place with a service fee and a
 * fixed assisted pick-up fee (10%, between 300 and 1500), puts one product in a new Cart, and
 * reads prices, fee rows and counts. The worked numbers pin down several rules: a fee is a percent
 * of the product total clamped to its bounds, and forint amounts round to whole units while other
 * currencies keep cents. The assisted fee row appears only with take-out, and items count up and
 * down by product id.
 */
package hu.soltavio.predeem.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.model.AssistedPickupFee;
import hu.soltavio.predeem.model.ExtraFee;
import hu.soltavio.predeem.model.OrderItem;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.model.Product;
import hu.soltavio.predeem.retrofit.request.OrderRequest;
import hu.soltavio.predeem.retrofit.request.PaymentType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Sets the name, percent and bounds on either fee type, and the generic return hands an
     * ExtraFee back as its own type.
     */
    private static <T extends AssistedPickupFee> T fee(T fee, String name, double percent, double min, double max) {
        fee.setName(name);
        fee.setPercent(percent);
        fee.setMinValue(min);
        fee.setMaxValue(max);
        return fee;
    }

    /**
     * Builds a Cart with the Robolectric application's resources and adds number copies of the
     * product to it.
     */
    private static Cart cart(String currency, double percent, double min, double max, Product product, int number) {
        Place place = new Place();
        place.setCurrency(currency);
        place.setExtraFee(fee(new ExtraFee(), "Service fee", percent, min, max));
        place.setAssistedPickupFee(fee(new AssistedPickupFee(), "Assisted pick-up", 10, 300, 1500));
        Cart cart = new Cart(RuntimeEnvironment.getApplication().getResources());
        cart.setPlace(place);
        cart.addItemToCart(product, number);
        return cart;
    }

    /**
     * The id is also used as the product's name, and the preparation time is passed last.
     */
    private static Product product(String id, double price, long preparationTime) {
        return new Product(id, id, price, "piece", "", preparationTime);
    }

    @Test
    public void theExtraFeeIsAPercentWithinItsBoundsInWholeForints() {
        // 5% of 4980 is 249, inside 100..2000.
        assertEquals(5229, cart("Ft", 5, 100, 2000, product("a", 2490, 0), 2).getPriceWithExtraFee(), 0);
        // 50% of 4980 is capped at 1000; 1% of it is raised to 100.
        assertEquals(5980, cart("Ft", 50, 100, 1000, product("a", 2490, 0), 2).getPriceWithExtraFee(), 0);
        // 1% of 4980 is 49.8, which is raised to the minimum of 100, so the total is 4980 + 100 =
        // 5080.
        assertEquals(5080, cart("Ft", 1, 100, 1000, product("a", 2490, 0), 2).getPriceWithExtraFee(), 0);
        // 5% of 2490 is 124.5, rounded to 125 forints.
        Cart forints = cart("Ft", 5, 0, 2000, product("a", 2490, 0), 1);
        assertEquals(2615, forints.getPriceWithExtraFee(), 0);
        assertEquals(125, forints.getExtraFee(), 0);
        // Other currencies keep cents: 10% of 13.5 is 1.35.
        assertEquals(14.85, cart("EUR", 10, 0, 100, product("a", 4.5, 0), 3).getPriceWithExtraFee(), 1e-9);
    }

    @Test
    public void centsAreKeptWhereTheDoubleFallsShort() {
        // 50% of 2.3 is 1.15, which is 114.99999999999999 cents as a double.
        Cart cart = cart("EUR", 50, 0, 100, product("a", 2.3, 0), 1);
        assertEquals(3.45, cart.getPriceWithExtraFee(), 1e-9);
        assertEquals(1.15, cart.getExtraFee(), 1e-9);
        // OrderRequest receives the cart's extra fee and gives back the same 1.15, so the request
        // carries the cents the cart computed.
        OrderRequest request = new OrderRequest(cart.getItemsAsList(), false, "", "place", null, PaymentType.ONTHESPOT,
                false, cart.getExtraFee(), cart.getAssistedPickupFee());
        assertEquals(1.15, request.getExtraFee(), 1e-9);
    }

    @Test
    public void theAssistedPickUpFeeComesOnlyWithTakeOut() {
        Cart cart = cart("Ft", 5, 100, 2000, product("a", 2490, 0), 1);
        // Without take-out there are two rows: the product and the service fee.
        assertEquals(2, cart.getItemsAsListWithExtraFee().size());
        cart.setTakeOut(true);
        List<OrderItem> rows = cart.getItemsAsListWithExtraFee();
        assertEquals("Assisted pick-up", rows.get(2).getName());
        // 10% of 2490 is 249, raised to its minimum of 300.
        assertEquals(300, rows.get(2).getPrice(), 0);
        // 2490 + 125 service fee + 300 assisted fee = 2915.
        assertEquals(2915, cart.getPriceWithExtraFee(), 0);
        // The plain item list holds products only, without the fee rows.
        assertEquals(1, cart.getItemsAsList().size());
        // In forints the fee is rounded, and its row charges what is stored: 10% of 3456 is 345.6.
        Cart forints = cart("Ft", 5, 100, 2000, product("a", 3456, 0), 1);
        forints.setTakeOut(true);
        assertEquals(346, forints.getItemsAsListWithExtraFee().get(2).getPrice(), 0);
        assertEquals(346, forints.getAssistedPickupFee(), 0);
    }

    @Test
    public void aFixedPriceLineListsNoSubproducts() {
        // A line built from a fixed price has no subproducts, so its text is empty rather than
        // null.
        assertEquals("", new OrderItem(new Place(), "Take-out", 300, "takeoutPrice").subProductsListText());
    }

    @Test
    public void itemsCountUpAndDownByProduct() {
        Product curry = product("curry", 2790, 1_200_000);
        Cart cart = cart("Ft", 5, 100, 2000, product("soup", 990, 300_000), 1);
        cart.addItemToCart(curry);
        cart.addItemToCart(curry);
        // One soup and two curries count as 3.
        assertEquals(3, cart.getNumberOfItems());
        // The longest preparation and the place's delay in seconds.
        cart.getPlace().setTakeoutDelay(300);
        // Curry's 1 200 000 outlasts soup's 300 000, and the 300 s delay adds 300 000 ms, giving 1
        // 500 000.
        assertEquals(1_500_000, (long) cart.getPreparationTime());
        cart.removeItemFromCart(curry);
        // Each removal lowers the product's number by one, and at zero its entry leaves the map.
        assertEquals(1, cart.getItems().get("curry").getNumber());
        cart.removeItemFromCart(curry);
        assertNull(cart.getItems().get("curry"));
        // Adding soup with a count of 4 sets its entry to 4 instead of adding to the existing 1,
        // so the total is 4, not 5.
        cart.addItemToCart(product("soup", 990, 0), 4);
        assertEquals(4, cart.getNumberOfItems());
    }
}
