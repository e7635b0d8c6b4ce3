/*
 * Declares the Dagger component that injects GeofenceIntentService. It draws resources and
 * preferences from AppComponent and network objects from NetworkModule, and also lists
 * GeofenceModule.
 */
package hu.soltavio.predeem.geofence.component;

import dagger.Component;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.geofence.module.GeofenceModule;
import hu.soltavio.predeem.geofence.service.GeofenceIntentService;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;

@Component(
    dependencies = AppComponent.class,
    modules = { GeofenceModule.class, NetworkModule.class }
)
public interface GeofenceComponent {
    void inject(GeofenceIntentService service);
}
