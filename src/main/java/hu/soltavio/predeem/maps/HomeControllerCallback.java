package hu.soltavio.predeem.maps;

/**
 * Implemented by MapsActivity and called by HomeController when the places should be fetched
 * again, as after a redeemed VIP code.
 */
public interface HomeControllerCallback {
    void reloadPlaces();
}
