/*
 * Fills SplashActivity's two @Inject fields. injectMembers takes a value from each provider on
 * every call, preferences first and then network. The static inject methods let a component pass
 * values in directly, which is how DaggerSplashComponent uses them. The assignments reach the
 * fields directly because they are package-private and this class shares the activity's package.
 */
package hu.soltavio.predeem.splash;

import dagger.MembersInjector;

import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Network> networkProvider;

  public SplashActivity_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<Network> networkProvider) {
    this.preferencesProvider = preferencesProvider;
    this.networkProvider = networkProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<Preferences> preferencesProvider,
      Provider<Network> networkProvider) {
      return new SplashActivity_MembersInjector(preferencesProvider, networkProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each call asks the provider again, so any reuse of instances depends on the provider.
    injectPreferences(instance, preferencesProvider.get());
    injectNetwork(instance, networkProvider.get());
  }

  public static void injectPreferences(SplashActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectNetwork(SplashActivity instance, Network network) {
    instance.network = network;
  }
}
