/*
 * Wraps AppModule.providePreferences as a Dagger Factory. get() pulls the Application from the
 * provider it holds and passes it to the static providePreferences. That method calls the module
 * and turns a null result into a NullPointerException.
 */
package hu.soltavio.predeem.application.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.soltavio.predeem.application.di.singleton.Preferences;

import javax.inject.Provider;

/**
 * Provider-based form for graph use; DaggerAppComponent calls the static providePreferences
 * directly.
 */
public final class AppModule_ProvidePreferencesFactory implements Factory<Preferences> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvidePreferencesFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Preferences get() {
    // Nothing here caches. Each get() asks the provider for the application again, and AppModule
    // builds a new PreferencesImpl on every call.
    return providePreferences(module, applicationProvider.get());
  }

  public static AppModule_ProvidePreferencesFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvidePreferencesFactory(module, applicationProvider);
  }

  public static Preferences providePreferences(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.providePreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
