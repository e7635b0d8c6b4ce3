package hu.soltavio.predeem.application.di.module;

import android.app.Application;
import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;

import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.application.di.singleton.PreferencesImpl;

/**
 * Supplies the application and what hangs on it. Preferences are backed by the default
 * SharedPreferences, so every PreferencesImpl made here sees the same data.
 */
@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    Resources provideResources(Application application) {
        return application.getResources();
    }

    @Provides
    Preferences providePreferences(Application application) {
        return new PreferencesImpl(application);
    }
}
