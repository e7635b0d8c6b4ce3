/*
 * Sets MapsActivity's network, preferences and cart fields. injectMembers pulls one instance from
 * each provider in that order, calling get() once per field. The static inject methods assign one
 * field from a value the caller already holds; DaggerMapsComponent uses them directly.
 */
package hu.soltavio.predeem.maps;

import dagger.MembersInjector;

import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

public final class MapsActivity_MembersInjector implements MembersInjector<MapsActivity> {
  private final Provider<Network> networkProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Cart> cartProvider;

  public MapsActivity_MembersInjector(Provider<Network> networkProvider,
      Provider<Preferences> preferencesProvider, Provider<Cart> cartProvider) {
    this.networkProvider = networkProvider;
    this.preferencesProvider = preferencesProvider;
    this.cartProvider = cartProvider;
  }

  public static MembersInjector<MapsActivity> create(Provider<Network> networkProvider,
      Provider<Preferences> preferencesProvider, Provider<Cart> cartProvider) {
    return new MapsActivity_MembersInjector(networkProvider, preferencesProvider, cartProvider);
  }

  @Override
  public void injectMembers(MapsActivity instance) {
    injectNetwork(instance, networkProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCart(instance, cartProvider.get());
  }

  /**
   * Each static method writes the activity field directly, so those fields must stay visible to
   * this package.
   */
  public static void injectNetwork(MapsActivity instance, Network network) {
    instance.network = network;
  }

  public static void injectPreferences(MapsActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCart(MapsActivity instance, Cart cart) {
    instance.cart = cart;
  }
}
