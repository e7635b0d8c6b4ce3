/*
 * Adds an Accept-Language header with the device's current language to each request that passes
 * through it.
 */
package hu.soltavio.predeem.retrofit;

import android.content.res.Resources;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the app's language, so the server answers its messages in it.
 */
public class LanguageInterceptor implements Interceptor {

    private final Resources resources;

    public LanguageInterceptor(Resources resources) {
        this.resources = resources;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String language = resources.getConfiguration().locale.getLanguage();
        // header() replaces any earlier Accept-Language value; the language is read per request,
        // so a locale change applies to the next call.
        return chain.proceed(chain.request().newBuilder().header("Accept-Language", language).build());
    }
}
