/*
 * Implements WishComponent by building the network stack by hand from NetworkModule's provide
 * methods and objects exposed by AppComponent. Injecting a WishController chains getNetwork,
 * getPreDeemApi, getRetrofit and getOkHttpClient, the last combining the language, logging and API
 * key interceptors. Nothing is stored between calls, so each inject goes through every provide
 * method again.
 */
package hu.soltavio.predeem.wish.di;

import dagger.internal.Preconditions;

import hu.soltavio.predeem.application.di.component.AppComponent;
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
import hu.soltavio.predeem.wish.controller.WishController;
import hu.soltavio.predeem.wish.controller.WishController_MembersInjector;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerWishComponent implements WishComponent {
  private final AppComponent appComponent;

  private final NetworkModule networkModule;

  private DaggerWishComponent(NetworkModule networkModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.networkModule = networkModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private LanguageInterceptor getLanguageInterceptor() {
    // Resources come from appComponent and are checked for null before the module sees them; a
    // null throws with the given message.
    return NetworkModule_ProvideLanguageInterceptorFactory.provideLanguageInterceptor(networkModule, Preconditions.checkNotNull(appComponent.resources(), "Cannot return null from a non-@Nullable component method"));
  }

  private OkHttpClient getOkHttpClient() {
    return NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(networkModule, getLanguageInterceptor(), NetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(networkModule), NetworkModule_ProvideApiKeyInterceptorFactory.provideApiKeyInterceptor(networkModule));
  }

  private Retrofit getRetrofit() {
    return NetworkModule_ProvideRetrofitFactory.provideRetrofit(networkModule, getOkHttpClient());
  }

  private PreDeemApi getPreDeemApi() {
    return NetworkModule_ProvideApiFactory.provideApi(networkModule, getRetrofit());
  }

  private Network getNetwork() {
    // Network is the last link, built from the API and appComponent's preferences, which get the
    // same null check.
    return NetworkModule_ProvideNetworkFactory.provideNetwork(networkModule, getPreDeemApi(), Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
  }

  private WishController injectWishController(WishController instance) {
    // Sets the field directly through the static injector method instead of going through a
    // MembersInjector and its provider.
    WishController_MembersInjector.injectNetwork(instance, getNetwork());
    return instance;
  }

  @Override
  public void inject(WishController controller) {
    injectWishController(controller);
  }

  /**
   * Collects the two dependencies; build must come after appComponent has been given.
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder networkModule(NetworkModule networkModule) {
      // A null module is rejected here, at the setter, not at build.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public WishComponent build() {
      if (networkModule == null) {
        // Without a supplied module a default NetworkModule is made, so only appComponent is
        // mandatory.
        this.networkModule = new NetworkModule();
      }
      // Throws if appComponent was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerWishComponent(networkModule, appComponent);
    }
  }
}
