/*
 * Declares the Dagger component that injects PlaceController, taking provided objects from
 * AppComponent and CartBaseComponent and the network stack from NetworkModule.
 */
package hu.soltavio.predeem.place.di;

import dagger.Component;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.cart.component.CartBaseComponent;
import hu.soltavio.predeem.place.PlaceController;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;

import javax.inject.Singleton;

@Singleton
@Component(
        dependencies = {AppComponent.class, CartBaseComponent.class},
        modules = {NetworkModule.class}
)
public interface PlaceComponent {
    void inject(PlaceController placeController);
}
