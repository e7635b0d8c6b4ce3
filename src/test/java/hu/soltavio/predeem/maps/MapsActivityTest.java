/*
 * Checks the ways the map screen opens a place: tapping its pin, using the closest-shop button,
 * and picking a row of the shop list. startWithPlaces signs up and waits for the four visible
 * pins. waitForPlace waits until the place controller shows the expected name, so each test ends
 * by naming the place it expects.
 */
package hu.soltavio.predeem.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.home.HomeController;
import hu.soltavio.predeem.place.PlaceController;

import org.junit.Test;

public class MapsActivityTest extends AppTest {

    private static MapsActivity startWithPlaces() throws Exception {
        signUp();
        MapsActivity maps = startMaps();
        // The coffee place is hidden until a VIP code unlocks it.
        waitUntil(() -> markers(maps).size() == 4);
        return maps;
    }

    private static void waitForPlace(MapsActivity maps, String name) {
        waitUntil(() -> top(maps) instanceof PlaceController
                && name.equals(((TextView) maps.findViewById(R.id.place_name)).getText().toString()));
    }

    @Test
    public void placesShowAsPinsAndAPinOpensItsPlace() throws Exception {
        MapsActivity maps = startWithPlaces();
        assertTrue(top(maps) instanceof HomeController);
        click(marker(maps, "p-bakery"));
        waitForPlace(maps, "Morning Bakery");
    }

    @Test
    public void theClosestShopOpensFromTheDeviceLocation() throws Exception {
        // The location is set before starting the activity; Street Truck is the place expected as
        // the closest to this point.
        placeDeviceAt(47.4866, 19.0700);
        MapsActivity maps = startWithPlaces();
        click(maps.findViewById(R.id.findShopByLocationButton));
        waitForPlace(maps, "Street Truck");
    }

    @Test
    public void aRowOfTheShopListOpensItsPlace() throws Exception {
        MapsActivity maps = startWithPlaces();
        click(maps.findViewById(R.id.listButton));
        View list = maps.findViewById(R.id.listFragmentContainer);
        assertEquals(View.VISIBLE, list.getVisibility());
        waitUntil(() -> withText(list, "Corner Bistro") != null);
        // The click goes to the row that holds the name text, not to the text view itself.
        click((View) withText(list, "Corner Bistro").getParent());
        waitForPlace(maps, "Corner Bistro");
        // Opening a place hides the list again.
        assertEquals(View.GONE, list.getVisibility());
    }
}
