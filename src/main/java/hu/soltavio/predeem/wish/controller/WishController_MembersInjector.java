/*
 * Fills WishController's network field: injectMembers takes a value from the provider on each call
 * and hands it to injectNetwork, which a component can also call directly with a Network it built
 * itself.
 */
package hu.soltavio.predeem.wish.controller;

import dagger.MembersInjector;

import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

public final class WishController_MembersInjector implements MembersInjector<WishController> {
  private final Provider<Network> networkProvider;

  public WishController_MembersInjector(Provider<Network> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<WishController> create(Provider<Network> networkProvider) {
    return new WishController_MembersInjector(networkProvider);
  }

  @Override
  public void injectMembers(WishController instance) {
    injectNetwork(instance, networkProvider.get());
  }

  public static void injectNetwork(WishController instance, Network network) {
    instance.network = network;
  }
}
