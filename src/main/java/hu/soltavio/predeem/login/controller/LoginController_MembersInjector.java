/*
 * Sets the login controller's two injected fields from providers. injectMembers asks each provider
 * for a value on every call and hands it to the static setters, which can also be called directly
 * with ready-made values. Those setters write the package-visible fields, so they must sit in the
 * controller's package.
 */
package hu.soltavio.predeem.login.controller;

import dagger.MembersInjector;

import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

public final class LoginController_MembersInjector implements MembersInjector<LoginController> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Network> networkProvider;

  public LoginController_MembersInjector(
      Provider<Preferences> preferencesProvider, Provider<Network> networkProvider) {
    this.preferencesProvider = preferencesProvider;
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<LoginController> create(
      Provider<Preferences> preferencesProvider, Provider<Network> networkProvider) {
    return new LoginController_MembersInjector(preferencesProvider, networkProvider);
  }

  /**
   * Preferences is set before network, and each provider is asked once per injected instance.
   */
  @Override
  public void injectMembers(LoginController instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectNetwork(instance, networkProvider.get());
  }

  public static void injectPreferences(LoginController instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectNetwork(LoginController instance, Network network) {
    instance.network = network;
  }
}
