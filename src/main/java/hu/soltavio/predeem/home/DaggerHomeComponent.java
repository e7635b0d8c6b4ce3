/*
 * Builds the object graph for HomeController. A Builder collects an AppComponent, a
 * CartBaseComponent and an optional NetworkModule, and inject() fills the controller's network and
 * preferences fields. Network is put together on demand by a chain of private getters: resources
 * give a LanguageInterceptor, which joins the logging and API-key interceptors in the
 * OkHttpClient, then Retrofit, then PreDeemApi, and finally Network together with the app's
 * Preferences. No step keeps its result in a field, so each injection asks the module again at
 * every step.
 */
package hu.soltavio.predeem.home;

import dagger.internal.Preconditions;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.cart.component.CartBaseComponent;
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

public final class DaggerHomeComponent implements HomeComponent {
  private final AppComponent appComponent;

  private final NetworkModule networkModule;

  private DaggerHomeComponent(NetworkModule networkModuleParam, AppComponent appComponentParam,
      CartBaseComponent cartBaseComponentParam) {
    this.appComponent = appComponentParam;
    this.networkModule = networkModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private LanguageInterceptor getLanguageInterceptor() {
    // Values from the AppComponent are checked for null because its methods are non-@Nullable. A
    // null here throws before any interceptor is built.
    return NetworkModule_ProvideLanguageInterceptorFactory.provideLanguageInterceptor(networkModule, Preconditions.checkNotNull(appComponent.resources(), "Cannot return null from a non-@Nullable component method"));
  }

  private OkHttpClient getOkHttpClient() {
    // Java evaluates arguments left to right, so the language interceptor is built first, then the
    // logging interceptor, then the API-key interceptor.
    return NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(networkModule, getLanguageInterceptor(), NetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(networkModule), NetworkModule_ProvideApiKeyInterceptorFactory.provideApiKeyInterceptor(networkModule));
  }

  private Retrofit getRetrofit() {
    return NetworkModule_ProvideRetrofitFactory.provideRetrofit(networkModule, getOkHttpClient());
  }

  private PreDeemApi getPreDeemApi() {
    return NetworkModule_ProvideApiFactory.provideApi(networkModule, getRetrofit());
  }

  private Network getNetwork() {
    // Preferences goes into Network here, and injectHomeController also places it directly on the
    // controller. Both come from appComponent.preferences().
    return NetworkModule_ProvideNetworkFactory.provideNetwork(networkModule, getPreDeemApi(), Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(HomeController controller) {
    injectHomeController(controller);
  }

  private HomeController injectHomeController(HomeController instance) {
    // Network is set before preferences, and getting it walks the whole chain from interceptors to
    // Retrofit.
    HomeController_MembersInjector.injectNetwork(instance, getNetwork());
    HomeController_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The setters reject null at once, so a null passed in fails at the call rather than later
   * during injection.
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private AppComponent appComponent;

    private CartBaseComponent cartBaseComponent;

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

    public Builder cartBaseComponent(CartBaseComponent cartBaseComponent) {
      this.cartBaseComponent = Preconditions.checkNotNull(cartBaseComponent);
      return this;
    }

    public HomeComponent build() {
      // Only the module may be left out, because a default one is constructed here. For example,
      // builder().appComponent(a).cartBaseComponent(c).build() works, while leaving out either
      // component makes checkBuilderRequirement throw an IllegalStateException.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(cartBaseComponent, CartBaseComponent.class);
      return new DaggerHomeComponent(networkModule, appComponent, cartBaseComponent);
    }
  }
}
