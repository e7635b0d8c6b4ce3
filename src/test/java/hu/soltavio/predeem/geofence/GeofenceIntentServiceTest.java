/*
 * Drives the geofence intent service with hand-built intents during a running order and checks
 * what reaches the server's record of that order. runOrder signs up, places an on-the-spot order
 * at the bistro, and stores the cart with its place and the current order id in preferences; each
 * test calls it before building the service. A dwell transition must report the distance between
 * its triggering location and the bistro, and an intent carrying an error code must stop the
 * service without sending any distance.
 */
package hu.soltavio.predeem.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.geofence.service.GeofenceIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GeofenceIntentServiceTest extends AppTest {

    private String orderId;

    /** An order at the bistro is running. */
    private void runOrder() throws Exception {
        String token = signUp();
        orderId = placeOrder(token, "p-bistro", "b-curry", "ONTHESPOT");
        Cart cart = cart();
        cart.setPlace(place(token, "p-bistro"));
        // Saving the cart with its place and the current order id sets up the running order that
        // the transition test expects a distance for.
        preferences().saveCart(cart);
        preferences().setCurrentOrderId(orderId);
    }

    @Test
    public void aTransitionReportsTheDistanceFromThePlaceOfTheRunningOrder() throws Exception {
        runOrder();
        Location here = new Location("gps");
        here.setLatitude(47.4979);
        here.setLongitude(19.0422);
        Location bistro = new Location("gps");
        bistro.setLatitude(47.4979);
        bistro.setLongitude(19.0402);
        // The two points differ only by 0.002 degrees of longitude, about 150 m at this latitude,
        // so the reported distance is clearly non-zero.
        Intent transition = new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_DWELL)
                .putExtra("com.google.android.location.intent.extra.triggering_location", here);
        Robolectric.buildService(GeofenceIntentService.class, transition).create().startCommand(0, 1);

        // The report arrives asynchronously, so the test waits for the field first; the half-metre
        // tolerance absorbs float rounding.
        waitUntil(() -> server.order(orderId).json.has("distance"));
        assertEquals(here.distanceTo(bistro), server.order(orderId).json.get("distance").getAsFloat(), 0.5);
    }

    @Test
    public void anEventThatReportsAnErrorSendsNothing() throws Exception {
        runOrder();
        Intent error = new Intent().putExtra("gms_error_code", GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE);
        GeofenceIntentService service = Robolectric.buildService(GeofenceIntentService.class, error).create().startCommand(0, 1).get();
        // The service stopping itself marks the end of its handling, so a missing distance after
        // that is meaningful.
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
        assertFalse(server.order(orderId).json.has("distance"));
    }
}
