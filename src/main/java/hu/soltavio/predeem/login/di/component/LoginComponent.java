/*
 * Declares a component that depends on AppComponent, uses NetworkModule and injects a
 * LoginController.
 */
package hu.soltavio.predeem.login.di.component;

import dagger.Component;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.login.controller.LoginController;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;

@Component(modules = {NetworkModule.class}, dependencies = {AppComponent.class})
public interface LoginComponent {
    void inject(LoginController loginController);
}
