/*
 * Sets GeofenceIntentService's package-private network and preferences fields from two providers,
 * through an instance or through static setters.
 */
package hu.soltavio.predeem.geofence.service;

import dagger.MembersInjector;

import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

public final class GeofenceIntentService_MembersInjector implements MembersInjector<GeofenceIntentService> {
  private final Provider<Network> networkProvider;

  private final Provider<Preferences> preferencesProvider;

  public GeofenceIntentService_MembersInjector(Provider<Network> networkProvider,
      Provider<Preferences> preferencesProvider) {
    this.networkProvider = networkProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<GeofenceIntentService> create(Provider<Network> networkProvider,
      Provider<Preferences> preferencesProvider) {
    return new GeofenceIntentService_MembersInjector(networkProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(GeofenceIntentService instance) {
    // Each injectMembers call asks both providers again, so whether the same instances come back
    // depends on how the providers are scoped.
    injectNetwork(instance, networkProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * The static setters let a component assign the fields directly without building an injector
   * instance.
   */
  public static void injectNetwork(GeofenceIntentService instance, Network network) {
    instance.network = network;
  }

  public static void injectPreferences(GeofenceIntentService instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
