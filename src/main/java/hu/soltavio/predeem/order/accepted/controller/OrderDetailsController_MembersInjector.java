/*
 * Fills the four injected fields of OrderDetailsController from providers: network, resources,
 * cart and preferences. injectMembers asks each provider for one value and assigns it through the
 * matching static method. Those static methods also let other code set a single field directly, as
 * DaggerOrderDetailsComponent does. The fields cannot be private, because this separate class
 * assigns them.
 */
package hu.soltavio.predeem.order.accepted.controller;

import android.content.res.Resources;

import dagger.MembersInjector;

import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderDetailsController_MembersInjector implements MembersInjector<OrderDetailsController> {
  // Providers are kept as given and queried only inside injectMembers, so whether each call gets
  // new or shared instances depends on the providers.
  private final Provider<Network> networkProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Cart> cartProvider;

  private final Provider<Preferences> preferencesProvider;

  public OrderDetailsController_MembersInjector(
      Provider<Network> networkProvider,
      Provider<Resources> resourcesProvider,
      Provider<Cart> cartProvider,
      Provider<Preferences> preferencesProvider) {
    this.networkProvider = networkProvider;
    this.resourcesProvider = resourcesProvider;
    this.cartProvider = cartProvider;
    this.preferencesProvider = preferencesProvider;
  }

  // Factory that does the same as the constructor.
  public static MembersInjector<OrderDetailsController> create(
      Provider<Network> networkProvider,
      Provider<Resources> resourcesProvider,
      Provider<Cart> cartProvider,
      Provider<Preferences> preferencesProvider) {
    return new OrderDetailsController_MembersInjector(
        networkProvider, resourcesProvider, cartProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(OrderDetailsController instance) {
    // Each field is assigned on its own, and no assignment reads another field.
    injectNetwork(instance, networkProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectCart(instance, cartProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectNetwork(OrderDetailsController instance, Network network) {
    instance.network = network;
  }

  public static void injectResources(OrderDetailsController instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectCart(OrderDetailsController instance, Cart cart) {
    instance.cart = cart;
  }

  public static void injectPreferences(OrderDetailsController instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
