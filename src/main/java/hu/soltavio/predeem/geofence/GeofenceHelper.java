/*
 * Registers circular geofences with the Play services geofencing client and routes their
 * transitions to GeofenceIntentService. Each createGeofence call adds to an accumulating list and
 * submits a request containing every geofence collected so far, so earlier ones are sent again.
 * All requests share one lazily created PendingIntent.
 */
package hu.soltavio.predeem.geofence;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import hu.soltavio.predeem.geofence.service.GeofenceIntentService;

import java.util.ArrayList;
import java.util.List;

public class GeofenceHelper {

    private Application application;
    private List<Geofence> geofences;

    private GeofencingClient geofencingClient;
    private PendingIntent geofencePendingIntent;

    public GeofenceHelper(Application application) {
        this.application = application;
        geofencingClient = LocationServices.getGeofencingClient(application);
        geofences = new ArrayList<>();
    }

    public void createGeofence(double lat, double lng, float radius, String requestId, long expiry) {
        Geofence geofence = new Geofence.Builder()
                .setRequestId(requestId)
                .setCircularRegion(lat, lng, radius)
                .setLoiteringDelay(1000)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL)
                .setExpirationDuration(expiry)
                .build();
        geofences.add(geofence);
        GeofencingRequest request = new GeofencingRequest.Builder()
                .addGeofences(geofences)
                .build();
        geofencingClient.addGeofences(request, getGeofencePendingIntent());
    }

    private PendingIntent getGeofencePendingIntent() {
        // Cached so that every request targets the same PendingIntent.
        if (geofencePendingIntent != null) return geofencePendingIntent;
        Intent intent = new Intent(application, GeofenceIntentService.class);
        geofencePendingIntent = PendingIntent.getService(application, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return geofencePendingIntent;
    }

}
