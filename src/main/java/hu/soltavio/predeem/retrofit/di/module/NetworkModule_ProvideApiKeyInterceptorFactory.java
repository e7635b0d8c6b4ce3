/*
 * Supplies the interceptor that adds the X-Api-Key header by calling
 * NetworkModule.provideApiKeyInterceptor on every get(), which returns a new lambda each time.
 */
package hu.soltavio.predeem.retrofit.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Provider-based form for graph use; the Dagger*Component classes call the static
 * provideApiKeyInterceptor directly.
 */
public final class NetworkModule_ProvideApiKeyInterceptorFactory implements Factory<Interceptor> {
  /**
   * Held for the factory's lifetime; every get() delegates to it.
   */
  private final NetworkModule module;

  public NetworkModule_ProvideApiKeyInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideApiKeyInterceptor(module);
  }

  public static NetworkModule_ProvideApiKeyInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideApiKeyInterceptorFactory(module);
  }

  public static Interceptor provideApiKeyInterceptor(NetworkModule instance) {
    // The module's method takes no arguments, so only the module instance is needed; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideApiKeyInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
