package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google Maps' BitmapDescriptor (Maps needs the Google Play services app): a marker's
 * image.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Stand-in only: how the stand-in map draws the marker.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
