/*
 * Formats the distance from the location stored in MapsActivity.currentLocation to a place, in
 * metres or kilometres.
 */
package hu.soltavio.predeem.utils;

import android.location.Location;

import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.model.Place;

public class PlaceUtils {

    public static String getDistanceText(Place place){
        // With no known location, the result is " - ".
        if (MapsActivity.currentLocation != null) {
            // The provider string is only a label on this Location.
            Location placeLocation = new Location("point A");
            placeLocation.setLatitude(place.getLatitude());
            placeLocation.setLongitude(place.getLongitude());
            float distance = MapsActivity.currentLocation.distanceTo(placeLocation);
            // A distance of 734.6 becomes "734 m" by truncation, and 1534 becomes "1.53 km" with
            // the default locale's decimal separator.
            if (distance < 1000) {
                return (int) distance + " m";
            } else {
                return String.format("%.2f km",distance/1000);
            }

        }
        return " - ";
    }
}
