/*
 * Dagger component that injects the cart controller and the custom order and promotion activities.
 * It combines the network and geofence modules with the cart base and app component dependencies,
 * which must be supplied when it is built.
 */
package hu.soltavio.predeem.cart.component;

import dagger.Component;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.cart.controller.CartController;
import hu.soltavio.predeem.customorder.CustomOrderActivity;
import hu.soltavio.predeem.geofence.module.GeofenceModule;
import hu.soltavio.predeem.promotion.PromotionActivity;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetworkModule.class, GeofenceModule.class}, dependencies = {CartBaseComponent.class, AppComponent.class})
public interface CartComponent {
    void inject(CartController controller);
    void inject(CustomOrderActivity customOrderActivity);
    void inject(PromotionActivity promotionActivity);
}
