/*
 * Unscoped Dagger component whose inject gives a SortController a Network, built from
 * NetworkModule and from the preferences and resources of AppComponent.
 */
package hu.soltavio.predeem.sort.di;

import dagger.Component;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;
import hu.soltavio.predeem.sort.controller.SortController;

@Component(dependencies = AppComponent.class, modules = NetworkModule.class)
public interface SortComponent {
  void inject(SortController controller);
}
