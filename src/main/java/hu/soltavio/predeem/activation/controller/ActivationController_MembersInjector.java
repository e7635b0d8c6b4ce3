/*
 * Writes the network and preferences dependencies into an ActivationController's package-visible
 * fields. injectMembers takes one value from each provider per call and assigns them through the
 * two static helpers, network first and then preferences. The static helpers can also be called
 * directly with ready values. The fields must stay non-private for these assignments to compile.
 */
package hu.soltavio.predeem.activation.controller;

import dagger.MembersInjector;

import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

public final class ActivationController_MembersInjector
    implements MembersInjector<ActivationController> {
  private final Provider<Network> networkProvider;

  private final Provider<Preferences> preferencesProvider;

  public ActivationController_MembersInjector(
      Provider<Network> networkProvider, Provider<Preferences> preferencesProvider) {
    this.networkProvider = networkProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ActivationController> create(
      Provider<Network> networkProvider, Provider<Preferences> preferencesProvider) {
    return new ActivationController_MembersInjector(networkProvider, preferencesProvider);
  }

  /**
   * Each call asks the providers again, so whether the values are shared depends on the providers.
   */
  @Override
  public void injectMembers(ActivationController instance) {
    injectNetwork(instance, networkProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectNetwork(ActivationController instance, Network network) {
    instance.network = network;
  }

  public static void injectPreferences(ActivationController instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
