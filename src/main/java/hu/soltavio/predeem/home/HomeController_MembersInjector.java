/*
 * Sets HomeController's package-private network and preferences fields from two providers, through
 * an instance or through static setters.
 */
package hu.soltavio.predeem.home;

import dagger.MembersInjector;

import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

public final class HomeController_MembersInjector implements MembersInjector<HomeController> {
  private final Provider<Network> networkProvider;

  private final Provider<Preferences> preferencesProvider;

  public HomeController_MembersInjector(Provider<Network> networkProvider,
      Provider<Preferences> preferencesProvider) {
    this.networkProvider = networkProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<HomeController> create(Provider<Network> networkProvider,
      Provider<Preferences> preferencesProvider) {
    return new HomeController_MembersInjector(networkProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(HomeController instance) {
    // Network is injected before preferences, and each call asks both providers again.
    injectNetwork(instance, networkProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * DaggerHomeComponent calls these static setters directly, passing values it builds itself
   * instead of providers.
   */
  public static void injectNetwork(HomeController instance, Network network) {
    instance.network = network;
  }

  public static void injectPreferences(HomeController instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
