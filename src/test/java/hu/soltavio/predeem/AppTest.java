package hu.soltavio.predeem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Server;

/**
 * The app under Robolectric against the server stand-in, which runs in this process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Server server;
    protected static final Gson GSON = new GsonBuilder().setDateFormat(NetworkModule.DATE_FORMAT).create();
    private static final OkHttpClient HTTP = new OkHttpClient();

    @Before
    public void pointAppAtStandIn() throws Exception {
        if (server == null) {
            server = Server.start(0, Paths.get("stubs/server/data.json"));
        }
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl());
        // The framework's clock starts at the wall clock's time, as the app's and the server's do.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // A click a test ended on leaves ButterKnife's clicks off until the looper that would turn
        // them on again, which each test starts afresh.
        Field debounced = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounced.setAccessible(true);
        debounced.setBoolean(null, true);
    }

    protected static PreDeemApplication app() {
        return (PreDeemApplication) RuntimeEnvironment.getApplication();
    }

    protected static Preferences preferences() {
        return app().getAppComponent().preferences();
    }

    protected static Cart cart() {
        return app().getCartBaseComponent().cart();
    }

    /** Runs the main looper until the condition holds: replies come from the network threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The app did not get there in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the replies of the calls under way. OkHttp names its thread after the call it runs
     * until the reply has been handed to the main looper.
     */
    protected static void runReplies() {
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().startsWith("OkHttp http")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the app at a port of this machine where nothing listens. */
    protected static void pointAppAtNothing() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    /** Lets animations and posted work run. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    protected static void click(View view) {
        assertTrue("nothing listens to " + view, view.performClick());
        settle();
    }

    protected static String http(String method, String path, String token, RequestBody body) {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).method(method, body);
        if (token != null) {
            request.header("Authorization", token);
        }
        try (okhttp3.Response response = HTTP.newCall(request.build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected static RequestBody json(Object body) {
        return RequestBody.create(MediaType.get("application/json"), GSON.toJson(body));
    }

    /** A new user who logged in but has not activated yet, whose session the app holds. */
    protected static String logIn(String email) throws IOException {
        String token = JsonParser.parseString(http("POST", "login", null,
                new FormBody.Builder().add("email", email).add("nickname", "Tester").build()))
                .getAsJsonObject().get("accessToken").getAsString();
        preferences().putUserInfo("Tester", email);
        preferences().putAccessToken(token);
        return token;
    }

    /** A new activated user whose session the app holds, as after log-in and activation. */
    protected static String signUp() throws IOException {
        String email = UUID.randomUUID() + "@example.com";
        String token = logIn(email);
        http("POST", "activate", token, new FormBody.Builder().add("code", server.activationCode(email)).build());
        preferences().setActivated(true);
        return token;
    }

    /** Lets the app find the device at this point. */
    protected static void placeDeviceAt(double latitude, double longitude) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** Places an order of one product, due in an hour, and gives its id. */
    protected static String placeOrder(String token, String placeId, String productId, String paymentType) throws IOException {
        http("POST", "orders", token, json(Map.of("placeId", placeId, "items", List.of(Map.of("id", productId, "number", 1)),
                "takeOut", false, "comment", "", "paymentType", paymentType,
                "requestedDeliveryDate", new SimpleDateFormat(NetworkModule.DATE_FORMAT)
                        .format(new Date(System.currentTimeMillis() + 3_600_000)))));
        JsonArray orders = JsonParser.parseString(http("GET", "orders", token, null)).getAsJsonArray();
        return orders.get(orders.size() - 1).getAsJsonObject().get("id").getAsString();
    }

    protected static Place place(String token, String placeId) throws IOException {
        return GSON.fromJson(http("GET", "places/" + placeId, token, null), Place.class);
    }

    protected static MapsActivity startMaps() {
        return Robolectric.buildActivity(MapsActivity.class).setup().get();
    }

    protected static Router router(Activity activity) {
        return Conductor.attachRouter(activity, activity.findViewById(R.id.controller_container), null);
    }

    protected static Controller top(Activity activity) {
        Router router = router(activity);
        return router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    /** The first view under root showing exactly this text. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with this id in the same list row as the view showing text. */
    protected static View inRow(View root, String text, int id) {
        View row = withText(root, text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** The map markers, each tagged by the stand-in map with its options. */
    protected static List<View> markers(Activity activity) {
        ViewGroup map = (ViewGroup) activity.findViewById(R.id.map);
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            markers.add(map.getChildAt(i));
        }
        return markers;
    }

    protected static View marker(Activity activity, String placeId) {
        for (View marker : markers(activity)) {
            if (placeId.equals(((MarkerOptions) marker.getTag()).getSnippet())) {
                return marker;
            }
        }
        throw new AssertionError("No marker for " + placeId);
    }
}
