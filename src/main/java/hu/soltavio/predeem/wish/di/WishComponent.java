/*
 * Declares WishController injection, resolved from NetworkModule's providers and the objects
 * AppComponent exposes; DaggerWishComponent implements it.
 */
package hu.soltavio.predeem.wish.di;

import dagger.Component;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;
import hu.soltavio.predeem.wish.controller.WishController;

@Component(dependencies ={AppComponent.class}, modules = {NetworkModule.class})
public interface WishComponent {
  void inject(WishController controller);
}
