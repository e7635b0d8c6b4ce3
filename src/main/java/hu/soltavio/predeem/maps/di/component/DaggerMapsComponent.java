/*
 * Wires MapsActivity's network, preferences and cart; inject fills the three fields in that order.
 * The network comes from a chain built on each call. Resources from AppComponent feed a
 * LanguageInterceptor, which joins the logging and API-key interceptors in an OkHttpClient. That
 * client feeds Retrofit and then the API, which is combined with AppComponent's preferences into a
 * Network. Preferences and the cart come from the parent components. Nothing in this class caches,
 * so every inject builds a new client chain.
 */
package hu.soltavio.predeem.maps.di.component;

import dagger.internal.Preconditions;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.cart.component.CartBaseComponent;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.maps.MapsActivity_MembersInjector;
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

/**
 * Builds MapsActivity's dependencies from the app and cart components plus a NetworkModule.
 */
public final class DaggerMapsComponent implements MapsComponent {
  /**
   * Set once through the Builder. build guarantees all three are non-null before the constructor
   * runs.
   */
  private final AppComponent appComponent;

  private final CartBaseComponent cartBaseComponent;

  private final NetworkModule networkModule;

  private DaggerMapsComponent(NetworkModule networkModuleParam, AppComponent appComponentParam,
      CartBaseComponent cartBaseComponentParam) {
    this.appComponent = appComponentParam;
    this.cartBaseComponent = cartBaseComponentParam;
    this.networkModule = networkModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private LanguageInterceptor getLanguageInterceptor() {
    // Preconditions.checkNotNull turns a null from the parent component into a
    // NullPointerException with the given message. The other component lookups below use the same
    // check.
    return NetworkModule_ProvideLanguageInterceptorFactory.provideLanguageInterceptor(networkModule, Preconditions.checkNotNull(appComponent.resources(), "Cannot return null from a non-@Nullable component method"));
  }

  private OkHttpClient getOkHttpClient() {
    // Each call makes its own LanguageInterceptor and the two other interceptors before creating
    // the client.
    return NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(networkModule, getLanguageInterceptor(), NetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(networkModule), NetworkModule_ProvideApiKeyInterceptorFactory.provideApiKeyInterceptor(networkModule));
  }

  private Retrofit getRetrofit() {
    return NetworkModule_ProvideRetrofitFactory.provideRetrofit(networkModule, getOkHttpClient());
  }

  private PreDeemApi getPreDeemApi() {
    return NetworkModule_ProvideApiFactory.provideApi(networkModule, getRetrofit());
  }

  private Network getNetwork() {
    // Each call rebuilds the whole chain below it, down to a new OkHttpClient.
    return NetworkModule_ProvideNetworkFactory.provideNetwork(networkModule, getPreDeemApi(), Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(MapsActivity activity) {
    injectMapsActivity(activity);
  }

  private MapsActivity injectMapsActivity(MapsActivity instance) {
    MapsActivity_MembersInjector.injectNetwork(instance, getNetwork());
    // Preferences are fetched from AppComponent again here, separately from the fetch inside
    // getNetwork.
    MapsActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    MapsActivity_MembersInjector.injectCart(instance, Preconditions.checkNotNull(cartBaseComponent.cart(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private AppComponent appComponent;

    private CartBaseComponent cartBaseComponent;

    private Builder() {
    }

    public Builder networkModule(NetworkModule networkModule) {
      // Null is rejected at the time it is passed, not later in build.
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

    /**
     * NetworkModule defaults to a new instance; the two components are required.
     */
    public MapsComponent build() {
      // A missing NetworkModule is replaced by a default instance, so calling networkModule(...)
      // is optional.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // checkBuilderRequirement throws IllegalStateException if appComponent or cartBaseComponent
      // was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(cartBaseComponent, CartBaseComponent.class);
      return new DaggerMapsComponent(networkModule, appComponent, cartBaseComponent);
    }
  }
}
