/*
 * Declares a singleton-scoped component that depends on the app and cart components, includes
 * NetworkModule and injects HomeController.
 */
package hu.soltavio.predeem.home;

import dagger.Component;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.cart.component.CartBaseComponent;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;

import javax.inject.Singleton;

@Singleton
@Component(dependencies = {AppComponent.class, CartBaseComponent.class}, modules = NetworkModule.class)
public interface HomeComponent {
    void inject(HomeController homeController);
}
