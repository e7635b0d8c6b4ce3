/*
 * Implements the app component by calling AppModule's provider methods directly on each request.
 * No result is stored, so every call to preferences() or resources() asks the module again. Each
 * of these calls first fetches the Application through the module's application provider. The
 * builder requires an AppModule.
 */
package hu.soltavio.predeem.application.di.component;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Preconditions;

import hu.soltavio.predeem.application.di.module.AppModule;
import hu.soltavio.predeem.application.di.module.AppModule_ProvideApplicationFactory;
import hu.soltavio.predeem.application.di.module.AppModule_ProvidePreferencesFactory;
import hu.soltavio.predeem.application.di.module.AppModule_ProvideResourcesFactory;
import hu.soltavio.predeem.application.di.singleton.Preferences;

public final class DaggerAppComponent implements AppComponent {
  private final AppModule appModule;

  private DaggerAppComponent(AppModule appModuleParam) {
    this.appModule = appModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Application application() {
    return AppModule_ProvideApplicationFactory.provideApplication(appModule);
  }

  @Override
  public Preferences preferences() {
    // The Application is fetched from the module again here, not through application(), though
    // both reach the same provider method.
    return AppModule_ProvidePreferencesFactory.providePreferences(appModule, AppModule_ProvideApplicationFactory.provideApplication(appModule));
  }

  @Override
  public Resources resources() {
    return AppModule_ProvideResourcesFactory.provideResources(appModule, AppModule_ProvideApplicationFactory.provideApplication(appModule));
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // With no module there is nothing to construct, so a missing AppModule throws
      // IllegalStateException here instead of failing on the first request.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
