/*
 * Sets CustomOrderActivity's injected cart and network fields from two providers. injectMembers
 * fills both fields. The static inject methods let a component assign one field from an instance
 * it already holds.
 */
package hu.soltavio.predeem.customorder;

import dagger.MembersInjector;

import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

/**
 * Injects the cart, then the network. Each injection takes a new get() from the provider.
 */
public final class CustomOrderActivity_MembersInjector implements MembersInjector<CustomOrderActivity> {
  private final Provider<Cart> cartProvider;

  private final Provider<Network> networkProvider;

  public CustomOrderActivity_MembersInjector(Provider<Cart> cartProvider,
      Provider<Network> networkProvider) {
    this.cartProvider = cartProvider;
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<CustomOrderActivity> create(Provider<Cart> cartProvider,
      Provider<Network> networkProvider) {
    return new CustomOrderActivity_MembersInjector(cartProvider, networkProvider);
  }

  /**
   * Nothing is cached here, so each activity gets whatever its provider's get() hands out at that
   * moment.
   */
  @Override
  public void injectMembers(CustomOrderActivity instance) {
    injectCart(instance, cartProvider.get());
    injectNetwork(instance, networkProvider.get());
  }

  /**
   * Writes the field directly, so cart and network in the activity must stay non-private.
   */
  public static void injectCart(CustomOrderActivity instance, Cart cart) {
    instance.cart = cart;
  }

  public static void injectNetwork(CustomOrderActivity instance, Network network) {
    instance.network = network;
  }
}
