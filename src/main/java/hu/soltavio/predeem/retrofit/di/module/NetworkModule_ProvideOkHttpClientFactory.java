/*
 * Wraps NetworkModule.provideOkHttpClient so an OkHttpClient can be had two ways: through get(),
 * which first asks each of the three interceptor providers, or through the static
 * provideOkHttpClient with interceptors already built. Both end in the module method, and a null
 * client from it becomes a NullPointerException with the message shown.
 */
package hu.soltavio.predeem.retrofit.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.soltavio.predeem.retrofit.LanguageInterceptor;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Provider-based form for graph use; the Dagger*Component classes call the static
 * provideOkHttpClient directly.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Held as providers, so no interceptor is obtained until get() runs.
   */
  private final Provider<LanguageInterceptor> languageInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> apiKeyInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module, Provider<LanguageInterceptor> languageInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Interceptor> apiKeyInterceptorProvider) {
    this.module = module;
    this.languageInterceptorProvider = languageInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.apiKeyInterceptorProvider = apiKeyInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached here: each call asks every provider again and calls the module again.
    return provideOkHttpClient(module, languageInterceptorProvider.get(), loggingInterceptorProvider.get(), apiKeyInterceptorProvider.get());
  }

  /**
   * Only stores the arguments; no provider is called here.
   */
  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module, Provider<LanguageInterceptor> languageInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Interceptor> apiKeyInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, languageInterceptorProvider, loggingInterceptorProvider, apiKeyInterceptorProvider);
  }

  /**
   * Static so a component can pass interceptors it built itself, with no provider objects.
   */
  public static OkHttpClient provideOkHttpClient(NetworkModule instance, LanguageInterceptor languageInterceptor, HttpLoggingInterceptor loggingInterceptor, Interceptor apiKeyInterceptor) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(languageInterceptor, loggingInterceptor, apiKeyInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
