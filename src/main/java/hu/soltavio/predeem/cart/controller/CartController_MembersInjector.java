/*
 * Fills CartController's five @Inject fields from Dagger providers. create and the constructor
 * only keep the providers; injectMembers then takes one value from each provider per call and
 * writes it through the static inject methods, in the order cart, network, resources, preferences,
 * geofenceHelper.
 */
package hu.soltavio.predeem.cart.controller;

import android.content.res.Resources;

import dagger.MembersInjector;

import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.geofence.GeofenceHelper;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

public final class CartController_MembersInjector implements MembersInjector<CartController> {
  private final Provider<Cart> cartProvider;

  private final Provider<Network> networkProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<GeofenceHelper> geofenceHelperProvider;

  public CartController_MembersInjector(
      Provider<Cart> cartProvider,
      Provider<Network> networkProvider,
      Provider<Resources> resourcesProvider,
      Provider<Preferences> preferencesProvider,
      Provider<GeofenceHelper> geofenceHelperProvider) {
    this.cartProvider = cartProvider;
    this.networkProvider = networkProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.geofenceHelperProvider = geofenceHelperProvider;
  }

  public static MembersInjector<CartController> create(
      Provider<Cart> cartProvider,
      Provider<Network> networkProvider,
      Provider<Resources> resourcesProvider,
      Provider<Preferences> preferencesProvider,
      Provider<GeofenceHelper> geofenceHelperProvider) {
    return new CartController_MembersInjector(
        cartProvider, networkProvider, resourcesProvider, preferencesProvider, geofenceHelperProvider);
  }

  @Override
  public void injectMembers(CartController instance) {
    // Each call asks every provider again, so the scope of each provider decides whether instances
    // are shared.
    injectCart(instance, cartProvider.get());
    injectNetwork(instance, networkProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectGeofenceHelper(instance, geofenceHelperProvider.get());
  }

  public static void injectCart(CartController instance, Cart cart) {
    instance.cart = cart;
  }

  public static void injectNetwork(CartController instance, Network network) {
    instance.network = network;
  }

  public static void injectResources(CartController instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectPreferences(CartController instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectGeofenceHelper(CartController instance, GeofenceHelper geofenceHelper) {
    instance.geofenceHelper = geofenceHelper;
  }
}
