package hu.soltavio.predeem.geofence;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.geofence.service.GeofenceIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GeofenceIntentServiceTest extends AppTest {

    @Test
    public void aTransitionReportsTheDistanceFromThePlaceOfTheRunningOrder() throws Exception {
        String token = signUp();
        String orderId = placeOrder(token, "p-bistro", "b-curry", "ONTHESPOT");
        Cart cart = cart();
        cart.setPlace(place(token, "p-bistro"));
        preferences().saveCart(cart);
        preferences().setCurrentOrderId(orderId);

        Location here = new Location("gps");
        here.setLatitude(47.4979);
        here.setLongitude(19.0422);
        Location bistro = new Location("gps");
        bistro.setLatitude(47.4979);
        bistro.setLongitude(19.0402);
        Intent transition = new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_DWELL)
                .putExtra("com.google.android.location.intent.extra.triggering_location", here);
        Robolectric.buildService(GeofenceIntentService.class, transition).create().startCommand(0, 1);

        waitUntil(() -> server.order(orderId).json.has("distance"));
        assertEquals(here.distanceTo(bistro), server.order(orderId).json.get("distance").getAsFloat(), 0.5);
    }
}
