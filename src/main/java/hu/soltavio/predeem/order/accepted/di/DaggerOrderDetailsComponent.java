/*
 * Builds the objects OrderDetailsController needs and injects them. Resources and preferences come
 * from AppComponent, and the cart comes from CartBaseComponent. The Network is assembled through
 * NetworkModule as a chain: a language interceptor using the app resources, plus logging and
 * API-key interceptors, feed the OkHttp client, then Retrofit, the API and finally Network with
 * the preferences. Nothing is cached here, so each getNetwork call builds that whole chain anew.
 * The Builder must receive both dependency components before build; the network module is
 * optional.
 */
package hu.soltavio.predeem.order.accepted.di;

import dagger.internal.Preconditions;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.cart.component.CartBaseComponent;
import hu.soltavio.predeem.order.accepted.controller.OrderDetailsController;
import hu.soltavio.predeem.order.accepted.controller.OrderDetailsController_MembersInjector;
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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerOrderDetailsComponent implements OrderDetailsComponent {
  // Captured at build time; all three are non-null because the builder checks them or supplies a
  // default.
  private final NetworkModule networkModule;

  private final AppComponent appComponent;

  private final CartBaseComponent cartBaseComponent;

  private DaggerOrderDetailsComponent(
      NetworkModule networkModuleParam, AppComponent appComponentParam,
      CartBaseComponent cartBaseComponentParam) {
    this.appComponent = appComponentParam;
    this.networkModule = networkModuleParam;
    this.cartBaseComponent = cartBaseComponentParam;
  }

  // Entry point for the controller, which sets both components, builds and then injects.
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(OrderDetailsController controller) {
    injectOrderDetailsController(controller);
  }

  private LanguageInterceptor getLanguageInterceptor() {
    // A null from a dependency component method stops injection with a NullPointerException
    // carrying this message; the same check guards resources, preferences and cart below.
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

  // Sets the four controller fields in turn; getNetwork runs here, so every injection creates a
  // new network stack.
  private OrderDetailsController injectOrderDetailsController(
      OrderDetailsController instance) {
    OrderDetailsController_MembersInjector.injectNetwork(instance, getNetwork());
    OrderDetailsController_MembersInjector.injectResources(instance, Preconditions.checkNotNull(appComponent.resources(), "Cannot return null from a non-@Nullable component method"));
    OrderDetailsController_MembersInjector.injectCart(instance, Preconditions.checkNotNull(cartBaseComponent.cart(), "Cannot return null from a non-@Nullable component method"));
    OrderDetailsController_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private AppComponent appComponent;

    private CartBaseComponent cartBaseComponent;

    private Builder() {
    }

    public Builder networkModule(NetworkModule networkModule) {
      // Setters reject null at once instead of leaving the failure to build.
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

    public OrderDetailsComponent build() {
      // With no module supplied, a default NetworkModule is created; the two components have no
      // default, and build throws if either was not set.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(cartBaseComponent, CartBaseComponent.class);
      return new DaggerOrderDetailsComponent(networkModule, appComponent, cartBaseComponent);
    }
  }
}
