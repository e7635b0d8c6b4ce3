/*
 * Shows one place's screen. The controller is created with a Place in its args, injects Network,
 * Cart and Resources when its view is created, builds a PlaceView, and then asks the network for
 * the place's full details by id. On success the shared cart is bound to the fetched place, the
 * view is filled, and the fetched Place replaces the one from args; on a server error a toast is
 * shown and the screen closes. PlaceView reports taps back through PlaceCallback, and the
 * controller listens on the cart to refresh the price bar. Close and back do the same thing: they
 * pop this screen and make a new HomeController the root.
 */
package hu.soltavio.predeem.place;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.cart.controller.CartController;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.cart.utils.CartUpdateListener;
import hu.soltavio.predeem.home.HomeController;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.model.Product;
import hu.soltavio.predeem.place.di.DaggerPlaceComponent;
import hu.soltavio.predeem.retrofit.callback.LogoutResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Inject;

public class PlaceController extends Controller implements PlaceCallback, CartUpdateListener {
    private static final String TAG = PlaceController.class.getName();
    /**
     * Bundle key under which newInstance stores the Place and the constructor reads it back.
     */
    private static final String PLACE = "PLACE";

    /**
     * Holds the Place from args until the fetch succeeds, then the fetched one; onCartClick reads
     * isPassive from whichever is current.
     */
    private Place place;

    private PlaceView placeView;

    @Inject Network network;
    @Inject Cart cart;
    @Inject Resources resources;

    /**
     * With null args, place stays null, but getPlaceDetails reads its id, so callers build this
     * through newInstance.
     */
    public PlaceController(Bundle args) {
        super(args);
        if (args != null) {
            place = (Place) args.get(PLACE);
        }
    }

    public static PlaceController newInstance(Place place) {
        Bundle bundle = new Bundle();
        // putSerializable requires Place to be Serializable; the constructor casts the stored
        // value back to Place.
        bundle.putSerializable(PLACE, place);
        return new PlaceController(bundle);
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater,
                                @NonNull ViewGroup container) {

        // Injection has to come first: the PlaceView built below takes the injected resources and
        // cart, and the fetch uses the injected network.
        DaggerPlaceComponent.builder()
                .appComponent(((PreDeemApplication) getActivity().getApplication()).getAppComponent())
                .cartBaseComponent(((PreDeemApplication) getActivity().getApplication()).getCartBaseComponent())
                .build().inject(this);

        placeView = new PlaceView(inflater, this, container, resources, cart);
        // Registered before the fetch so that cart changes refresh the price bar; initList later
        // registers the view on the same cart as well.
        cart.setListener(this);
        // The view returned below shows its progress bar until PlaceView.init runs from the
        // success callback.
        getPlaceDetails();

        return placeView.getView();
    }

    private void getPlaceDetails() {
        // The listener is built with the host activity cast to MapsActivity, so this controller
        // must be hosted in that activity.
        network.getPlaceById(this.place.getId(), new RetrofitCallback<>(new LogoutResponseListener<Place>((MapsActivity) getActivity()) {
            @Override
            public void onSuccess(Place result) {
                // A cart holding items of another place is emptied before switching to this one
                if (cart.getPlace() == null || !result.getId().equals(cart.getPlace().getId())) {
                    cart.emptyCart();
                }
                // setPlace must come before updateCartView, which reads the cart's place for the
                // currency and the decimal format.
                cart.setPlace(result);
                // init fills the header; initList builds the tags and categories and registers the
                // view on the cart.
                placeView.init(result);
                placeView.initList(result);
                placeView.updateCartView(cart);
                // The fetched result replaces the place passed in args, so this alert and the cart
                // button follow the fresh details.
                place = result;
                if (place.isPassive()) {
                    // The alert only informs; its neutral button does nothing beyond the dialog's
                    // default dismissal.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.alert)
                            .setMessage(getActivity().getResources().getString(R.string.temporary_unavailable))
                            .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            }).show();
                }
            }

            @Override
            public void onServerError(String errorMsg) {
                // A failed fetch leaves nothing to show, so after the toast the screen closes back
                // to home.
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                close();
            }
        }));
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // The cart outlives this screen, so neither the controller nor its view listens on.
        cart.removeListener(this);
        cart.removeListener(placeView);
    }

    @Override
    public void onCartUpdated() {
        Log.d(TAG, "cartUpdated: ");
        // Recomputes the price text and item count from the cart's current items.
        placeView.updateCartView(cart);
    }

    @Override
    public void onCartClick() {
        // Passive places ignore the cart tap; while the fetch is still pending, this checks the
        // Place from args.
        if (!place.isPassive()) {
            // CartController slides in and out vertically over 300 ms.
            getRouter().pushController(RouterTransaction.with(CartController.newInstance(false))
                    .pushChangeHandler(new VerticalChangeHandler(300))
                    .popChangeHandler(new VerticalChangeHandler(300)));
            Bundle bundle = new Bundle();
            onSaveViewState(placeView.getView(), bundle);
        }
    }

    @Override
    public void addItemToCart(Product product) {
        // Forwards to the shared cart; PlaceView calls this through PlaceCallback from its product
        // list, and removeItemFromCart below works the same way.
        cart.addItemToCart(product);
    }

    @Override
    public void removeItemFromCart(Product product) {
        cart.removeItemFromCart(product);
    }

    @Override
    public void close() {
        // Pops this screen, then sets a new HomeController as the root with a 500 ms vertical
        // change, so the back stack now holds only home.
        getRouter().popCurrentController();
        getRouter().setRoot(RouterTransaction.with(new HomeController())
                .pushChangeHandler(new VerticalChangeHandler(500)));
    }

    @Override
    protected void onRestoreViewState(@NonNull View view, @NonNull Bundle savedViewState) {
        super.onRestoreViewState(placeView.getView(), savedViewState);
    }

    @Override
    public boolean handleBack() {
        // Same steps as close; returning true tells the router that the back press was handled.
        getRouter().popCurrentController();
        getRouter().setRoot(RouterTransaction.with(new HomeController())
                .pushChangeHandler(new VerticalChangeHandler(500)));
        return true;
    }
}
