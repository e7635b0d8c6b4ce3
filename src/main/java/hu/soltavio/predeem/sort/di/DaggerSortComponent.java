/*
 * Builds the one thing SortController gets injected, a Network, by calling NetworkModule's
 * provider methods in dependency order: resources give the language interceptor, the three
 * interceptors give the client, the client gives Retrofit, Retrofit gives the API, and the API
 * plus preferences give Network. Resources and preferences come from the AppComponent handed to
 * the Builder. Nothing is cached, so each step builds new objects on every call.
 */
package hu.soltavio.predeem.sort.di;

import dagger.internal.Preconditions;

import hu.soltavio.predeem.sort.controller.SortController;
import hu.soltavio.predeem.sort.controller.SortController_MembersInjector;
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

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerSortComponent implements SortComponent {
  private final NetworkModule networkModule;

  private final AppComponent appComponent;

  /**
   * Only the Builder calls this, after it has filled in a default module and checked that a parent
   * component was given.
   */
  private DaggerSortComponent(NetworkModule networkModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.networkModule = networkModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The parent's resources() must not return null: checkNotNull throws a NullPointerException
   * carrying this message rather than passing null on to the interceptor.
   */
  private LanguageInterceptor getLanguageInterceptor() {
    return NetworkModule_ProvideLanguageInterceptorFactory.provideLanguageInterceptor(networkModule, Preconditions.checkNotNull(appComponent.resources(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The interceptors keep NetworkModule's order (language, API key, logging), so the logger, added
   * last, logs the request with the headers the first two added.
   */
  private OkHttpClient getOkHttpClient() {
    return NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(networkModule, getLanguageInterceptor(), NetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(networkModule), NetworkModule_ProvideApiKeyInterceptorFactory.provideApiKeyInterceptor(networkModule));
  }

  private Retrofit getRetrofit() {
    return NetworkModule_ProvideRetrofitFactory.provideRetrofit(networkModule, getOkHttpClient());
  }

  private PreDeemApi getPreDeemApi() {
    return NetworkModule_ProvideApiFactory.provideApi(networkModule, getRetrofit());
  }

  /**
   * Preferences pass the same non-null check as resources. Each call builds a whole new client,
   * Retrofit and API beneath the Network.
   */
  private Network getNetwork() {
    return NetworkModule_ProvideNetworkFactory.provideNetwork(networkModule, getPreDeemApi(), Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(SortController target) {
    injectSortController(target);
  }

  /**
   * Each injected controller gets its own Network stack, and none of it is shared with any other
   * controller.
   */
  private SortController injectSortController(SortController instance) {
    SortController_MembersInjector.injectNetwork(instance, getNetwork());
    return instance;
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * NetworkModule takes no constructor arguments, so a new one is used when none was set.
     * AppComponent has no default: checkBuilderRequirement throws an IllegalStateException if it
     * is missing.
     */
    public SortComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSortComponent(networkModule, appComponent);
    }
  }
}
