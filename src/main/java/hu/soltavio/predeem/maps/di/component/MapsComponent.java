/*
 * Dagger component, scoped @Singleton, that fills MapsActivity's injected fields from
 * NetworkModule and from what AppComponent and CartBaseComponent expose, both passed in when it is
 * built.
 */
package hu.soltavio.predeem.maps.di.component;

import dagger.Component;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.cart.component.CartBaseComponent;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;

import javax.inject.Singleton;

@Singleton
@Component(dependencies = {AppComponent.class, CartBaseComponent.class}, modules = NetworkModule.class)
public interface MapsComponent {
    void inject(MapsActivity activity);
}
