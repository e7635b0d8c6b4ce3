package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback (Maps needs the Google Play services app).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
