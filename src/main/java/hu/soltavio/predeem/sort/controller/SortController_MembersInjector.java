/*
 * Sets SortController's package-visible network field, either from a Provider via injectMembers or
 * directly through the static injectNetwork, which DaggerSortComponent calls.
 */
package hu.soltavio.predeem.sort.controller;

import dagger.MembersInjector;

import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

public final class SortController_MembersInjector implements MembersInjector<SortController> {
  private final Provider<Network> networkProvider;

  public SortController_MembersInjector(Provider<Network> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<SortController> create(Provider<Network> networkProvider) {
    return new SortController_MembersInjector(networkProvider);
  }

  @Override
  public void injectMembers(SortController instance) {
    // The provider is asked once per injection, so each call may give the controller a different
    // Network.
    injectNetwork(instance, networkProvider.get());
  }

  public static void injectNetwork(SortController instance, Network network) {
    instance.network = network;
  }
}
