/*
 * Exposes the application, its resources and a preferences object from AppModule, so dependent
 * components such as the activation one can draw on them.
 */
package hu.soltavio.predeem.application.di.component;

import android.app.Application;
import android.content.res.Resources;

import dagger.Component;

import hu.soltavio.predeem.application.di.module.AppModule;
import hu.soltavio.predeem.application.di.singleton.Preferences;

@Component(modules = AppModule.class)
public interface AppComponent {

  Resources resources();
  Preferences preferences();
  Application application();
}
