package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings (Maps needs the Google Play services app): the stand-in map
 * draws none of these controls, so there is nothing to turn off.
 */
public final class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
