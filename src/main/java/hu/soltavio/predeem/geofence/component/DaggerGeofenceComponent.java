/*
 * Implements GeofenceComponent by building a Network for GeofenceIntentService through a chain of
 * NetworkModule provider factories. The chain builds a language interceptor from the app
 * resources, then logging and API key interceptors and an OkHttpClient. These feed Retrofit, then
 * the API, then Network with the shared preferences. Nothing is cached, so every inject call
 * builds a fresh client chain. The builder requires an AppComponent and falls back to a default
 * NetworkModule.
 */
package hu.soltavio.predeem.geofence.component;

import dagger.internal.Preconditions;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.geofence.module.GeofenceModule;
import hu.soltavio.predeem.geofence.service.GeofenceIntentService;
import hu.soltavio.predeem.geofence.service.GeofenceIntentService_MembersInjector;
import hu.soltavio.predeem.retrofit.LanguageInterceptor;
import hu.soltavio.predeem.retrofit.PreDeemApi;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule_ProvideApiFactory;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule_ProvideApiKeyInterceptorFactory;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule_ProvideHttpLoggingInterceptorFactory;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule_ProvideLanguageInterceptorFactory;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule_ProvideNetworkFactory;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule_ProvideOkHttpClientFactory;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule_ProvideRetrofitFactory;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerGeofenceComponent implements GeofenceComponent {
  /**
   * Supplies the resources and preferences that the network chain and the service need.
   */
  private final AppComponent appComponent;

  private final NetworkModule networkModule;

  private DaggerGeofenceComponent(NetworkModule networkModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.networkModule = networkModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private LanguageInterceptor getLanguageInterceptor() {
    // checkNotNull throws with this message if the AppComponent returns null resources.
    return NetworkModule_ProvideLanguageInterceptorFactory.provideLanguageInterceptor(networkModule, Preconditions.checkNotNull(appComponent.resources(), "Cannot return null from a non-@Nullable component method"));
  }

  private OkHttpClient getOkHttpClient() {
    // Each call builds new interceptors and a new client, because nothing here keeps a scoped
    // instance.
    return NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(networkModule, getLanguageInterceptor(), NetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(networkModule), NetworkModule_ProvideApiKeyInterceptorFactory.provideApiKeyInterceptor(networkModule));
  }

  private Retrofit getRetrofit() {
    return NetworkModule_ProvideRetrofitFactory.provideRetrofit(networkModule, getOkHttpClient());
  }

  private PreDeemApi getPreDeemApi() {
    return NetworkModule_ProvideApiFactory.provideApi(networkModule, getRetrofit());
  }

  private Network getNetwork() {
    // Network is the end of the chain, so calling it triggers the construction of everything
    // above.
    return NetworkModule_ProvideNetworkFactory.provideNetwork(networkModule, getPreDeemApi(), Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(GeofenceIntentService service) {
    injectGeofenceIntentService(service);
  }

  private GeofenceIntentService injectGeofenceIntentService(
      GeofenceIntentService instance) {
    // Field injection sets the service's network and preferences after the service has been
    // created.
    GeofenceIntentService_MembersInjector.injectNetwork(instance, getNetwork());
    GeofenceIntentService_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module is only null-checked and then dropped, because this component never uses it.
     */
    @Deprecated
    public Builder geofenceModule(GeofenceModule geofenceModule) {
      Preconditions.checkNotNull(geofenceModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public GeofenceComponent build() {
      if (networkModule == null) {
        // NetworkModule is optional, and a no-argument instance is created if none was given.
        this.networkModule = new NetworkModule();
      }
      // Build fails unless appComponent() was called, since resources and preferences come only
      // from it.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerGeofenceComponent(networkModule, appComponent);
    }
  }
}
