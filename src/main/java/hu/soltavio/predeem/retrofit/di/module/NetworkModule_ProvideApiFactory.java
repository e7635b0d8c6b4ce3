/*
 * Wraps NetworkModule.provideApi as a Factory. Each get() pulls a Retrofit from its provider and
 * asks the module for a PreDeemApi, and the static form rejects a null result.
 */
package hu.soltavio.predeem.retrofit.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.soltavio.predeem.retrofit.PreDeemApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provider-based form for graph use; the Dagger*Component classes call the static
 * provideApi directly.
 */
public final class NetworkModule_ProvideApiFactory implements Factory<PreDeemApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PreDeemApi get() {
    // Nothing is cached: each call resolves Retrofit again and makes a new API proxy through
    // retrofit.create.
    return provideApi(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiFactory(module, retrofitProvider);
  }

  public static PreDeemApi provideApi(NetworkModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
