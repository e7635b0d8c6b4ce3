/*
 * Dagger implementation of CartComponent that fills the injected fields of a cart controller and
 * two activities. The builder creates network and geofence modules if none are given, but it
 * requires the cart base and app components. The cart comes from the cart base component.
 * Resources, preferences and the application come from the app component and feed the network and
 * geofence providers. No binding here is cached, so each injection builds a fresh interceptor,
 * client, Retrofit, API and Network chain.
 */
package hu.soltavio.predeem.cart.component;

import dagger.internal.Preconditions;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.cart.controller.CartController;
import hu.soltavio.predeem.cart.controller.CartController_MembersInjector;
import hu.soltavio.predeem.customorder.CustomOrderActivity;
import hu.soltavio.predeem.customorder.CustomOrderActivity_MembersInjector;
import hu.soltavio.predeem.geofence.GeofenceHelper;
import hu.soltavio.predeem.geofence.module.GeofenceModule;
import hu.soltavio.predeem.geofence.module.GeofenceModule_ProvideGeofenceHelperFactory;
import hu.soltavio.predeem.promotion.PromotionActivity;
import hu.soltavio.predeem.promotion.PromotionActivity_MembersInjector;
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

public final class DaggerCartComponent implements CartComponent {
    /**
     * Modules and parent components are fixed at build time; every provider method below reads
     * them.
     */
    private final NetworkModule networkModule;
    private final GeofenceModule geofenceModule;
    private final CartBaseComponent cartBaseComponent;
    private final AppComponent appComponent;

    private DaggerCartComponent(NetworkModule networkModule, GeofenceModule geofenceModule,
            CartBaseComponent cartBaseComponent, AppComponent appComponent) {
        this.cartBaseComponent = cartBaseComponent;
        this.appComponent = appComponent;
        this.networkModule = networkModule;
        this.geofenceModule = geofenceModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The language interceptor is made from the app component's resources; a null from resources()
     * fails here with NullPointerException rather than later in the network layer.
     */
    private LanguageInterceptor getLanguageInterceptor() {
        return NetworkModule_ProvideLanguageInterceptorFactory.provideLanguageInterceptor(
                networkModule,
                Preconditions.checkNotNull(appComponent.resources(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a new client on each call from three interceptors: the language one from app
     * resources, and the logging and API key ones from the network module alone.
     */
    private OkHttpClient getOkHttpClient() {
        return NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(
                networkModule,
                getLanguageInterceptor(),
                NetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(
                        networkModule),
                NetworkModule_ProvideApiKeyInterceptorFactory.provideApiKeyInterceptor(
                        networkModule));
    }

    /**
     * Retrofit wraps a freshly built client, so two calls yield two independent clients.
     */
    private Retrofit getRetrofit() {
        return NetworkModule_ProvideRetrofitFactory.provideRetrofit(networkModule, getOkHttpClient());
    }

    private PreDeemApi getPreDeemApi() {
        return NetworkModule_ProvideApiFactory.provideApi(networkModule, getRetrofit());
    }

    /**
     * Top of the chain: Network combines the API, built through Retrofit and the client, with the
     * app preferences, so one call here runs every network provider once.
     */
    private Network getNetwork() {
        return NetworkModule_ProvideNetworkFactory.provideNetwork(
                networkModule,
                getPreDeemApi(),
                Preconditions.checkNotNull(appComponent.preferences(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The geofence helper needs the Application from the app component; a null there throws before
     * the module provider runs.
     */
    private GeofenceHelper getGeofenceHelper() {
        return GeofenceModule_ProvideGeofenceHelperFactory.provideGeofenceHelper(
                geofenceModule,
                Preconditions.checkNotNull(appComponent.application(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The public inject methods only delegate to private helpers that return the instance, leaving
     * the interface methods void.
     */
    @Override
    public void inject(CartController cartController) {
        injectCartController(cartController);
    }

    @Override
    public void inject(CustomOrderActivity customOrderActivity) {
        injectCustomOrderActivity(customOrderActivity);
    }

    @Override
    public void inject(PromotionActivity promotionActivity) {
        injectPromotionActivity(promotionActivity);
    }

    /**
     * Sets five fields: the cart from the base component, a newly built Network, resources and
     * preferences from the app component, and a newly built geofence helper. Preferences and
     * resources are thus each fetched twice per injection, once inside getNetwork and once here.
     */
    private CartController injectCartController(CartController cartController) {
        CartController_MembersInjector.injectCart(cartController,
                Preconditions.checkNotNull(cartBaseComponent.cart(),
                        "Cannot return null from a non-@Nullable component method"));
        CartController_MembersInjector.injectNetwork(cartController, getNetwork());
        CartController_MembersInjector.injectResources(cartController,
                Preconditions.checkNotNull(appComponent.resources(),
                        "Cannot return null from a non-@Nullable component method"));
        CartController_MembersInjector.injectPreferences(cartController,
                Preconditions.checkNotNull(appComponent.preferences(),
                        "Cannot return null from a non-@Nullable component method"));
        CartController_MembersInjector.injectGeofenceHelper(cartController, getGeofenceHelper());
        return cartController;
    }

    /**
     * Custom order screens receive only the cart and a newly built Network, with no resources,
     * preferences or geofencing.
     */
    private CustomOrderActivity injectCustomOrderActivity(CustomOrderActivity customOrderActivity) {
        CustomOrderActivity_MembersInjector.injectCart(customOrderActivity,
                Preconditions.checkNotNull(cartBaseComponent.cart(),
                        "Cannot return null from a non-@Nullable component method"));
        CustomOrderActivity_MembersInjector.injectNetwork(customOrderActivity, getNetwork());
        return customOrderActivity;
    }

    /**
     * Sets the same two fields as the custom order activity; each call still builds its own
     * Network chain.
     */
    private PromotionActivity injectPromotionActivity(PromotionActivity promotionActivity) {
        PromotionActivity_MembersInjector.injectCart(promotionActivity,
                Preconditions.checkNotNull(cartBaseComponent.cart(),
                        "Cannot return null from a non-@Nullable component method"));
        PromotionActivity_MembersInjector.injectNetwork(promotionActivity, getNetwork());
        return promotionActivity;
    }

    /**
     * Collects modules and dependencies; each setter rejects null immediately, and a later call
     * replaces an earlier value.
     */
    public static final class Builder {
        private NetworkModule networkModule;
        private GeofenceModule geofenceModule;
        private CartBaseComponent cartBaseComponent;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * For example, a builder given only both components still builds, with default
         * NetworkModule and GeofenceModule instances; a builder missing either component throws
         * IllegalStateException in the checks below.
         */
        public CartComponent build() {
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (geofenceModule == null) {
                this.geofenceModule = new GeofenceModule();
            }
            Preconditions.checkBuilderRequirement(cartBaseComponent, CartBaseComponent.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerCartComponent(networkModule, geofenceModule, cartBaseComponent, appComponent);
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder geofenceModule(GeofenceModule geofenceModule) {
            this.geofenceModule = Preconditions.checkNotNull(geofenceModule);
            return this;
        }

        public Builder cartBaseComponent(CartBaseComponent cartBaseComponent) {
            this.cartBaseComponent = Preconditions.checkNotNull(cartBaseComponent);
            return this;
        }

        /**
         * The app component supplies resources, preferences and the application, so build()
         * requires it even though no module depends on it being passed.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
