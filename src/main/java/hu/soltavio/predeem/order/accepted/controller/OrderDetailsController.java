/*
 * Shows the customer's current accepted order and handles its actions: cancel, report lateness,
 * announce arrival and open navigation. Each time the view is created or the activity resumes, the
 * last order from the server is loaded, its place is fetched and the view is filled. When no
 * orders come back, the cart is cleared and the router returns to the home screen. The order and
 * place fields are shared by every action and stay null until their responses arrive. Network
 * callbacks cast the host activity to MapsActivity, so the controller must be shown inside that
 * activity.
 */
package hu.soltavio.predeem.order.accepted.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.home.HomeController;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.model.Order;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.order.accepted.callback.OrderDetailsCallback;
import hu.soltavio.predeem.order.accepted.di.DaggerOrderDetailsComponent;
import hu.soltavio.predeem.order.accepted.view.OrderDetailsView;
import hu.soltavio.predeem.retrofit.callback.LogoutResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.singleton.Network;
import hu.soltavio.predeem.retrofit.response.BaseResponse;
import hu.soltavio.predeem.retrofit.response.DelayResponse;
import hu.soltavio.predeem.utils.LateDialog;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class OrderDetailsController extends Controller implements OrderDetailsCallback {
    private static final String TAG = OrderDetailsController.class.getName();

    /**
     * Injected fields are package-visible so the members injector in this package can assign them;
     * they stay null until onCreateView runs injection.
     */
    @Inject
    Network network;

    @Inject
    Resources resources;

    @Inject
    Cart cart;

    @Inject
    Preferences preferences;

    OrderDetailsView view;
    /**
     * The order on screen, taken as the last entry of the server's order list; null before the
     * first load and after an empty list.
     */
    private Order order;
    /**
     * Place of the order; set only by getPlace's success callback.
     */
    private Place place;

    public OrderDetailsController(Bundle args) {
        super(args);
    }

    /**
     * Starts with an empty argument bundle; the controller reads nothing from it.
     */
    public static OrderDetailsController newInstance() {
        Bundle args = new Bundle();
        return new OrderDetailsController(args);
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {

        // Injection must run first: the view below needs resources, and getOrder needs network,
        // cart and preferences. It runs again each time the view is created and assigns fresh
        // values.
        DaggerOrderDetailsComponent.builder()
                .appComponent(((PreDeemApplication) getActivity().getApplication()).getAppComponent())
                .cartBaseComponent(((PreDeemApplication) getActivity().getApplication()).getCartBaseComponent())
                .build()
                .inject(this);

        view = new OrderDetailsView(inflater, this, viewGroup, resources);
        getOrder();
        return view.getView();
    }

    @Override
    protected void onActivityResumed(@NonNull Activity activity) {
        super.onActivityResumed(activity);
        // Reloads the order whenever the host activity resumes, so the screen follows the server's
        // current state.
        getOrder();
    }

    private void getOrder() {
        network.getOrders(new RetrofitCallback<>(new LogoutResponseListener<List<Order>>((MapsActivity) getActivity()) {
            @Override
            public void onSuccess(List<Order> result) {
                // The last list element is taken as the current order; with three orders, index 2
                // is shown. The place request starts before order is assigned, and its callback
                // reads order only when that response arrives.
                if(result.size() > 0) {
                    getPlace(result.get(result.size() - 1).getPlaceId());
                    order = result.get(result.size() - 1);
                    // Stores the current order id and restores the arrive-soon state if this order
                    // was already announced; ids compare case-insensitively.
                    preferences.setCurrentOrderId(order.getId());
                    if(order.getId().equalsIgnoreCase(preferences.getArriveSoonOrderId())) {
                        view.onArriveSoonSuccess();
                    }

                    sendLocationUpdate();
                } else {
                    // Empty list means no active order, so the saved cart is cleared and the root
                    // becomes the home screen with a 500 ms vertical transition.
                    order = null;
                    preferences.setCurrentOrderId(null);
                    cart.emptyCart();
                    preferences.saveCart(cart);
                    getRouter().setRoot(RouterTransaction.with(new HomeController()).pushChangeHandler(new VerticalChangeHandler(500)));
                }
            }

            @Override
            public void onServerError(String errorMessage) {
                // Server errors are only logged; the screen keeps whatever it showed before.
                Log.d(TAG, "onServerError: Order");
            }
        }));

    }

    private void getPlace(String placeId) {
        network.getPlaceById(placeId, new RetrofitCallback<>(new LogoutResponseListener<Place>((MapsActivity) getActivity()) {
            @Override
            public void onSuccess(final Place result) {
                place = result;
                // The view is filled only after the place arrives; if this request fails,
                // populateFields is not called for this load.
                view.populateFields(order, place);
            }

            @Override
            public void onServerError(String errorMessage) {
                Log.d(TAG, "onServerError: Place");
            }
        }));

    }

    @Override
    public void cancelOrder() {
        if(order != null) {
            // Within 20 minutes of the requested delivery time the view's alert is shown instead;
            // otherwise the user must confirm before deleteOrder runs.
            if(deliveryLessThanTwentyMinutesAway()) {
                view.showAlert();
            } else {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.alert)
                        .setMessage(R.string.are_you_sure_to_cancel_order)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteOrder();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void deleteOrder() {
        // Reads the loaded order's id, so order must be non-null here, as cancelOrder ensures
        // before calling.
        network.cancelOrder(order.getId(), false, new RetrofitCallback<>(new LogoutResponseListener<BaseResponse>((MapsActivity) getActivity()) {
            @Override
            public void onSuccess(BaseResponse result) {
                // Local state is reset only when the server reports success; a failed or errored
                // cancel leaves the order screen as it is.
                if(result.isSuccess()) {
                    cart.emptyCart();
                    preferences.saveCart(cart);
                    getRouter().setRoot(RouterTransaction.with(new HomeController()).pushChangeHandler(new VerticalChangeHandler(500)));
                    // Makes the host activity's list button visible once the order is gone.
                    if (getActivity() instanceof MapsActivity) {
                        ((MapsActivity) getActivity()).listButton.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onServerError(String errorMessage) {
                Log.d(TAG, "onServerError: Cancel");

            }
        }));

    }

    @Override
    public void late() {
        final LateDialog dialog = new LateDialog(getActivity(), order);
        dialog.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slider progress is offset by 10, so the delay starts at 10 minutes: progress 0
                // sends 10, progress 15 sends 25.
                final int minutes = dialog.getSeekBarProgress() + 10;
                network.customerDelay(minutes, new RetrofitCallback<>(new LogoutResponseListener<DelayResponse>((MapsActivity) getActivity()) {
                    @Override
                    public void onSuccess(DelayResponse result) {
                        // The local delivery date is extended by the same minutes only after the
                        // server accepts, and the view redraws from the updated order.
                        order.addLateToDeliveryDate(minutes);
                        view.onLateAccepted(order);
                    }

                    @Override
                    public void onServerError(String errorMessage) {

                    }
                }));
                // The dialog closes as soon as the request is sent, without waiting for the
                // response.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private boolean deliveryLessThanTwentyMinutesAway() {
        // A delivery time that has already passed counts too. 20 minutes is 1,200,000 ms, so a
        // delivery 15 minutes away (900,000 ms) or one in the past (negative) returns true, while
        // 25 minutes away returns false.
        if(order.getRequestedDeliveryDate().getTime() - System.currentTimeMillis() <= 1000 * 60 * 20) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void arriveSoon() {
        if(order != null) {
            network.arriveSoon(order.getId(), new RetrofitCallback<>(new LogoutResponseListener<BaseResponse>((MapsActivity) getActivity()) {
                @Override
                public void onSuccess(BaseResponse result) {
                    if(result.isSuccess()) {
                        new android.app.AlertDialog.Builder(getActivity())
                                .setMessage(R.string.notified_soon_there)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                        // The announced order id is stored so getOrder can restore the arrive-soon
                        // state on later loads.
                        view.onArriveSoonSuccess();
                        preferences.setArriveSoonOrderId(order.getId());
                    }
                }

                @Override
                public void onServerError(String errorMessage) {
                    Log.d(TAG, "onServerError: Arrive");
                }
            }));
        }
    }

    @Override
    public void startNavigation() {
        double lat, lng;
        // Pickup coordinates are used only when hasPickupCoordinates accepts them. Otherwise the
        // place's own coordinates are used, and place must already be loaded.
        lat = hasPickupCoordinates() ? place.getPickupCoordinates().getLatitude() : place.getLatitude();
        lng = hasPickupCoordinates() ? place.getPickupCoordinates().getLongitude() : place.getLongitude();

        // Locale.US keeps a dot as the decimal separator, so a latitude of 47.5 is written 47.5,
        // not 47,5, in the navigation URI.
        String navigationString = String.format(Locale.US, resources.getString(R.string.maps_navigation), lat, lng);
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(navigationString));
        getActivity().startActivity(navigation);
    }

    private boolean hasPickupCoordinates() {
        // Pickup coordinates count only when present with a latitude above 0; a latitude of 0 or
        // below falls back to the place's own coordinates.
        return place != null && place.getPickupCoordinates() != null && place.getPickupCoordinates().getLatitude() > 0;
    }

    private void sendLocationUpdate() {
        // The location comes from a static field on MapsActivity; the update is skipped when it is
        // null or when the cart holds no place.
        Location location = MapsActivity.currentLocation;
        if(location != null) {
            Location placeLocation = new Location("gps");
            if(cart.getPlace() != null) {
                placeLocation.setLongitude(cart.getPlace().getLongitude());
                placeLocation.setLatitude(cart.getPlace().getLatitude());

                // Reports the straight-line distance in metres from the current location to the
                // cart's place, not to the fetched place field.
                network.positionChanged(order.getId(), location.distanceTo(placeLocation));
            }
        }
    }
}
