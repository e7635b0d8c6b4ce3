/*
 * Declares the injector for the activation controller, taking resources and preferences from the
 * app-wide component and networking objects from the network module.
 */
package hu.soltavio.predeem.activation.di;

import dagger.Component;

import hu.soltavio.predeem.activation.controller.ActivationController;
import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;

@Component(
    dependencies = AppComponent.class,
    modules = NetworkModule.class
)
public interface ActivationComponent {
  void inject(ActivationController target);
}
