package hu.soltavio.predeem.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PromotionActivityTest extends AppTest {

    @Test
    public void promoProductsByCategoryGoIntoTheCart() throws Exception {
        String token = signUp();
        cart().setPlace(place(token, "p-bistro"));
        cart().emptyCart();
        PromotionActivity activity = Robolectric.buildActivity(PromotionActivity.class,
                new Intent().putExtra(PromotionActivity.KEY_PLACE_ID, "p-bistro")).setup().get();
        View list = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> withText(list, "Lemonade") != null);
        assertNotNull(withText(list, "Mains"));
        assertNotNull(withText(list, "Pad thai"));
        assertNull(withText(list, "Green curry"));

        click(inRow(list, "Lemonade", R.id.add_item));
        assertEquals(1, cart().getItems().get("b-lemonade").getNumber());
        click(inRow(list, "Lemonade", R.id.remove_item));
        assertNull(cart().getItems().get("b-lemonade"));
    }
}
