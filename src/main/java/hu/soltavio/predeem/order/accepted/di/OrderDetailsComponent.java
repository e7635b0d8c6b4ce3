/*
 * Dagger component for the order details screen: NetworkModule supplies the network stack, while
 * AppComponent and CartBaseComponent must expose resources, preferences and cart.
 */
package hu.soltavio.predeem.order.accepted.di;

import dagger.Component;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.cart.component.CartBaseComponent;
import hu.soltavio.predeem.order.accepted.controller.OrderDetailsController;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;

import javax.inject.Singleton;

@Singleton
@Component(
  modules = NetworkModule.class,
  dependencies = {
      AppComponent.class,
      CartBaseComponent.class
  }
)
public interface OrderDetailsComponent {
    // Called from onCreateView before any injected field is used.
    void inject(OrderDetailsController controller);
}
