/*
 * Fills OrderPendingController's three injected fields. There are two ways to use it. One is to
 * create an instance with providers and call injectMembers, which takes one value from each
 * provider and assigns cart, preferences and network in that order. The other is to call the
 * static inject methods directly with ready values, as DaggerOrderPendingComponent does. Fields
 * are assigned directly, so they must stay non-private in the controller.
 */
package hu.soltavio.predeem.order.pending.controller;

import dagger.MembersInjector;

import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

public final class OrderPendingController_MembersInjector implements MembersInjector<OrderPendingController> {
  private final Provider<Cart> cartProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Network> networkProvider;

  public OrderPendingController_MembersInjector(Provider<Cart> cartProvider,
      Provider<Preferences> preferencesProvider, Provider<Network> networkProvider) {
    this.cartProvider = cartProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<OrderPendingController> create(Provider<Cart> cartProvider,
      Provider<Preferences> preferencesProvider, Provider<Network> networkProvider) {
    return new OrderPendingController_MembersInjector(cartProvider, preferencesProvider, networkProvider);
  }

  @Override
  public void injectMembers(OrderPendingController instance) {
    // Each provider's get runs on every injection, and whether it returns a new object is up to
    // that provider.
    injectCart(instance, cartProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectNetwork(instance, networkProvider.get());
  }

  public static void injectCart(OrderPendingController instance, Cart cart) {
    instance.cart = cart;
  }

  public static void injectPreferences(OrderPendingController instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectNetwork(OrderPendingController instance, Network network) {
    instance.network = network;
  }
}
