/*
 * Puts a GeofenceHelper, built from the Application, into the dependency graph.
 */
package hu.soltavio.predeem.geofence.module;

import android.app.Application;

import dagger.Provides;

import hu.soltavio.predeem.geofence.GeofenceHelper;

@dagger.Module
public class GeofenceModule {
    @Provides
    GeofenceHelper provideGeofenceHelper(Application application) {
        return new GeofenceHelper(application);
    }
}
