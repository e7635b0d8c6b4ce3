/*
 * Implements Network by forwarding each call to the PreDeemApi Retrofit interface and enqueueing
 * the returned Call. Requests therefore run asynchronously, and results reach the caller's
 * RetrofitCallback, which enqueue accepts as a retrofit2 Callback. Most methods read the access
 * token from Preferences at the moment of the call, so each request uses whatever token is stored
 * then. login, registerPush and checkVersion send no token. Some methods reshape their input
 * before sending: login formats the date, getFirstAvailableTimeSlot builds a request object and
 * positionChanged supplies its own logging callback.
 */
package hu.soltavio.predeem.retrofit.di.singleton;

import android.annotation.SuppressLint;
import android.util.Log;

import hu.soltavio.predeem.BuildConfig;
import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.feedback.FeedbackRequest;
import hu.soltavio.predeem.model.BasketItem;
import hu.soltavio.predeem.model.CustomOrderCategory;
import hu.soltavio.predeem.model.Order;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.retrofit.PreDeemApi;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.request.EarliestPossibleTimeRequest;
import hu.soltavio.predeem.retrofit.request.OrderRequest;
import hu.soltavio.predeem.retrofit.request.WishRequest;
import hu.soltavio.predeem.retrofit.response.BaseResponse;
import hu.soltavio.predeem.retrofit.response.CategoriesResponse;
import hu.soltavio.predeem.retrofit.response.DelayResponse;
import hu.soltavio.predeem.retrofit.response.EarliestPossibleTimeResponse;
import hu.soltavio.predeem.retrofit.response.FirebaseRegistrationResponse;
import hu.soltavio.predeem.retrofit.response.LoginResponse;
import hu.soltavio.predeem.retrofit.response.OrderResponse;
import hu.soltavio.predeem.retrofit.response.PaymentStatusResponse;
import hu.soltavio.predeem.retrofit.response.VersionResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkImpl implements Network {
    /**
     * Uses the interface's canonical name, so log lines from this class appear under the Network
     * name rather than NetworkImpl.
     */
    private static final String TAG = Network.class.getCanonicalName();

    /**
     * Both collaborators are set once in the constructor and are not checked for null, so a null
     * here fails only on the first call that uses it.
     */
    private PreDeemApi api;
    private Preferences preferences;

    public NetworkImpl(PreDeemApi api, Preferences preferences) {
        this.api = api;
        this.preferences = preferences;
    }

    @Override
    public void login(String email, String nickname, Date deviceDate, String deviceId, String language,
                      RetrofitCallback<LoginResponse> callback) {
        // A fresh formatter is made on every call, so no formatter instance is shared between
        // threads. No time zone is set, so the time fields come out in the default zone, and the
        // quoted Z is appended as plain text.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());

        // When no date is given, null is passed through to the API rather than an empty string.
        String dateString = null;
        if (deviceDate != null) {
            dateString = sdf.format(deviceDate);
        }

        // enqueue returns at once; the callback is invoked later by Retrofit when the response or
        // failure arrives.
        api.login(email, nickname, dateString, deviceId, language).enqueue(callback);
    }

    @Override

    public void getPlaces(RetrofitCallback<List<Place>> callback, List<String> placeFilters) {
        // The token is read on each call, so a token stored after login applies to the next
        // request without rebuilding this object.
        api.getPlaces(preferences.getAccessToken(), placeFilters).enqueue(callback);
    }

    @Override

    public void getPlaceById(String placeId, RetrofitCallback<Place> callback) {
        api.getPlaceById(preferences.getAccessToken(), placeId).enqueue(callback);
    }

    @Override
    public void registerPush(String fcmId, String clientId, RetrofitCallback<FirebaseRegistrationResponse> callback) {
        // The second and fourth arguments are fixed literals, and no access token is sent, so this
        // call does not depend on login state.
        api.registerPush(fcmId, "padthai", clientId, "android").enqueue(callback);
    }

    @Override
    public void placeOrder(OrderRequest orderRequest, RetrofitCallback<OrderResponse> callback) {
        api.placeOrder(preferences.getAccessToken(), orderRequest).enqueue(callback);
    }

    @Override
    public void sendFeedback(FeedbackRequest feedbackRequest, RetrofitCallback<BaseResponse> callback) {
        api.sendFeedback(preferences.getAccessToken(), feedbackRequest).enqueue(callback);
    }

    @Override
    public void getOrders(RetrofitCallback<List<Order>> callback) {
        api.getOrders(preferences.getAccessToken()).enqueue(callback);
    }

    @Override
    public void cancelOrder(String orderId, boolean forceCancel, RetrofitCallback<BaseResponse> callback) {
        // cancelOrder is sent to the API's removeOrder endpoint, with forceCancel passed through
        // unchanged.
        api.removeOrder(preferences.getAccessToken(), orderId, forceCancel).enqueue(callback);
    }

    @Override
    public void arriveSoon(String orderId, RetrofitCallback<BaseResponse> callback) {
        api.arriveSoon(preferences.getAccessToken(), orderId).enqueue(callback);
    }

    @Override
    public void rate(String orderId, double rating, RetrofitCallback<BaseResponse> callback) {
        // The rating is sent with the fixed target type "order" alongside the order id.
        api.rate(preferences.getAccessToken(), orderId, rating, "order").enqueue(callback);
    }

    @Override
    public void activate(String activationCode, RetrofitCallback<BaseResponse> callback) {
        api.activate(preferences.getAccessToken(), activationCode).enqueue(callback);
    }

    @Override
    public void positionChanged(String orderId, float distance) {
        // The anonymous callback only logs. Retrofit calls onResponse for any HTTP reply,
        // including error status codes, so "Location updated" is logged even when the server
        // rejects the update; only network or conversion errors reach onFailure.
        api.positionChanged(preferences.getAccessToken(), orderId, distance).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                Log.d(TAG, "Location updated");
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Log.d(TAG, "Location update failure");
            }
        });
    }

    @Override
    public void wish(WishRequest wishRequest, RetrofitCallback<BaseResponse> callback) {
        api.wish(preferences.getAccessToken(), wishRequest).enqueue(callback);
    }

    @Override
    public void checkPaymentStatus(RetrofitCallback<PaymentStatusResponse> callback) {
        // checkPaymentStatus maps to the API's checkPayment endpoint and takes no order id, only
        // the token.
        api.checkPayment(preferences.getAccessToken()).enqueue(callback);
    }

    @Override
    public void removeLastOrder(RetrofitCallback<BaseResponse> callback) {
        // The flag is always true here; callers of removeLastOrder cannot send false.
        api.removeLastOrder(preferences.getAccessToken(), true).enqueue(callback);
    }

    @Override
    public void getAllCategories(RetrofitCallback<CategoriesResponse> callback) {
        api.getAllCategories(preferences.getAccessToken()).enqueue(callback);
    }

    @Override
    public void checkVersion(RetrofitCallback<VersionResponse> callback) {
        // Sent without an access token, so it works before login, with the build's version code.
        api.checkVersion("android", BuildConfig.VERSION_CODE, "predeem").enqueue(callback);
    }

    @Override
    public void customerDelay(int delay, RetrofitCallback<DelayResponse> callback) {
        // The delay value is sent unchanged; no range check is made here.
        api.customerDelay(preferences.getAccessToken(), delay).enqueue(callback);
    }

    @Override
    public void closeOrder(String orderId, RetrofitCallback<BaseResponse> callback) {
        api.closeOrder(preferences.getAccessToken(), orderId).enqueue(callback);
    }

    @Override
    public void sendVipCode(String vipPartnerCode, String orderId, RetrofitCallback<BaseResponse> callback) {
        api.sendVipCode(preferences.getAccessToken(), vipPartnerCode, orderId).enqueue(callback);
    }

    @Override
    public void getFirstAvailableTimeSlot(List<BasketItem> basket, String placeId, RetrofitCallback<EarliestPossibleTimeResponse> callback) {
        // The request object is built here, so callers pass only the basket and place id. The
        // basket list is stored by reference, not copied.
        EarliestPossibleTimeRequest request = new EarliestPossibleTimeRequest(basket, placeId);
        api.getEarliestPossibleTime(preferences.getAccessToken(), request).enqueue(callback);
    }

    @Override
    public void getCustomOrderCategories(String placeId, RetrofitCallback<List<CustomOrderCategory>> callback) {
        api.getCustomOrderCategories(preferences.getAccessToken(), placeId).enqueue(callback);
    }
}
