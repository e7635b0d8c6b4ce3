/*
 * Builds the objects that fill a PlaceController's network, cart and resources fields.
 * AppComponent supplies resources and preferences, CartBaseComponent supplies the cart, and
 * NetworkModule supplies the HTTP stack. getNetwork drives a chain of private factory calls: the
 * language interceptor feeds the OkHttpClient, which feeds Retrofit, then PreDeemApi, then
 * Network. No field caches any of these, so each injection builds the whole chain again. Instances
 * come only from Builder, which must be given both components before build.
 */
package hu.soltavio.predeem.place.di;

import dagger.internal.Preconditions;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.cart.component.CartBaseComponent;
import hu.soltavio.predeem.place.PlaceController;
import hu.soltavio.predeem.place.PlaceController_MembersInjector;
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

public final class DaggerPlaceComponent implements PlaceComponent {
  /**
   * Source of resources and preferences; its methods are called on every use, and a null result
   * throws NullPointerException with the message shown.
   */
  private final AppComponent appComponent;

  private final NetworkModule networkModule;

  private final CartBaseComponent cartBaseComponent;

  private DaggerPlaceComponent(
      NetworkModule networkModuleParam,
      AppComponent appComponentParam,
      CartBaseComponent cartBaseComponentParam) {
    this.appComponent = appComponentParam;
    this.networkModule = networkModuleParam;
    this.cartBaseComponent = cartBaseComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private LanguageInterceptor getLanguageInterceptor() {
    return NetworkModule_ProvideLanguageInterceptorFactory.provideLanguageInterceptor(
        networkModule, Preconditions.checkNotNull(appComponent.resources(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Three interceptors are made fresh on each call: language (from the app resources), HTTP
   * logging and API key; the module's factory decides how they are placed on the client.
   */
  private OkHttpClient getOkHttpClient() {
    return NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(
        networkModule, getLanguageInterceptor(), NetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(networkModule), NetworkModule_ProvideApiKeyInterceptorFactory.provideApiKeyInterceptor(networkModule));
  }

  private Retrofit getRetrofit() {
    return NetworkModule_ProvideRetrofitFactory.provideRetrofit(networkModule, getOkHttpClient());
  }

  private PreDeemApi getPreDeemApi() {
    return NetworkModule_ProvideApiFactory.provideApi(networkModule, getRetrofit());
  }

  /**
   * Top of the chain: one call here runs getPreDeemApi, getRetrofit, getOkHttpClient and
   * getLanguageInterceptor in turn, and also reads preferences from appComponent.
   */
  private Network getNetwork() {
    return NetworkModule_ProvideNetworkFactory.provideNetwork(networkModule, getPreDeemApi(), Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(PlaceController placeController) {
    injectPlaceController(placeController);
  }

  /**
   * Sets the fields in the order network, cart, resources; because getNetwork runs first, a
   * failure while building the HTTP stack leaves cart and resources unset. inject discards the
   * returned instance.
   */
  private PlaceController injectPlaceController(PlaceController instance) {
    PlaceController_MembersInjector.injectNetwork(instance, getNetwork());
    PlaceController_MembersInjector.injectCart(instance, Preconditions.checkNotNull(cartBaseComponent.cart(), "Cannot return null from a non-@Nullable component method"));
    PlaceController_MembersInjector.injectResources(instance, Preconditions.checkNotNull(appComponent.resources(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the module and the two components; each setter throws NullPointerException at once on
   * null, so a null field here means its setter was never called.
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

    /**
     * networkModule is optional and defaults to a new NetworkModule; appComponent and
     * cartBaseComponent are required, and checkBuilderRequirement throws IllegalStateException
     * naming the missing class.
     */
    public PlaceComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(cartBaseComponent, CartBaseComponent.class);
      return new DaggerPlaceComponent(networkModule, appComponent, cartBaseComponent);
    }
  }
}
