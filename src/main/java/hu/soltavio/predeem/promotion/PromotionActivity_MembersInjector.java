/*
 * Sets PromotionActivity's injected cart and network fields from two providers. injectMembers asks
 * each provider once per call, cart first, and the static setters let a component assign the
 * fields directly without providers.
 */
package hu.soltavio.predeem.promotion;

import dagger.MembersInjector;

import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

public final class PromotionActivity_MembersInjector implements MembersInjector<PromotionActivity> {
  private final Provider<Cart> cartProvider;

  private final Provider<Network> networkProvider;

  public PromotionActivity_MembersInjector(Provider<Cart> cartProvider,
      Provider<Network> networkProvider) {
    this.cartProvider = cartProvider;
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<PromotionActivity> create(Provider<Cart> cartProvider,
      Provider<Network> networkProvider) {
    return new PromotionActivity_MembersInjector(cartProvider, networkProvider);
  }

  @Override
  public void injectMembers(PromotionActivity instance) {
    injectCart(instance, cartProvider.get());
    injectNetwork(instance, networkProvider.get());
  }

  /**
   * Writes the package-private field directly, so the field must not become private.
   */
  public static void injectCart(PromotionActivity instance, Cart cart) {
    instance.cart = cart;
  }

  public static void injectNetwork(PromotionActivity instance, Network network) {
    instance.network = network;
  }
}
