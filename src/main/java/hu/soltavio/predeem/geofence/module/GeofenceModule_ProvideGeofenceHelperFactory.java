/*
 * Wraps GeofenceModule's provider method as a Factory. Each get() call takes an Application from
 * the provider, passes it to the module and rejects a null result. The static create and
 * provideGeofenceHelper methods let callers build the factory or call the module without holding
 * an instance.
 */
package hu.soltavio.predeem.geofence.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.soltavio.predeem.geofence.GeofenceHelper;

import javax.inject.Provider;

public final class GeofenceModule_ProvideGeofenceHelperFactory implements Factory<GeofenceHelper> {
  private final GeofenceModule module;

  private final Provider<Application> applicationProvider;

  public GeofenceModule_ProvideGeofenceHelperFactory(GeofenceModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GeofenceHelper get() {
    return provideGeofenceHelper(module, applicationProvider.get());
  }

  public static GeofenceModule_ProvideGeofenceHelperFactory create(GeofenceModule module,
      Provider<Application> applicationProvider) {
    return new GeofenceModule_ProvideGeofenceHelperFactory(module, applicationProvider);
  }

  public static GeofenceHelper provideGeofenceHelper(GeofenceModule instance,
      Application application) {
    // The module method is not marked @Nullable, so a null from it makes checkNotNull throw a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGeofenceHelper(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
