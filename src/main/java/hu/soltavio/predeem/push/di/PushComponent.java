/*
 * Declares the push component that injects FirebaseInstanceService. It takes resources and
 * preferences from AppComponent and the HTTP stack from NetworkModule.
 */
package hu.soltavio.predeem.push.di;

import dagger.Component;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.push.FirebaseInstanceService;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;

import javax.inject.Singleton;

@SuppressWarnings("unused")
@Component(dependencies = AppComponent.class, modules = { NetworkModule.class })
@Singleton
public interface PushComponent {
    // Passing a MessagingService works too; only the inherited fields are set.
    void inject(FirebaseInstanceService service);
}
