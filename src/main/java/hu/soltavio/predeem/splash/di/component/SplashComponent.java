/*
 * Declares the injector for SplashActivity. AppComponent supplies app-wide objects and
 * NetworkModule supplies the network stack, and DaggerSplashComponent implements this interface.
 */
package hu.soltavio.predeem.splash.di.component;

import dagger.Component;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;
import hu.soltavio.predeem.splash.SplashActivity;

import javax.inject.Singleton;

@Singleton
@Component(dependencies = AppComponent.class, modules = NetworkModule.class)
public interface SplashComponent {
    void inject(SplashActivity splashActivity);
}
