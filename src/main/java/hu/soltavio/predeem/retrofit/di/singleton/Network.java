/*
 * Declares the backend operations the app calls: login, places, categories, orders and their life
 * cycle, feedback, wishes, VIP codes, payment status and version checks. Each method returns void
 * and hands its result to the RetrofitCallback it is given. The one exception is positionChanged,
 * which takes no callback, so its caller never learns the outcome. NetworkImpl provides the
 * implementation and decides which calls carry the stored access token.
 */
package hu.soltavio.predeem.retrofit.di.singleton;

import hu.soltavio.predeem.feedback.FeedbackRequest;
import hu.soltavio.predeem.model.BasketItem;
import hu.soltavio.predeem.model.CustomOrderCategory;
import hu.soltavio.predeem.model.Order;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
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

import java.util.Date;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public interface Network {
    /**
     * deviceDate may be null; NetworkImpl then sends a null date string instead of failing.
     */
    void login(String email, String nickname, Date deviceDate, String deviceId, String language, RetrofitCallback<LoginResponse> callback);

    /**
     * Unlike the other methods, the callback comes before the request argument here, so callers
     * must pass arguments in this order.
     */
    void getPlaces(RetrofitCallback<List<Place>> callback, List<String> placeFilters);

    void getPlaceById(String placeId, RetrofitCallback<Place> callback);

    void registerPush(String fcmId, String clientId, RetrofitCallback<FirebaseRegistrationResponse> callback);

    void placeOrder(OrderRequest orderRequest, RetrofitCallback<OrderResponse> callback);

    void sendFeedback(FeedbackRequest feedbackRequest, RetrofitCallback<BaseResponse> callback);

    void getOrders(RetrofitCallback<List<Order>> callback);

    /**
     * forceCancel is passed unchanged to the backend's remove-order call; this interface does not
     * decide what it changes.
     */
    void cancelOrder(String orderId, boolean forceCancel, RetrofitCallback<BaseResponse> callback);

    void arriveSoon(String orderId, RetrofitCallback<BaseResponse> callback);

    void rate(String orderId, double rating, RetrofitCallback<BaseResponse> callback);

    void activate(String activationCode, RetrofitCallback<BaseResponse> retrofitCallback);

    /**
     * Fire-and-forget: in NetworkImpl the result is only logged, so callers get neither success
     * nor failure back.
     */
    void positionChanged(String orderId, float distance);

    void wish(WishRequest wishRequest, RetrofitCallback<BaseResponse> callback);

    void checkPaymentStatus(RetrofitCallback<PaymentStatusResponse> callback);

    /**
     * NetworkImpl always sends a true flag with this call, so callers cannot choose it.
     */
    void removeLastOrder(RetrofitCallback<BaseResponse> callback);

    void getAllCategories(RetrofitCallback<CategoriesResponse> callback);

    /**
     * NetworkImpl sends this call without an access token, so it can run before login.
     */
    void checkVersion(RetrofitCallback<VersionResponse> callback);

    void customerDelay(int delay, RetrofitCallback<DelayResponse> callback);

    void closeOrder(String orderId, RetrofitCallback<BaseResponse> callback);

    void sendVipCode(String vipPartnerCode, String orderId, RetrofitCallback<BaseResponse> callback);

    /**
     * NetworkImpl wraps the basket and placeId into a single request body before sending.
     */
    void getFirstAvailableTimeSlot(List<BasketItem> basket, String placeId, RetrofitCallback<EarliestPossibleTimeResponse> callback);

    void getCustomOrderCategories(String placeId, RetrofitCallback<List<CustomOrderCategory>> callback);
}
