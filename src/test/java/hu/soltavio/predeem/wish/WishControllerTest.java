/*
 * Tests the wish screen, where a user suggests a new place at the device's position. The Geocoder
 * is replaced with a shadow that builds the street name from the latitude and notes any call made
 * on the main thread. The tests can therefore check both the filled-in address and that the lookup
 * ran off the main thread. openWish opens the screen from the map and waits for that address
 * before each test goes on.
 */
package hu.soltavio.predeem.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.home.HomeController;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.wish.controller.WishController;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Applies the geocoder shadow to every test in this class.
 */
@Config(shadows = WishControllerTest.StreetGeocoder.class)
public class WishControllerTest extends AppTest {

    /**
     * A geocoder whose street names the point: "Street 47487" for latitude 47.487. Like the real
     * one it may block, so it notes a call on the main thread.
     */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * It is only ever set to true here, by |=, so one main-thread call keeps it true.
         */
        static boolean askedOnMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            askedOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            Address address = new Address(Locale.getDefault());
            address.setPostalCode("1051");
            address.setLocality("Budapest");
            // Math.round(47.487 * 1000) gives 47487, the number the tests expect in the address.
            address.setThoroughfare("Street " + Math.round(latitude * 1000));
            address.setSubThoroughfare("5");
            return List.of(address);
        }
    }

    private MapsActivity openWish() throws Exception {
        placeDeviceAt(47.487, 19.07);
        signUp();
        MapsActivity maps = startMaps();
        waitUntil(() -> markers(maps).size() == 4);
        click(maps.findViewById(R.id.add_shop));
        assertTrue(top(maps) instanceof WishController);
        // The address field joins postal code, locality, street and number, giving "1051 Budapest,
        // Street 47487 5." from the shadow above.
        waitUntil(() -> "1051 Budapest, Street 47487 5.".equals(text(maps, R.id.address)));
        assertFalse(StreetGeocoder.askedOnMainThread);
        return maps;
    }

    /** The field of the wish screen, whose ids the map screen also uses. */
    private static EditText field(MapsActivity maps, int id) {
        // The view is looked up under the top controller's view, so a map-screen view with the
        // same id is not found instead.
        return top(maps).getView().findViewById(id);
    }

    private static String text(MapsActivity maps, int id) {
        return field(maps, id).getText().toString();
    }

    @Test
    public void theWishForTheMapPositionIsSent() throws Exception {
        MapsActivity maps = openWish();
        field(maps, R.id.name).setText("Pasta Corner");
        ((CheckBox) maps.findViewById(R.id.checkbox_evening)).setChecked(true);
        click(maps.findViewById(R.id.i_wish_button));
        List<JsonObject> wishes = server.records("wish");
        waitUntil(() -> top(maps) instanceof HomeController);
        // The list is read after the wait, by which time the new wish is expected to have been
        // added to it.
        JsonObject wish = wishes.get(wishes.size() - 1);
        assertEquals("Pasta Corner", wish.get("name").getAsString());
        assertEquals("1051 Budapest, Street 47487 5.", wish.get("address").getAsString());
        // Checking the evening box sends "evening" as the first entry of partsOfTheDay.
        assertEquals("evening", wish.getAsJsonArray("partsOfTheDay").get(0).getAsString());
    }

    @Test
    public void closingBeforeTheAnswerLeavesTheScreenBelow() throws Exception {
        MapsActivity maps = openWish();
        field(maps, R.id.name).setText("Pasta Corner");
        // Counting first lets the wait below tell when this test's wish has arrived.
        int sent = server.records("wish").size();
        // The stand-in answers only once the screen is closed.
        synchronized (server) {
            click(maps.findViewById(R.id.i_wish_button));
            click(top(maps).getView().findViewById(R.id.close));
        }
        assertTrue(top(maps) instanceof HomeController);
        waitUntil(() -> server.records("wish").size() > sent);
        // Replies run only now, after the close, and the home screen must still be on top
        // afterwards.
        runReplies();
        assertTrue(top(maps) instanceof HomeController);
    }

    @Test
    public void theAddressAndNameAreRequired() throws Exception {
        MapsActivity maps = openWish();
        field(maps, R.id.address).setText("");
        click(maps.findViewById(R.id.i_wish_button));
        // The empty address is reported first, and the name error appears only once an address is
        // given.
        assertNotNull(field(maps, R.id.address).getError());
        field(maps, R.id.address).setText("Somewhere 1");
        click(maps.findViewById(R.id.i_wish_button));
        assertNotNull(field(maps, R.id.name).getError());
        assertTrue(top(maps) instanceof WishController);
    }
}
