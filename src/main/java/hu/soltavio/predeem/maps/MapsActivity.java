/*
 * Shows a full-screen Google map of places from the server, with a Conductor router on top whose
 * root screen follows the login, activation and order state, a drawer that hosts the sort screen,
 * and a slide-in shop list. Places are fetched by a polling loop that runs every 30 seconds while
 * the activity is resumed, and the same loop checks the latest order's status against the cart.
 * Push messages reach the PushCallback methods through a receiver registered in onCreate, and
 * these methods change the router root, the cart and the saved preferences. The shared places list
 * may arrive before the map is ready, so onMapReady draws whatever is already loaded.
 */
package hu.soltavio.predeem.maps;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.messaging.FirebaseMessaging;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.activation.controller.ActivationController;
import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.cart.controller.CartController;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.home.HomeController;
import hu.soltavio.predeem.login.controller.LoginController;
import hu.soltavio.predeem.maps.di.component.DaggerMapsComponent;
import hu.soltavio.predeem.maps.list.ShopListActionClickListener;
import hu.soltavio.predeem.maps.list.ShopListFragment;
import hu.soltavio.predeem.model.Order;
import hu.soltavio.predeem.model.OrderStatus;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.order.accepted.controller.OrderDetailsController;
import hu.soltavio.predeem.order.pending.controller.OrderPendingController;
import hu.soltavio.predeem.place.PlaceController;
import hu.soltavio.predeem.push.MessagingService;
import hu.soltavio.predeem.push.PushReceiver;
import hu.soltavio.predeem.push.callback.PushCallback;
import hu.soltavio.predeem.retrofit.callback.LogoutResponseListener;
import hu.soltavio.predeem.retrofit.callback.ResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.singleton.Network;
import hu.soltavio.predeem.retrofit.response.BaseResponse;
import hu.soltavio.predeem.sort.callback.SortActivityCallback;
import hu.soltavio.predeem.sort.controller.SortController;
import hu.soltavio.predeem.splash.SplashActivity;
import hu.soltavio.predeem.utils.MapPin;
import hu.soltavio.predeem.wish.controller.WishController;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.inject.Inject;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, PushCallback, SortActivityCallback, HomeControllerCallback, ShopListActionClickListener {

    /**
     * Null until onMapReady runs; getPlaces checks it before touching markers, while the zoom and
     * marker helpers assume it is set.
     */
    private GoogleMap mMap;

    @BindView(R.id.controller_container)
    ViewGroup container;

    @BindView(R.id.drawer)
    ViewGroup drawer;

    @BindView(R.id.listFragmentContainer)
    ViewGroup listFragmentContainer;

    @BindView(R.id.sort)
    ImageButton sortButton;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.name_header)
    View nameHeader;

    @Inject
    Network network;

    @Inject
    Preferences preferences;

    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.listButton)
    public View listButton;

    @BindView(R.id.favorite_cart)
    View favoriteCart;

    @BindView(R.id.findShopByLocationButton)
    Button closestShopByLocationButton;

    @BindView(R.id.fragmentContainer)
    ConstraintLayout fragmentContainer;

    @Inject
    Cart cart;

    /**
     * Main router over the controller container; most state changes replace its whole backstack
     * with setRoot rather than pushing.
     */
    private Router router;

    /**
     * Last list from the server, or null before the first successful load. getPlaces uses null to
     * detect a first load, and addIconsToMap compares list identity with it to drop stale pins.
     */
    private List<Place> places;

    /**
     * Refreshed from the network provider's last known location by showMyLocation and the zoom
     * helpers; it stays null when the system has no such fix.
     */
    public static Location currentLocation;

    private boolean iconsAdded = false;

    /**
     * Sent with the location permission request and matched again in onRequestPermissionsResult.
     */
    private static final int LOCATION_REQUEST_CODE = 0;

    /**
     * Attached to the drawer on the first sort click only, so a sort screen that is already open
     * is kept on later clicks.
     */
    private Router sortRouter;

    /**
     * Set once showMyLocation finds a granted permission; while false the zoom helpers fall back
     * to the first place in the list.
     */
    private boolean locationEnabled = false;

    /**
     * Null means no filter. The polling loop and reloadPlaces reuse it so that a refresh keeps the
     * chosen categories.
     */
    private List<String> filteredCategories = null;

    /**
     * One instance for the whole activity; each successful load passes it the new list, even when
     * the map is not ready yet.
     */
    private ShopListFragment shopListFragment = new ShopListFragment();

    /**
     * Tells onBackPressed to close the list before handing back presses to the router.
     */
    private boolean shopListVisible = false;

    /**
     * Both are created again by every startPolling call; stopPolling removes only the runnable
     * stored here.
     */
    private Handler handler;
    private Runnable runnable;

    /**
     * Kept so that onDestroy can unregister the same receiver that onCreate registered.
     */
    private PushReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Views must be bound before initConductor runs, because handleCartStatus changes the list
        // button's visibility.
        ButterKnife.bind(this);

        // Injection also has to come before initConductor, which reads preferences and cart to
        // choose the first screen.
        DaggerMapsComponent.builder()
                .appComponent(((PreDeemApplication) getApplication()).getAppComponent())
                .cartBaseComponent(((PreDeemApplication) getApplication()).getCartBaseComponent())
                .build().inject(this);

        // Initialises the maps library so that BitmapDescriptorFactory can build marker icons.
        MapsInitializer.initialize(getApplicationContext());

        initConductor(savedInstanceState);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady; until then mMap stays null and places are only
        // stored.
        mapFragment.getMapAsync(this);

        // register push receiver
        IntentFilter intentFilter = new IntentFilter(MessagingService.PUSH_INTENT);
        receiver = new PushReceiver(this);
        // Not exported, so only broadcasts sent from inside this app reach the receiver and its
        // PushCallback methods.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Locked closed so a swipe cannot open the drawer; only onSortClick opens it in code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Clicks in the list come back through onItemClicked, onSortClicked and onMapClicked.
        shopListFragment.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPolling();

        // Only hides the button; nothing in this method shows it again when a favorite cart
        // exists.
        if (preferences.getFavoriteCart() == null) {
            favoriteCart.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the first run at once, and each run schedules the next one 30000 ms later, so order
     * status and places refresh every 30 seconds until stopPolling removes the runnable.
     */
    private void startPolling() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                checkOrderStatus();
                // showAll is false, so a refresh redraws the markers but moves the camera only on
                // the first load.
                getPlaces(filteredCategories, false);
                handler.postDelayed(this, 30000);
            }
        };
        handler.post(runnable);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loop while the activity is not visible; onResume starts a fresh one.
        stopPolling();
    }

    private void stopPolling() {
        // The handler is still null if polling never started.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Fetches the orders and treats the last one as the current order. A change is acted on when
     * the cart has no status and the server says ACCEPTED or PENDING, or when the cart has a
     * status that differs. For example, a PENDING cart with a last order of ACCEPTED calls
     * statusChanged(ACCEPTED), which opens the details screen.
     */
    private void checkOrderStatus() {
        RetrofitCallback<List<Order>> orderCallback = new RetrofitCallback<>(new LogoutResponseListener<List<Order>>(this){

            @Override
            public void onSuccess(List<Order> orders) {
                if (orders != null && orders.size() > 0) {
                    OrderStatus orderStatus = orders.get(orders.size() - 1).getStatus();
                    if ((cart.getStatus() == null && (orderStatus == OrderStatus.ACCEPTED || orderStatus == OrderStatus.PENDING)) || (cart.getStatus() != null && cart.getStatus() != orderStatus)) {
                        statusChanged(orders.get(orders.size() - 1).getStatus());
                    }
                } else {
                    // An empty or null order list clears the cart status without changing the
                    // screen.
                    cart.setStatus(null);
                }
            }

            // Server errors are ignored here; the next poll tries again.
            @Override
            public void onServerError(String error) {

            }
        });

        network.getOrders(orderCallback);
    }

    /**
     * Makes the list button visible by default, then hides it again for the two active states;
     * DELIVERED, REMOVED and DECLINED go through the same handlers the push messages use.
     */
    private void statusChanged(OrderStatus status) {
        listButton.setVisibility(View.VISIBLE);

        if (status != null) {
            switch (status) {
                case ACCEPTED:
                    listButton.setVisibility(View.GONE);
                    orderAccepted();
                    break;
                case PENDING:
                    listButton.setVisibility(View.GONE);
                    break;
                case DELIVERED:
                    orderTaken();
                    break;
                case REMOVED:
                    orderRemoved();
                    break;
                case DECLINED:
                    orderDeclined(getString(R.string.order_declined_by_shop));
            }
        }
    }

    private void initConductor(Bundle savedInstanceState) {
        // attachRouter restores any saved backstack, so a root is chosen only when nothing was
        // restored, for example after a rotation the current screen stays.
        router = Conductor.attachRouter(this, container, savedInstanceState);
        if (!router.hasRootController()) {
            if (preferences.isLoggedIn()) {
                handleAppState();
            } else {
                router.setRoot(RouterTransaction.with(new LoginController()).popChangeHandler(new HorizontalChangeHandler()));
            }
        }
    }

    /**
     * Shows the activation screen until the account is activated; after that the saved cart status
     * decides the screen.
     */
    private void handleAppState() {
        if (preferences.isActivated()) {
            handleCartStatus();
        } else {
            router.setRoot(RouterTransaction.with(ActivationController.newInstance()));
        }
    }

    /**
     * On OK the login screen becomes the root, replacing whatever the router held.
     */
    @SuppressWarnings("unused")
    public void showNetworkError() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.internet_error_title)
                .setMessage(R.string.internet_error_description)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        router.setRoot(RouterTransaction.with(new LoginController()).popChangeHandler(new HorizontalChangeHandler()));
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * PENDING and ACCEPTED reopen their order screens with the list button hidden. Any other
     * stored status is a finished order, so the cart and its status are cleared before home is
     * shown; a null status goes straight to home.
     */
    private void handleCartStatus() {
        if (cart.getStatus() != null) {
            switch (cart.getStatus()) {
                case PENDING:
                    listButton.setVisibility(View.GONE);
                    router.setRoot(RouterTransaction.with(OrderPendingController.newInstance()));
                    break;
                case ACCEPTED:
                    listButton.setVisibility(View.GONE);
                    router.setRoot(RouterTransaction.with(OrderDetailsController.newInstance()));
                    break;
                default:
                    listButton.setVisibility(View.VISIBLE);
                    cart.emptyCart();
                    cart.setStatus(null);
                    router.setRoot(RouterTransaction.with(new HomeController(this)).pushChangeHandler(new VerticalChangeHandler()));
                    break;
            }
        } else {
            router.setRoot(RouterTransaction.with(new HomeController(this)).pushChangeHandler(new VerticalChangeHandler()));
        }
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Turns off the compass, my-location button and map toolbar that the map shows by default.
        disableMapsButtons();

        // When no permission is granted yet, the camera starts on a fixed coordinate at zoom 15;
        // showMyLocation runs again once the user grants it.
        if (!showMyLocation()) {
            final LatLng myLocation = new LatLng(47.478582, 19.0561833);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 15));
        }

        // The marker snippet holds the place id set in addIconsToMap. A place screen opens only
        // while no order is active, and a cart holding items of another place is emptied first.
        // Returning true consumes the click, so the map's own marker handling does not run.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                for (Place place : places) {
                    if (place.getId().equals(marker.getSnippet())) {
                        if (cart.getStatus() == null) {
                            if (cart.getPlace() == null || place.getId().equals(cart.getPlace().getId())) {
                                addPlaceController(place);
                            } else {
                                cart.emptyCart();
                                addPlaceController(place);
                            }

                        }
                        zoomToMarkerOffset(marker);
                        break;
                    }
                }
                return true;
            }
        });

        // Added here rather than in onCreate, so the first places load waits for the map callback
        // as well as a completed controller change.
        addControllerChangeListener();

        // Places that arrived before the map are shown now, as a first load.
        if (places != null) {
            addIconsToMap(places);
            // The camera jumps to the closest place only after the markers are drawn.
            zoomToClosestPlace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregister the receiver
        unregisterReceiver(receiver);
    }

    private void disableMapsButtons() {
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
    }

    /**
     * Either permission is enough. Without both, it asks for both and returns false; the answer
     * comes back to onRequestPermissionsResult, which calls this method again. With a permission
     * it enables the location layer, animates to the last known network location at zoom 15 if
     * there is one, and returns true even when that location is null.
     */
    private boolean showMyLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
            return false;
        } else {
            mMap.setMyLocationEnabled(true);
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (currentLocation != null) {
                LatLng myLocation = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 15));
            }

            locationEnabled = true;
            return true;
        }
    }

    /**
     * Projects the marker to screen pixels, moves the point down a quarter of the screen height
     * and centres the camera there, so the marker ends up above the middle. With a 1920 px screen
     * and the marker at y 900, the new centre is y 1380 and the marker sits 480 px above it.
     */
    private void zoomToMarkerOffset(Marker marker) {
        int y = getScreenHeight();

        LatLng pos = marker.getPosition();
        Projection proj = mMap.getProjection();
        Point p = proj.toScreenLocation(pos);
        p.y += (y / 4);
        LatLng newPos = proj.fromScreenLocation(p);
        mMap.animateCamera(CameraUpdateFactory.newLatLng(newPos));
    }

    private int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    /**
     * Replaces the whole backstack with the place screen. Vertical change handlers are set only
     * when the router has no root yet; otherwise the transaction carries no handlers.
     */
    private void addPlaceController(Place place) {
        RouterTransaction transaction = RouterTransaction.with(PlaceController.newInstance(place));
        if (!router.hasRootController()) {
            transaction.pushChangeHandler(new VerticalChangeHandler());
            transaction.popChangeHandler(new VerticalChangeHandler());
        }
        router.setRoot(transaction);
    }

    private void addControllerChangeListener() {
        router.addChangeListener(new ControllerChangeHandler.ControllerChangeListener() {
            @Override
            public void onChangeStarted(@Nullable Controller to, @Nullable Controller from, boolean isPush, @NonNull ViewGroup container, @NonNull ControllerChangeHandler handler) {

            }

            @Override
            public void onChangeCompleted(@Nullable Controller to, @Nullable Controller from, boolean isPush, @NonNull ViewGroup container, @NonNull ControllerChangeHandler handler) {
                if (!(to instanceof LoginController) && !iconsAdded && preferences.isActivated()) {
                    nameHeader.setVisibility(View.VISIBLE);
                    name.setText(getString(R.string.name, preferences.getUserName()));
                    if (places == null) {
                        getPlaces(null, false);
                    }
                }

                // Leaving login or activation checks the order at once instead of waiting up to 30
                // seconds for the next poll.
                if (from instanceof LoginController || from instanceof ActivationController) {
                    checkOrderStatus();
                }
            }
        });
    }

    /**
     * categories go to the server as the filter, with null for no filter. On success the list
     * replaces places, all markers are cleared and drawn again, and the camera zooms only on the
     * first load or when showAll is set by sort.
     */
    private void getPlaces(final List<String> categories, final boolean showAll) {
        RetrofitCallback<List<Place>> placesCallback = new RetrofitCallback<>(new LogoutResponseListener<List<Place>>(this) {
            @Override
            public void onSuccess(List<Place> placeList) {
                boolean first = false;
                if (places == null) {
                    first = true;
                }
                places = placeList;
                // Before the map is ready the places are only kept; onMapReady shows them.
                if (mMap != null) {
                    mMap.clear();
                    addIconsToMap(places);

                    if (first || showAll) {
                        zoomToClosestPlace();
                    }
                }

                // Runs whether or not the map is ready, so the list always shows the latest
                // places.
                shopListFragment.setPlaces(places);
            }

            @Override
            public void onServerError(String error) {

            }
        });
        network.getPlaces(placesCallback, categories);
    }

    /**
     * Opens the place nearest to the last known location and centres it with the same
     * quarter-height offset as a tapped marker. Without location, or with no known fix, it only
     * zooms to the first place at 15 and opens nothing; a permission that was revoked makes it
     * return without any change.
     */
    private void openClosestPlace() {
        // Nothing to show until places are loaded
        if (places == null || places.isEmpty()) {
            return;
        }
        if (locationEnabled) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // Rechecks the permission because it can be revoked after locationEnabled was set.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (currentLocation != null) {
                if (places.size() > 0) {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int height = displayMetrics.heightPixels;
                    Place closestPlace = findClosestPlace(currentLocation);

                    LatLng pos = new LatLng(closestPlace.getLatitude(), closestPlace.getLongitude());
                    Projection proj = mMap.getProjection();
                    Point p = proj.toScreenLocation(pos);
                    p.y += (height / 4);
                    LatLng newPos = proj.fromScreenLocation(p);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(newPos);
                    mMap.animateCamera(cameraUpdate);
                    addPlaceController(closestPlace);
                }
            } else {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(places.get(0).getLatitude(), places.get(0).getLongitude()), 15));
            }
        } else {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(places.get(0).getLatitude(), places.get(0).getLongitude()), 15));
        }
    }

    /**
     * Fits the user's position and the nearest place into one camera view. Padding is an eighth of
     * the shorter screen side, for example 135 px on a 1080x1920 screen. It needs places to be
     * loaded and not empty, since the fallback reads the first element.
     */
    private void zoomToClosestPlaceAndMyLocation() {
        if (locationEnabled) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (currentLocation != null) {
                if (places.size() > 0) {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int width = displayMetrics.widthPixels;
                    int height = displayMetrics.heightPixels;

                    // Integer division, so the padding is rounded down to whole pixels.
                    int padding = Math.min(width, height) / 8;

                    Place closestPlace = findClosestPlace(currentLocation);

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();

                    builder.include(new LatLng(closestPlace.getLatitude(), closestPlace.getLongitude()));
                    builder.include(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));

                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
                    mMap.animateCamera(cameraUpdate);
                }
            } else {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(places.get(0).getLatitude(), places.get(0).getLongitude()), 15));
            }
        } else {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(places.get(0).getLatitude(), places.get(0).getLongitude()), 15));
        }
    }

    /**
     * Zooms to the nearest place at level 15 when a location fix exists, otherwise to the first
     * place in the list.
     */
    private void zoomToClosestPlace() {
        // Nothing to zoom to, e.g. when a filter matches no place
        if (places == null || places.isEmpty()) {
            return;
        }
        if (locationEnabled) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (currentLocation != null) {
                if (places.size() > 0) {
                    Place closestPlace = findClosestPlace(currentLocation);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(closestPlace.getLatitude(), closestPlace.getLongitude()), 15);
                    mMap.animateCamera(cameraUpdate);
                }
            } else {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(places.get(0).getLatitude(), places.get(0).getLongitude()), 15));
            }
        } else {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(places.get(0).getLatitude(), places.get(0).getLongitude()), 15));
        }
    }

    /**
     * Linear scan that keeps the place with the smallest distance in metres from
     * Location.distanceTo. The start value is so large that any real distance beats it; on a tie
     * the earlier place wins, and an empty list returns null, which callers avoid by checking the
     * size first.
     */
    private Place findClosestPlace(Location location) {
        Place closestPlace = null;
        float closestDistance = Integer.MAX_VALUE;
        for (Place place : places) {
            // The provider name is not used; the object only carries coordinates for distanceTo.
            Location placeLocation = new Location("");
            placeLocation.setLatitude(place.getLatitude());
            placeLocation.setLongitude(place.getLongitude());
            float distance = location.distanceTo(placeLocation);
            if (distance < closestDistance) {
                closestDistance = distance;
                closestPlace = place;
            }
        }

        return closestPlace;
    }

    /**
     * Each place gets a marker whose snippet is its id, which the marker click listener relies on.
     * A place with a pin image name is downloaded on its own thread and added later on the UI
     * thread; any other place gets a built-in drawable and is added at once, so markers can appear
     * in any order.
     */
    private void addIconsToMap(final List<Place> placeList) {
        for (final Place place : placeList) {

            // A null or blank pin name uses the built-in drawable path below.
            if (place.getPinImageUrl() != null && !place.getPinImageUrl().trim().equals("")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The image address is built from the pin name with a .png suffix.
                            URL url = new URL("https://liveserver.example/shop/image/pins/" + place.getPinImageUrl() + ".png");
                            InputStream input = url.openConnection().getInputStream();
                            final Bitmap bmp = BitmapFactory.decodeStream(input);
                            input.close();

                            // Markers may only be added on the UI thread, so the decoded bitmap is
                            // passed back there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A pin of an earlier refresh, whose places the map no longer
                                    // shows, is dropped.
                                    if (placeList != places) {
                                        return;
                                    }
                                    MapPin mapPin = new MapPin(MapsActivity.this, place.getName(), bmp);
                                    MarkerOptions markerOptions = new MarkerOptions()
                                            .snippet(place.getId())
                                            .icon(BitmapDescriptorFactory.fromBitmap(mapPin.generateBitmap()))
                                            .position(new LatLng(place.getLatitude(), place.getLongitude()))
                                            .anchor(0.85f, 0.7f);

                                    mMap.addMarker(markerOptions);
                                }
                            });
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                int pinDrawable;
                // Types not listed here, and restaurant, use the restaurant pin. For several types
                // a passive place gets the gray variant.
                switch (place.getType()) {
                    case "pharmacy":
                        pinDrawable = place.isPassive() ? R.drawable.ic_pharmacy_gray : R.drawable.ic_pharmacy;
                        break;
                    case "petrol":
                        pinDrawable = place.isPassive() ? R.drawable.ic_petrol_gray : R.drawable.ic_petrol;
                        break;
                    case "shop":
                        pinDrawable = place.isPassive() ? R.drawable.ic_shop : R.drawable.ic_shop;
                        break;
                    case "padthai":
                        pinDrawable = place.isPassive() ? R.drawable.ic_padthai : R.drawable.ic_padthai;
                        break;
                    case "assistant":
                        pinDrawable = place.isPassive() ? R.drawable.ic_assistant : R.drawable.ic_assistant;
                        break;
                    case "petrol-shell":
                        pinDrawable = place.isPassive() ? R.drawable.ic_petrol_shell_gray : R.drawable.ic_petrol_shell;
                        break;
                    case "bakery":
                        pinDrawable = place.isPassive() ? R.drawable.bakory_pin_grey : R.drawable.bakery_pin;
                        break;
                    case "foodtruck":
                        pinDrawable = place.isPassive() ? R.drawable.foodtruck_pin_grey : R.drawable.foodtruck_pin;
                        break;
                    case "coffee":
                        pinDrawable = place.isPassive() ? R.drawable.coffe_pin_grey : R.drawable.coffe_pin;
                        break;
                    case "restaurant":
                    default:
                        pinDrawable = place.isPassive() ? R.drawable.restaurant_pin_grey : R.drawable.restaurant_pin;
                        break;
                }

                // MapPin draws the place name together with the chosen pin into one bitmap for the
                // marker icon.
                MapPin mapPin = new MapPin(this, place.getName(), pinDrawable);

                MarkerOptions markerOptions = new MarkerOptions()
                        .snippet(place.getId())
                        .icon(BitmapDescriptorFactory.fromBitmap(mapPin.generateBitmap()))
                        .position(new LatLng(place.getLatitude(), place.getLongitude()))
                        .anchor(0.85f, 0.7f);

                mMap.addMarker(markerOptions);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission result goes to the top controller if it is a CartController or a
        // WishController, which ask for it. Otherwise it is handled here as the location request.
        Controller controller = router.getBackstack().get(router.getBackstackSize() - 1).controller();
        if (controller != null && (controller instanceof CartController || controller instanceof WishController)) {
            // Forwarding by instance id delivers the result only to that controller.
            router.onRequestPermissionsResult(controller.getInstanceId(), requestCode, permissions, grantResults);
        } else {
            if (requestCode == LOCATION_REQUEST_CODE) {
                // Fine location, the first permission requested, or coarse alone is enough.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                    // Calling it again now enables the location layer and moves to the current
                    // position. The results follow the request order, so fine denied and coarse
                    // granted still passes through the second element.
                    showMyLocation();
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reached from a push message or from statusChanged. Saving the cart lets handleCartStatus
     * reopen the details screen after a restart.
     */
    @Override
    public void orderAccepted() {
        router.setRoot(RouterTransaction.with(OrderDetailsController.newInstance()).pushChangeHandler(new VerticalChangeHandler(500)).popChangeHandler(new VerticalChangeHandler(500)));
        cart.setStatus(OrderStatus.ACCEPTED);
        preferences.saveCart(cart);
    }

    /**
     * Only records the pending state and hides the list button; the current screen stays as it is.
     */
    @Override
    public void orderPlaced() {
        listButton.setVisibility(View.GONE);
        cart.setStatus(OrderStatus.PENDING);
        preferences.saveCart(cart);
    }

    /**
     * The dialog is shown before the root changes to home; the cart is then emptied and saved so
     * that a restart does not restore the declined order.
     */
    @Override
    public void orderDeclined(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.order_declined_by_shop)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
        router.setRoot(RouterTransaction.with(new HomeController(this)).pushChangeHandler(new VerticalChangeHandler(500)));
        cart.emptyCart();
        preferences.saveCart(cart);
    }

    /**
     * Returns to home with an empty cart, then fetches the orders again to rate and close the last
     * one. Polling stops here and starts again on the next onResume.
     */
    @Override
    public void orderTaken() {
        router.popCurrentController();
        router.setRoot(RouterTransaction.with(new HomeController(this)).pushChangeHandler(new VerticalChangeHandler(500)));
        cart.emptyCart();
        preferences.saveCart(cart);

        RetrofitCallback<List<Order>> orderCallback = new RetrofitCallback<List<Order>>(new ResponseListener<List<Order>>() {
            @Override
            public void onSuccess(List<Order> orders) {
                // Assumes the list holds at least one order, the last being the one just taken.
                showRatingDialog(orders.get(orders.size() - 1));
                closeOrder(orders.get(orders.size() - 1).getId());
            }

            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onServerError(String error) {

            }
        });

        network.getOrders(orderCallback);

        stopPolling();
    }

    @Override
    public void orderRemoved() {
        router.setRoot(RouterTransaction.with(new HomeController(this)).pushChangeHandler(new VerticalChangeHandler(500)));
        cart.emptyCart();
        preferences.saveCart(cart);
    }

    /**
     * Shows the message, then makes the order details screen the root with a plain swap.
     */
    @Override
    public void shopDelay(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alert)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
        router.setRoot(RouterTransaction.with(OrderDetailsController.newInstance()).pushChangeHandler(new SimpleSwapChangeHandler()).popChangeHandler(new VerticalChangeHandler(500)));
    }

    @Override
    public void earlyMessage(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();

        // The message is stored on the cart, which the details screen can read. setRoot replaces
        // the whole backstack, so the second call leaves only the details screen.
        cart.setEarlyMessage(message);
        router.setRoot(RouterTransaction.with(new HomeController(this)).pushChangeHandler(new VerticalChangeHandler(500)));
        router.setRoot(RouterTransaction.with(OrderDetailsController.newInstance()).pushChangeHandler(new VerticalChangeHandler(500)).popChangeHandler(new VerticalChangeHandler(500)));
    }

    /**
     * Cancelable, so the user can close it without rating. The rating bar's value and the order id
     * are sent when the button is pressed; the dialog closes at once, and the result is only
     * logged.
     */
    private void showRatingDialog(final Order order) {

        final Dialog dialog = new Dialog(this, R.style.AppTheme_Dialog_Alert);
        dialog.setContentView(R.layout.rating_dialog);
        dialog.setCancelable(true);
        final RatingBar ratingBar = dialog.findViewById(R.id.ratingbar);


        Button button = dialog.findViewById(R.id.dialog_rate_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float rating = ratingBar.getRating();
                network.rate(order.getId(), rating, new RetrofitCallback<BaseResponse>(new LogoutResponseListener<BaseResponse>(MapsActivity.this) {
                    @Override
                    public void onServerError(String message) {
                        Log.e("RATING", "Rating failed: " + message);
                    }

                    @Override
                    public void onSuccess(BaseResponse body) {
                        Log.d("RATING", "Rating sent");
                    }
                }));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Closes the order on the server; both success and error are ignored.
     */
    private void closeOrder(String orderId) {
        RetrofitCallback<BaseResponse> closeOrderCallback = new RetrofitCallback<>(new LogoutResponseListener<BaseResponse>(this) {
            @Override
            public void onServerError(String error) {

            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {

            }
        });

        network.closeOrder(orderId, closeOrderCallback);
    }

    /**
     * Opens the drawer, attaches a router to it on the first click without saved state, and sets
     * the sort screen only once, so selections stay on later opens. The chosen categories return
     * through sort.
     */
    @OnClick(R.id.sort)
    public void onSortClick() {
        drawerLayout.openDrawer(drawer);
        if (sortRouter == null) {
            sortRouter = Conductor.attachRouter(this, drawer, null);
        }
        if (!sortRouter.hasRootController()) {
            sortRouter.setRoot(RouterTransaction.with(new SortController()));
        }
    }

    @OnClick(R.id.findShopByLocationButton)
    public void onClosestShopClicked() {
        openClosestPlace();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the main router so that its controllers receive it.
        router.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The sort button is tinted with the accent colour when any category is chosen and with the
     * dark primary colour for an empty list. It reloads with showAll so the camera moves to the
     * nearest place of the new set, and keeps the categories for polling; a null list is not
     * handled.
     */
    @Override
    public void sort(final List<String> categories) {
        int color;
        if (categories.size() > 0) {
            color = getResources().getColor(R.color.colorAccent);
        } else {
            color = getResources().getColor(R.color.colorPrimaryDark);
        }

        sortButton.setColorFilter(color);

        drawerLayout.closeDrawer(drawer);

        getPlaces(categories, true);

        filteredCategories = categories;
    }

    /**
     * The fragment is placed in the container on every click, then slides in.
     */
    @OnClick(R.id.listButton)
    public void onListButtonClicked() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.listFragmentContainer, shopListFragment)
                .commit();

        openListFragment();
    }

    /**
     * Inside a delayed transition, the list is made visible and its start edge tied to the
     * parent's start, so the change animates it across the screen.
     */
    private void openListFragment() {
        TransitionManager.beginDelayedTransition(fragmentContainer);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(fragmentContainer);
        constraintSet.setVisibility(listFragmentContainer.getId(), ConstraintSet.VISIBLE);
        constraintSet.clear(listFragmentContainer.getId(), ConstraintSet.START);
        constraintSet.connect(listFragmentContainer.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.applyTo(fragmentContainer);
        shopListVisible = true;
    }

    /**
     * Ties the list's start edge to the parent's end and hides it, so the same transition moves it
     * off to the right.
     */
    private void closeListFragment() {
        TransitionManager.beginDelayedTransition(fragmentContainer);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(fragmentContainer);
        constraintSet.setVisibility(listFragmentContainer.getId(), ConstraintSet.GONE);
        constraintSet.clear(listFragmentContainer.getId(), ConstraintSet.START);
        constraintSet.connect(listFragmentContainer.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.applyTo(fragmentContainer);
        shopListVisible = false;
    }

    /**
     * Only a neutral logout button is offered; touching outside the dialog dismisses it. The
     * messaging token is deleted on a background thread, the saved session is cleared, and the
     * splash screen starts in a new task while this activity finishes.
     */
    @Override
    public void logout() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alert)
                .setMessage(R.string.logout_confirm)
                .setNeutralButton(R.string.logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                FirebaseMessaging.getInstance().deleteToken();
                            }
                        }).start();
                        preferences.logout();
                        cart.setStatus(null);
                        Intent intent = new Intent(MapsActivity.this, SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * An open list takes the back press first. Otherwise the router handles it, and a confirmation
     * to exit appears when the router had nothing to pop or is left without a root; exit closes
     * every activity in the task.
     */
    @Override
    public void onBackPressed() {
        if (shopListVisible) {
            closeListFragment();
        } else if (!router.handleBack() || !router.hasRootController()) {

            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(R.string.exit_confirm)
                    .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAffinity();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            alertDialog.show();
        }
    }

    /**
     * Keeps the current filter and does not move the camera.
     */
    @Override
    public void reloadPlaces() {
        getPlaces(filteredCategories, false);
    }

    /**
     * Centres the place with the marker offset, hides the list and opens the place screen.
     */
    @Override
    public void onItemClicked(Place place) {
        zoomToPosition(place);
        closeListFragment();
        addPlaceController(place);
    }

    @Override
    public void onSortClicked() {
        onSortClick();
    }

    @Override
    public void onMapClicked() {
        closeListFragment();
    }

    /**
     * Same quarter-screen-height offset as zoomToMarkerOffset, computed from the place's
     * coordinates instead of a marker.
     */
    private void zoomToPosition(Place place) {
        int y = getScreenHeight();

        LatLng pos = new LatLng(place.getLatitude(), place.getLongitude());
        Projection proj = mMap.getProjection();
        Point p = proj.toScreenLocation(pos);
        p.y += (y / 4);
        LatLng newPos = proj.fromScreenLocation(p);
        mMap.animateCamera(CameraUpdateFactory.newLatLng(newPos));
    }

    /**
     * While an order is PENDING or ACCEPTED only a notice appears, and its button closes the
     * dialog by default. Otherwise the cart screen is pushed, so back returns to the previous
     * screen.
     */
    @OnClick(R.id.favorite_cart)
    public void onFavoriteCartClick() {
        if (cart.getStatus() == OrderStatus.PENDING || cart.getStatus() == OrderStatus.ACCEPTED) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert)
                    .setMessage(R.string.you_have_a_pending_order)
                    .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        } else {
            router.pushController(RouterTransaction.with(CartController.newInstance(true)));
        }
    }

    /**
     * Pushes the wish screen on top of the current one; its permission results come back through
     * onRequestPermissionsResult.
     */
    @OnClick(2131230795)
    public void addShopClicked() {
        router.pushController(RouterTransaction.with(WishController.newInstance()));
    }
}
