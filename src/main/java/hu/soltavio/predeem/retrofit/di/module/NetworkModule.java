package hu.soltavio.predeem.retrofit.di.module;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import hu.soltavio.predeem.BuildConfig;
import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.retrofit.LanguageInterceptor;
import hu.soltavio.predeem.retrofit.PreDeemApi;
import hu.soltavio.predeem.retrofit.di.singleton.Network;
import hu.soltavio.predeem.retrofit.di.singleton.NetworkImpl;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The network stack: interceptors, client, Retrofit, the API and Network on top of it.
 */
@Module
public class NetworkModule {
    /**
     * The setting that points the app at another server, such as the stand-in on this machine.
     */
    public static final String BASE_URL_PROPERTY = "predeem.baseUrl";

    /**
     * The form in which the server writes and reads dates.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    @Provides
    LanguageInterceptor provideLanguageInterceptor(Resources resources) {
        return new LanguageInterceptor(resources);
    }

    @Provides
    HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    /**
     * Names the calling app to the server on every request.
     */
    @Provides
    Interceptor provideApiKeyInterceptor() {
        return chain -> chain.proceed(chain.request().newBuilder()
                .header("X-Api-Key", BuildConfig.APPLICATION_ID).build());
    }

    @Provides
    OkHttpClient provideOkHttpClient(LanguageInterceptor languageInterceptor, HttpLoggingInterceptor loggingInterceptor,
                                     Interceptor apiKeyInterceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(languageInterceptor)
                .addInterceptor(apiKeyInterceptor)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    /**
     * Replies are handed to the main thread, where the listeners update the screens.
     */
    @Provides
    Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BuildConfig.BASE_URL))
                .client(okHttpClient)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat(DATE_FORMAT).create()))
                .build();
    }

    @Provides
    PreDeemApi provideApi(Retrofit retrofit) {
        return retrofit.create(PreDeemApi.class);
    }

    @Provides
    Network provideNetwork(PreDeemApi api, Preferences preferences) {
        return new NetworkImpl(api, preferences);
    }
}
