/*
 * Assembles a Network from a PreDeemApi and Preferences. Each get() resolves both providers, then
 * NetworkModule wraps them in a new NetworkImpl, and the static form rejects a null result.
 */
package hu.soltavio.predeem.retrofit.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.retrofit.PreDeemApi;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

/**
 * Provider-based form for graph use; the Dagger*Component classes call the static
 * provideNetwork directly.
 */
public final class NetworkModule_ProvideNetworkFactory implements Factory<Network> {
  private final NetworkModule module;

  private final Provider<PreDeemApi> apiProvider;

  private final Provider<Preferences> preferencesProvider;

  public NetworkModule_ProvideNetworkFactory(NetworkModule module, Provider<PreDeemApi> apiProvider, Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Network get() {
    // Java evaluates arguments left to right, so the API is resolved before Preferences; each call
    // builds a new NetworkImpl.
    return provideNetwork(module, apiProvider.get(), preferencesProvider.get());
  }

  /**
   * Same as the constructor; the two providers are kept, not read, until get() runs.
   */
  public static NetworkModule_ProvideNetworkFactory create(NetworkModule module, Provider<PreDeemApi> apiProvider, Provider<Preferences> preferencesProvider) {
    return new NetworkModule_ProvideNetworkFactory(module, apiProvider, preferencesProvider);
  }

  public static Network provideNetwork(NetworkModule instance, PreDeemApi api, Preferences preferences) {
    // A null from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideNetwork(api, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
