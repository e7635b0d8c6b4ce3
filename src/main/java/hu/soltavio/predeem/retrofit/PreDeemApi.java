/*
 * Declares the server endpoints as Retrofit calls; each returns a Call that runs only when it is
 * executed or enqueued. Relative paths resolve against the base URL given to Retrofit. Methods
 * with @Field send a form body and need @FormUrlEncoded; methods with @Body are serialized by the
 * converter. Login, push registration and the version check carry no token; every other method
 * takes it as its first argument.
 */
package hu.soltavio.predeem.retrofit;

import hu.soltavio.predeem.feedback.FeedbackRequest;
import hu.soltavio.predeem.model.CustomOrderCategory;
import hu.soltavio.predeem.model.Order;
import hu.soltavio.predeem.model.Place;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's server API. Calls made for a user carry the access token in the Authorization header.
 */
public interface PreDeemApi {
    String AUTHORIZATION = "Authorization";

    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("email") String email, @Field("nickname") String nickname,
                              @Field("birthDate") String birthDate, @Field("deviceId") String deviceId,
                              @Field("language") String language);

    /**
     * Each list entry becomes its own category query parameter, for example category=a&category=b;
     * null entries are skipped.
     */
    @GET("places")
    Call<List<Place>> getPlaces(@Header(AUTHORIZATION) String token, @Query("category") List<String> categories);

    /**
     * placeId is URL-encoded into the path, so slashes in it do not add path segments.
     */
    @GET("places/{placeId}")
    Call<Place> getPlaceById(@Header(AUTHORIZATION) String token, @Path("placeId") String placeId);

    @FormUrlEncoded
    @POST("push/register")
    Call<FirebaseRegistrationResponse> registerPush(@Field("fcmId") String fcmId, @Field("app") String app,
                                                    @Field("clientId") String clientId, @Field("platform") String platform);

    /**
     * The order travels as a JSON body that the Gson converter builds from OrderRequest.
     */
    @POST("orders")
    Call<OrderResponse> placeOrder(@Header(AUTHORIZATION) String token, @Body OrderRequest orderRequest);

    @POST("feedback")
    Call<BaseResponse> sendFeedback(@Header(AUTHORIZATION) String token, @Body FeedbackRequest feedbackRequest);

    @GET("orders")
    Call<List<Order>> getOrders(@Header(AUTHORIZATION) String token);

    /**
     * force goes into the form body as the text true or false.
     */
    @FormUrlEncoded
    @POST("orders/{orderId}/cancel")
    Call<BaseResponse> removeOrder(@Header(AUTHORIZATION) String token, @Path("orderId") String orderId,
                                   @Field("force") boolean force);

    @POST("orders/{orderId}/arrive-soon")
    Call<BaseResponse> arriveSoon(@Header(AUTHORIZATION) String token, @Path("orderId") String orderId);

    /**
     * rating is sent as a decimal string, such as 4.5, and type is sent as given.
     */
    @FormUrlEncoded
    @POST("orders/{orderId}/rating")
    Call<BaseResponse> rate(@Header(AUTHORIZATION) String token, @Path("orderId") String orderId,
                            @Field("rating") double rating, @Field("type") String type);

    @FormUrlEncoded
    @POST("activate")
    Call<BaseResponse> activate(@Header(AUTHORIZATION) String token, @Field("code") String activationCode);

    /**
     * distance is a float written in its String form, such as 120.5.
     */
    @FormUrlEncoded
    @POST("orders/{orderId}/position")
    Call<BaseResponse> positionChanged(@Header(AUTHORIZATION) String token, @Path("orderId") String orderId,
                                       @Field("distance") float distance);

    @POST("wish")
    Call<BaseResponse> wish(@Header(AUTHORIZATION) String token, @Body WishRequest wishRequest);

    @GET("payment/status")
    Call<PaymentStatusResponse> checkPayment(@Header(AUTHORIZATION) String token);

    /**
     * Acts on the last order rather than on an id, with the same force flag as removeOrder.
     */
    @FormUrlEncoded
    @POST("orders/last/remove")
    Call<BaseResponse> removeLastOrder(@Header(AUTHORIZATION) String token, @Field("force") boolean force);

    @GET("categories")
    Call<CategoriesResponse> getAllCategories(@Header(AUTHORIZATION) String token);

    /**
     * There is no token here, so this check can run without a session; version is an int query
     * value.
     */
    @GET("version")
    Call<VersionResponse> checkVersion(@Query("platform") String platform, @Query("version") int version,
                                       @Query("app") String app);

    /**
     * minutes is sent as a decimal integer in the form body.
     */
    @FormUrlEncoded
    @POST("orders/delay")
    Call<DelayResponse> customerDelay(@Header(AUTHORIZATION) String token, @Field("minutes") int minutes);

    @POST("orders/{orderId}/close")
    Call<BaseResponse> closeOrder(@Header(AUTHORIZATION) String token, @Path("orderId") String orderId);

    /**
     * Both the code and the order id go in the form body, not in the path.
     */
    @FormUrlEncoded
    @POST("vip")
    Call<BaseResponse> sendVipCode(@Header(AUTHORIZATION) String token, @Field("code") String vipPartnerCode,
                                   @Field("orderId") String orderId);

    /**
     * The converter turns the request object into the body; here that is Gson with the module's
     * date format.
     */
    @POST("orders/earliest-time")
    Call<EarliestPossibleTimeResponse> getEarliestPossibleTime(@Header(AUTHORIZATION) String token,
                                                               @Body EarliestPossibleTimeRequest request);

    @GET("places/{placeId}/custom-order-categories")
    Call<List<CustomOrderCategory>> getCustomOrderCategories(@Header(AUTHORIZATION) String token,
                                                             @Path("placeId") String placeId);
}
