package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker (Maps needs the Google Play services app): a marker added to
 * the map from its options.
 */
public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
