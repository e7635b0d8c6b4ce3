package hu.soltavio.predeem.retrofit.callback;

import hu.soltavio.predeem.maps.MapsActivity;

/**
 * A listener whose failed calls show MapsActivity's network error, which sends the user back to
 * the login screen. Subclasses give the success and server error handling.
 */
public abstract class LogoutResponseListener<T> implements ResponseListener<T> {

    private final MapsActivity activity;

    public LogoutResponseListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t) {
        activity.showNetworkError();
    }
}
