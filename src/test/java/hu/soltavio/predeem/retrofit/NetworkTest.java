/*
 * Exercises the Network singleton against the test server. A recording callback writes whichever
 * outcome arrives into a shared buffer. The Network is built by calling the generated factory
 * methods by hand: the three interceptors go into the OkHttp client, the client goes into
 * Retrofit, Retrofit goes into the API, and the API and preferences go into Network. Each test
 * waits until the buffer is not empty, then compares its text.
 */
package hu.soltavio.predeem.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.feedback.FeedbackRequest;
import hu.soltavio.predeem.retrofit.callback.ResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule_ProvideApiFactory;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule_ProvideApiKeyInterceptorFactory;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule_ProvideHttpLoggingInterceptorFactory;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule_ProvideLanguageInterceptorFactory;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule_ProvideNetworkFactory;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule_ProvideOkHttpClientFactory;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule_ProvideRetrofitFactory;
import hu.soltavio.predeem.retrofit.di.singleton.Network;
import hu.soltavio.predeem.retrofit.response.BaseResponse;
import hu.soltavio.predeem.retrofit.response.VersionResponse;


import org.junit.Test;

public class NetworkTest extends AppTest {

    /**
     * Empty means no listener method has run yet, and each test waits on this.
     */
    private final StringBuilder outcome = new StringBuilder();

    /** The Network as the Dagger components put it together. */
    private static Network network() {
        NetworkModule module = new NetworkModule();
        return NetworkModule_ProvideNetworkFactory.provideNetwork(module,
                NetworkModule_ProvideApiFactory.provideApi(module, NetworkModule_ProvideRetrofitFactory.provideRetrofit(module,
                        NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(module,
                                NetworkModule_ProvideLanguageInterceptorFactory.provideLanguageInterceptor(module, app().getResources()),
                                NetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(module),
                                NetworkModule_ProvideApiKeyInterceptorFactory.provideApiKeyInterceptor(module)))),
                preferences());
    }

    private <T> RetrofitCallback<T> recorder() {
        return new RetrofitCallback<>(new ResponseListener<T>() {
            public void onSuccess(T body) {
                // A BaseResponse is reduced to its success flag, so a good reply reads "success
                // true". Any other body is appended in its string form.
                outcome.append("success ").append(body instanceof BaseResponse ? ((BaseResponse) body).isSuccess() : body);
            }

            public void onFailure(Throwable t) {
                outcome.append("failure");
            }

            public void onServerError(String message) {
                outcome.append("error ").append(message);
            }
        });
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        signUp();
        network().sendFeedback(new FeedbackRequest("Great app"), recorder());
        waitUntil(() -> outcome.length() > 0);
        assertEquals("success true", outcome.toString());
        assertEquals("Great app", server.records("feedback").get(server.records("feedback").size() - 1).get("message").getAsString());
    }

    @Test
    public void anErrorReplyGivesTheServersMessage() throws Exception {
        signUp();
        // A blank message must come back as a server error with the server's own text, not as a
        // transport failure.
        network().sendFeedback(new FeedbackRequest(" "), recorder());
        waitUntil(() -> outcome.length() > 0);
        assertEquals("error The message is empty.", outcome.toString());
    }

    @Test
    public void anUnreachableServerIsAFailure() throws Exception {
        pointAppAtNothing();
        // With no server listening the call itself fails, so onFailure runs rather than
        // onServerError.
        network().<VersionResponse>checkVersion(recorder());
        waitUntil(() -> outcome.length() > 0);
        assertEquals("failure", outcome.toString());
    }

    @Test
    public void thePositionOfTheRunningOrderReachesTheServer() throws Exception {
        String orderId = placeOrder(signUp(), "p-bistro", "b-curry", "ONTHESPOT");
        // positionChanged takes no callback, so its effect is seen only as the distance stored on
        // the order.
        network().positionChanged(orderId, 150f);
        waitUntil(() -> server.order(orderId).json.has("distance"));
        assertEquals(150f, server.order(orderId).json.get("distance").getAsFloat(), 0);
        // No recorder was passed, so the buffer must stay empty.
        assertTrue(outcome.length() == 0);
    }
}
