/*
 * Wires the login controller's dependencies from a NetworkModule and a parent AppComponent. The
 * builder takes the required AppComponent and an optional module. inject fills preferences
 * straight from the parent and builds the network object by chaining the module's provide methods:
 * resources give a language interceptor, which together with logging and API-key interceptors
 * makes the OkHttp client, then Retrofit, then the API, then Network together with preferences.
 * The component caches nothing, so each injection walks the whole chain again.
 */
package hu.soltavio.predeem.login.di.component;

import dagger.internal.Preconditions;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.login.controller.LoginController;
import hu.soltavio.predeem.login.controller.LoginController_MembersInjector;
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

public final class DaggerLoginComponent implements LoginComponent {
  private final NetworkModule networkModule;

  private final AppComponent appComponent;

  private DaggerLoginComponent(NetworkModule networkModuleParam, AppComponent appComponentParam) {

    this.appComponent = appComponentParam;
    this.networkModule = networkModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A null resources value from the parent fails here with a NullPointerException carrying that
   * message, instead of failing later inside the module.
   */
  private LanguageInterceptor getLanguageInterceptor() {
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
    return NetworkModule_ProvideNetworkFactory.provideNetwork(networkModule, getPreDeemApi(), Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(LoginController loginController) {
    injectLoginController(loginController);
  }

  /**
   * Preferences is set before network is built, so a null preferences value fails before any
   * network object is made.
   */
  private LoginController injectLoginController(LoginController instance) {
    LoginController_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    LoginController_MembersInjector.injectNetwork(instance, getNetwork());
    return instance;
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Passing null here fails at once rather than being read as a request for the default module.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A missing module is replaced by a default one, but a missing AppComponent makes build fail,
     * because resources and preferences come only from it.
     */
    public LoginComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerLoginComponent(networkModule, appComponent);
    }
  }
}
