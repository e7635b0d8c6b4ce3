/*
 * Handles geofence transition intents on IntentService's worker thread. While an order is in
 * progress, it reports to the server how far the device is from the cart's place. onStartCommand
 * injects the Network and Preferences fields before the superclass queues the intent, so both
 * fields are set before onHandleIntent reads them. The stored order id decides whether any work is
 * done. The distance is measured from the event's triggering location to the place's coordinates.
 */
package hu.soltavio.predeem.geofence.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.GeofencingEvent;

import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.geofence.component.DaggerGeofenceComponent;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Inject;

public class GeofenceIntentService extends IntentService {

    private static final String TAG = GeofenceIntentService.class.getName();

    @Inject
    Network network;

    @Inject
    Preferences preferences;

    public GeofenceIntentService() {
        super("GeofenceIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The component is rebuilt on every start command. Injection has to come before
        // super.onStartCommand, which hands the intent to onHandleIntent.
        DaggerGeofenceComponent.builder()
                .appComponent(((PreDeemApplication) getApplication()).getAppComponent())
                .build().inject(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null or empty order id means there is no active order, so the event is dropped without
        // a network call.
        if (preferences.getCurrentOrderId() != null && !preferences.getCurrentOrderId().equals("")) {
            GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
            Place place = preferences.getCart().getPlace();
            // fromIntent may give null for an intent that carries no geofencing data, and an event
            // that reports an error has no triggering location. In those cases nothing is sent.
            if (geofencingEvent != null && !geofencingEvent.hasError()) {
                Location position = geofencingEvent.getTriggeringLocation();
                Location placeLocation = new Location("gps");
                placeLocation.setLatitude(place.getLatitude());
                placeLocation.setLongitude(place.getLongitude());
                // distanceTo gives metres as a float. For example, two points about 0.001 degrees
                // of latitude apart give roughly 111 m.
                float distance = position.distanceTo(placeLocation);
                network.positionChanged(preferences.getCurrentOrderId(), distance);
            }
        }
        Log.d(TAG, "onHandleIntent: ");
    }
}
