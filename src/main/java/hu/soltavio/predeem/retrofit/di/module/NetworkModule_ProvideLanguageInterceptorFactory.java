/*
 * Builds a LanguageInterceptor from NetworkModule, taking Resources from its provider at each
 * get(). Those Resources decide which language the interceptor sends, since it reads their
 * configuration on every request.
 */
package hu.soltavio.predeem.retrofit.di.module;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.soltavio.predeem.retrofit.LanguageInterceptor;

import javax.inject.Provider;

/**
 * Provider-based form for graph use; the Dagger*Component classes call the static
 * provideLanguageInterceptor directly.
 */
public final class NetworkModule_ProvideLanguageInterceptorFactory implements Factory<LanguageInterceptor> {
  private final NetworkModule module;

  /**
   * Resolved lazily: nothing is fetched until get() runs, so Resources only need to exist by then.
   */
  private final Provider<Resources> resourcesProvider;

  public NetworkModule_ProvideLanguageInterceptorFactory(NetworkModule module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public LanguageInterceptor get() {
    return provideLanguageInterceptor(module, resourcesProvider.get());
  }

  public static NetworkModule_ProvideLanguageInterceptorFactory create(NetworkModule module, Provider<Resources> resourcesProvider) {
    return new NetworkModule_ProvideLanguageInterceptorFactory(module, resourcesProvider);
  }

  public static LanguageInterceptor provideLanguageInterceptor(NetworkModule instance, Resources resources) {
    // Returns a new interceptor per call; a null from the module throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideLanguageInterceptor(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
