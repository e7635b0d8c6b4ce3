/*
 * Walks CustomOrderActivity through its steps for the bistro. A base step takes at most one pick,
 * a toppings step takes at most three, and a summary sets the count before the product goes into
 * the cart. The helpers find a product's row in the step container and press its add button or
 * read its quantity. The second test checks that back keeps the previous step's picks and that
 * back on the first step finishes the activity.
 */
package hu.soltavio.predeem.customorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.model.OrderItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CustomOrderActivityTest extends AppTest {

    private CustomOrderActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void add(String product) {
        click(inRow(activity.findViewById(R.id.step_container), product, R.id.add_button));
    }

    private String quantity(String product) {
        return ((TextView) inRow(activity.findViewById(R.id.step_container), product, R.id.quantity)).getText().toString();
    }

    @Test
    public void theStepsBuildOneProductThatLandsInTheCart() throws Exception {
        String token = signUp();
        cart().setPlace(place(token, "p-bistro"));
        cart().emptyCart();
        activity = Robolectric.buildActivity(CustomOrderActivity.class,
                new Intent().putExtra(CustomOrderActivity.KEY_PLACE_ID, "p-bistro")).setup().get();
        // Waits until the first step's title is shown before any click.
        waitUntil(() -> "Base (up to 1)".equals(text(R.id.step_title)));

        // Next with nothing picked shows the pick-one toast and stays on the step.
        click(activity.findViewById(R.id.next_button));
        assertEquals(activity.getString(R.string.custom_order_pick_one), ShadowToast.getTextOfLatestToast());
        add("Rice");
        // The base takes a single pick, so the second product stays at 0.
        add("Noodles");
        assertEquals("1", quantity("Rice"));
        assertEquals("0", quantity("Noodles"));

        click(activity.findViewById(R.id.next_button));
        assertEquals("Toppings (up to 3)", text(R.id.step_title));
        add("Tofu");
        add("Tofu");
        add("Egg");
        add("Chicken");
        // Tofu twice and Egg fill the three topping slots, so Chicken is not added.
        assertEquals("0", quantity("Chicken"));

        click(activity.findViewById(R.id.next_button));
        assertEquals(activity.getString(R.string.summary), text(R.id.step_title));
        // The summary lists each pick with its count, in step order, one per line.
        assertEquals("1x Rice\n2x Tofu\n1x Egg\n", text(R.id.custom_order_details));
        click(activity.findViewById(R.id.add_button));
        assertEquals("2x", text(R.id.quantity));
        // Two of the product at 1500 Ft each come to 3000 Ft.
        assertEquals("3000 Ft", text(R.id.price));

        click(activity.findViewById(R.id.next_button));
        assertTrue(activity.isFinishing());
        OrderItem custom = cart().getItemsAsList().get(0);
        // The cart line holds the chosen count of 2 at the unit price of 1500, with one subproduct
        // per distinct pick: Rice, Tofu and Egg.
        assertTrue(custom.getId().startsWith("custom_order_"));
        assertEquals(2, custom.getNumber());
        assertEquals(1500, custom.getPrice(), 0);
        assertEquals(3, custom.getSubproducts().size());
    }

    @Test
    public void backReturnsToThePreviousStepWithItsPicks() throws Exception {
        String token = signUp();
        cart().setPlace(place(token, "p-bistro"));
        activity = Robolectric.buildActivity(CustomOrderActivity.class,
                new Intent().putExtra(CustomOrderActivity.KEY_PLACE_ID, "p-bistro")).setup().get();
        waitUntil(() -> "Base (up to 1)".equals(text(R.id.step_title)));
        add("Noodles");
        click(activity.findViewById(R.id.next_button));
        click(activity.findViewById(R.id.back_button));
        assertEquals("Base (up to 1)", text(R.id.step_title));
        assertEquals("1", quantity("Noodles"));
        // Back on the first step finishes the activity.
        click(activity.findViewById(R.id.back_button));
        assertTrue(activity.isFinishing());
    }
}
