/*
 * Draws no map tiles and keeps only markers, as image views over a plain view that are placed
 * again on each camera change or layout. Unlike Maps, a camera update takes effect at once, and
 * the idle callback is posted to the view's queue afterwards.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;

/**
 * Stand-in for Google Maps' GoogleMap (Maps needs the Google Play services app, which no machine
 * here has). It draws no map: markers are image views on a plain view, placed by the camera's
 * projection, and a tap on one reaches the marker click listener. A camera move tells the
 * move-started listener at once and the idle listener once it is done.
 */
public final class GoogleMap {

    public static final int REASON_DEVELOPER_ANIMATION = 3;

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    private final FrameLayout view;
    private final UiSettings uiSettings = new UiSettings();
    private final LinkedHashMap<Marker, ImageView> markers = new LinkedHashMap<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;

    GoogleMap(FrameLayout view) {
        this.view = view;
        view.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> placeMarkers());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
        }
        cameraPosition = update.bounds != null ? frame(update.bounds, update.padding)
                : new CameraPosition(update.target, update.zoom != null ? update.zoom : cameraPosition.zoom);
        placeMarkers();
        view.post(() -> {
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    /**
     * Jumps at once, like moveCamera, whereas Maps animates the camera over time and reports idle
     * only when the animation ends.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * The stand-in map draws no location dot.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, view.getWidth(), view.getHeight());
    }

    public void clear() {
        for (ImageView image : markers.values()) {
            view.removeView(image);
        }
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        ImageView image = new ImageView(view.getContext());
        image.setImageBitmap(options.getIcon().getBitmap());
        image.setTag(options);
        image.setOnClickListener(v -> {
            if (markerClickListener != null) {
                // The listener's result is ignored here, whereas in Maps a false result also runs
                // the default action of centring the marker and opening its info window.
                markerClickListener.onMarkerClick(marker);
            }
        });
        view.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        markers.put(marker, image);
        placeMarkers();
        return marker;
    }

    private void placeMarkers() {
        Projection projection = getProjection();
        for (ImageView image : markers.values()) {
            MarkerOptions options = (MarkerOptions) image.getTag();
            Point point = projection.toScreenLocation(options.getPosition());
            image.setTranslationX(point.x - options.getAnchorU() * options.getIcon().getBitmap().getWidth());
            image.setTranslationY(point.y - options.getAnchorV() * options.getIcon().getBitmap().getHeight());
        }
    }

    /**
     * The highest zoom at which the bounds fit inside the view less the padding on every side.
     */
    private CameraPosition frame(LatLngBounds bounds, int padding) {
        LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        Projection atMaxZoom = new Projection(new CameraPosition(centre, MAX_ZOOM), 0, 0);
        Point southwest = atMaxZoom.toScreenLocation(bounds.southwest);
        Point northeast = atMaxZoom.toScreenLocation(bounds.northeast);
        double scale = Math.min((view.getWidth() - 2.0 * padding) / Math.max(1, northeast.x - southwest.x),
                (view.getHeight() - 2.0 * padding) / Math.max(1, southwest.y - northeast.y));
        float zoom = MAX_ZOOM + (float) (Math.log(Math.max(scale, 1e-9)) / Math.log(2));
        return new CameraPosition(centre, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
    }
}
