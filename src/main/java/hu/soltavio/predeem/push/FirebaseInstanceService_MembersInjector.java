/*
 * Sets FirebaseInstanceService's two package-private fields, network and preferences.
 * injectMembers takes one fresh value from each provider on every call. The static injectNetwork
 * and injectPreferences setters let a component pass values it has already resolved, which is how
 * DaggerPushComponent uses them.
 */
package hu.soltavio.predeem.push;

import dagger.MembersInjector;

import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import javax.inject.Provider;

public final class FirebaseInstanceService_MembersInjector implements MembersInjector<FirebaseInstanceService> {
    private final Provider<Network> networkProvider;
    private final Provider<Preferences> preferencesProvider;

    public FirebaseInstanceService_MembersInjector(Provider<Network> networkProvider, Provider<Preferences> preferencesProvider) {
        this.networkProvider = networkProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<FirebaseInstanceService> create(Provider<Network> networkProvider, Provider<Preferences> preferencesProvider) {
        return new FirebaseInstanceService_MembersInjector(networkProvider, preferencesProvider);
    }

    /**
     * Network is assigned before Preferences. A provider that returns null leaves the field null
     * without error.
     */
    public void injectMembers(FirebaseInstanceService instance) {
        injectNetwork(instance, (Network) this.networkProvider.get());
        injectPreferences(instance, (Preferences) this.preferencesProvider.get());
    }

    public static void injectNetwork(FirebaseInstanceService instance, Network network) {
        instance.network = network;
    }

    public static void injectPreferences(FirebaseInstanceService instance, Preferences preferences) {
        instance.preferences = preferences;
    }
}
