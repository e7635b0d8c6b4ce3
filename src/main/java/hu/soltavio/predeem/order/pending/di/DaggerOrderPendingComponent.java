/*
 * Builds the object graph for the pending-order screen and injects OrderPendingController. The
 * Builder collects a CartBaseComponent and an AppComponent, both required, and an optional
 * NetworkModule that defaults to a new instance. On inject, the cart comes from CartBaseComponent
 * and preferences from AppComponent. Network is assembled through a chain of NetworkModule factory
 * calls: language interceptor, OkHttpClient, Retrofit, PreDeemApi, then Network. The component
 * keeps no built value, so each inject call runs the whole chain again.
 */
package hu.soltavio.predeem.order.pending.di;

import dagger.internal.Preconditions;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.cart.component.CartBaseComponent;
import hu.soltavio.predeem.order.pending.controller.OrderPendingController;
import hu.soltavio.predeem.order.pending.controller.OrderPendingController_MembersInjector;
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

public final class DaggerOrderPendingComponent implements OrderPendingComponent {
  private AppComponent appComponent;

  private CartBaseComponent cartBaseComponent;

  private NetworkModule networkModule;

  private DaggerOrderPendingComponent(NetworkModule networkModuleParam,
      CartBaseComponent cartBaseComponentParam, AppComponent appComponentParam) {
    this.cartBaseComponent = cartBaseComponentParam;
    this.appComponent = appComponentParam;
    this.networkModule = networkModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private LanguageInterceptor getLanguageInterceptor() {
    // The language interceptor is built from AppComponent's resources; if resources() returns
    // null, the call fails here with the quoted message.
    return NetworkModule_ProvideLanguageInterceptorFactory.provideLanguageInterceptor(networkModule, Preconditions.checkNotNull(appComponent.resources(), "Cannot return null from a non-@Nullable component method"));
  }

  private OkHttpClient getOkHttpClient() {
    // Three interceptors from the module are passed in argument order: language, logging, then API
    // key.
    return NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(networkModule, getLanguageInterceptor(), NetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(networkModule), NetworkModule_ProvideApiKeyInterceptorFactory.provideApiKeyInterceptor(networkModule));
  }

  private Retrofit getRetrofit() {
    return NetworkModule_ProvideRetrofitFactory.provideRetrofit(networkModule, getOkHttpClient());
  }

  private PreDeemApi getPreDeemApi() {
    return NetworkModule_ProvideApiFactory.provideApi(networkModule, getRetrofit());
  }

  private Network getNetwork() {
    // Network also needs preferences, taken from AppComponent, the same source as the controller's
    // own preferences field.
    return NetworkModule_ProvideNetworkFactory.provideNetwork(networkModule, getPreDeemApi(), Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(OrderPendingController controller) {
    injectOrderPendingController(controller);
  }

  private OrderPendingController injectOrderPendingController(
      OrderPendingController instance) {
    OrderPendingController_MembersInjector.injectCart(instance, Preconditions.checkNotNull(cartBaseComponent.cart(), "Cannot return null from a non-@Nullable component method"));
    // Preferences is read from AppComponent twice per injection, here and again inside getNetwork.
    OrderPendingController_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    OrderPendingController_MembersInjector.injectNetwork(instance, getNetwork());
    return instance;
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private CartBaseComponent cartBaseComponent;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder networkModule(NetworkModule networkModule) {
      // A null argument is rejected right away, not later in build.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder cartBaseComponent(CartBaseComponent cartBaseComponent) {
      this.cartBaseComponent = Preconditions.checkNotNull(cartBaseComponent);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public OrderPendingComponent build() {
      // Only the module has a default instance; the two parent components must be set by the
      // caller.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // build throws if either component dependency was never set.
      Preconditions.checkBuilderRequirement(cartBaseComponent, CartBaseComponent.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerOrderPendingComponent(networkModule, cartBaseComponent, appComponent);
    }
  }
}
