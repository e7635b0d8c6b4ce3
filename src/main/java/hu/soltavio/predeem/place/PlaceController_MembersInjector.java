/*
 * Fills PlaceController's three @Inject fields, taking a value from each Provider every time
 * injectMembers runs, in the order network, cart, resources. The static inject methods each assign
 * one field by direct access, so those fields must stay non-private and in this package.
 */
package hu.soltavio.predeem.place;

import android.content.res.Resources;

import dagger.MembersInjector;

import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

public final class PlaceController_MembersInjector implements MembersInjector<PlaceController> {
  /**
   * The providers are only stored here and are not asked for values until injectMembers runs.
   */
  private final Provider<Network> networkProvider;

  private final Provider<Cart> cartProvider;

  private final Provider<Resources> resourcesProvider;

  public PlaceController_MembersInjector(Provider<Network> networkProvider,
      Provider<Cart> cartProvider, Provider<Resources> resourcesProvider) {
    this.networkProvider = networkProvider;
    this.cartProvider = cartProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<PlaceController> create(Provider<Network> networkProvider,
      Provider<Cart> cartProvider, Provider<Resources> resourcesProvider) {
    // Equivalent to calling the constructor with the same three providers.
    return new PlaceController_MembersInjector(networkProvider, cartProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(PlaceController instance) {
    // Each call reads every provider once; whether the same instance comes back each time depends
    // on how that provider is bound.
    injectNetwork(instance, networkProvider.get());
    injectCart(instance, cartProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectNetwork(PlaceController instance, Network network) {
    instance.network = network;
  }

  public static void injectCart(PlaceController instance, Cart cart) {
    instance.cart = cart;
  }

  public static void injectResources(PlaceController instance, Resources resources) {
    instance.resources = resources;
  }
}
