/*
 * Dagger component implementation that fills FirebaseInstanceService's fields. On each inject call
 * it rebuilds the whole HTTP stack from NetworkModule. The language interceptor, built from app
 * resources, is combined with a logging interceptor and an API key interceptor into an
 * OkHttpClient. That client feeds Retrofit, Retrofit produces the API, and the API together with
 * Preferences produces Network. Resources and Preferences come from AppComponent and are
 * null-checked on every use.
 */
package hu.soltavio.predeem.push.di;

import dagger.internal.Preconditions;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.push.FirebaseInstanceService;
import hu.soltavio.predeem.push.FirebaseInstanceService_MembersInjector;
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

@SuppressWarnings("unused")
public final class DaggerPushComponent implements PushComponent {
    /**
     * Supplies resources and preferences. A null result from either throws NullPointerException
     * with the message shown.
     */
    private final AppComponent appComponent;
    private final NetworkModule networkModule;

    private DaggerPushComponent(NetworkModule networkModuleParam, AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
        this.networkModule = networkModuleParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Nothing caches these results, so every getNetwork call creates a new interceptor,
     * OkHttpClient, Retrofit and API instance.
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

    /**
     * Network depends on the full chain above, plus the same Preferences object that is injected
     * directly into the service.
     */
    private Network getNetwork() {
        return NetworkModule_ProvideNetworkFactory.provideNetwork(networkModule, getPreDeemApi(), Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Network is resolved first, through the static setters, and preferences second. Both values
     * come from this component rather than from the injector's providers.
     */
    private FirebaseInstanceService injectFirebaseInstanceService(FirebaseInstanceService instance) {
        FirebaseInstanceService_MembersInjector.injectNetwork(instance, getNetwork());
        FirebaseInstanceService_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @Override
    public void inject(FirebaseInstanceService service) {
        injectFirebaseInstanceService(service);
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

        /**
         * Passing null throws NullPointerException immediately, not later at build time.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * NetworkModule is optional and falls back to a new default instance. AppComponent is
         * required, and checkBuilderRequirement throws IllegalStateException if appComponent was
         * never called.
         */
        public PushComponent build() {
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new DaggerPushComponent(this.networkModule, this.appComponent);
        }
    }
}
