/*
 * Follows a promotion from the bistro's place screen to the separate promotion activity and back.
 * The test builds the promotion activity from the intent that the place screen fired, adds
 * products there, and after leaving checks that the map's cart total includes them. The list must
 * hold only promoted products under their category headings.
 */
package hu.soltavio.predeem.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.place.PlaceController;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PromotionActivityTest extends AppTest {

    @Test
    public void thePlaceOpensItsPromotionsAndShowsTheCartTheyLeave() throws Exception {
        signUp();
        MapsActivity maps = startMaps();
        waitUntil(() -> markers(maps).size() == 4);
        click(marker(maps, "p-bistro"));
        waitUntil(() -> top(maps) instanceof PlaceController
                && withText(maps.findViewById(R.id.category_recycler_view), "Pad thai") != null);

        click(maps.findViewById(R.id.promotion_button));
        Intent intent = shadowOf(maps).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the started activity without running it, so it is built here from
        // the captured intent.
        PromotionActivity activity = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> withText(list, "Lemonade") != null);
        assertNotNull(withText(list, "Mains"));
        assertNotNull(withText(list, "Pad thai"));
        // Only promoted products are listed: Pad thai under Mains and Lemonade, with no Green
        // curry.
        assertNull(withText(list, "Green curry"));

        click(inRow(list, "Lemonade", R.id.add_item));
        click(inRow(list, "Pad thai", R.id.add_item));
        click(activity.findViewById(R.id.back_button));
        // The back button finishes the promotion activity, after which the map's total is read.
        assertTrue(activity.isFinishing());
        // 3180 Ft and the 5% service fee of 159 Ft.
        assertEquals(maps.getString(R.string.price_wo_decimals, 3339.0, "Ft", 2),
                ((TextView) maps.findViewById(R.id.price)).getText().toString());
    }
}
