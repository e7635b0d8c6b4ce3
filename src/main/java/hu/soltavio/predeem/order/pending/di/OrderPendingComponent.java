/*
 * Declares the pending-order injector. Its cart and preferences come from two parent components,
 * while NetworkModule supplies the Network it builds itself.
 */
package hu.soltavio.predeem.order.pending.di;

import dagger.Component;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.cart.component.CartBaseComponent;
import hu.soltavio.predeem.order.pending.controller.OrderPendingController;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;

import javax.inject.Singleton;

@Singleton
@Component(
        dependencies = {
                CartBaseComponent.class,
                AppComponent.class
        },
        modules = {
                NetworkModule.class
        })
public interface OrderPendingComponent {

    // This is the only entry point; it fills the controller's injected fields.
    void inject(OrderPendingController controller);

}
