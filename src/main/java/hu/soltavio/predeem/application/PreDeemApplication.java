/*
 * Builds the app-wide dependency graphs at process start. The app component is built first, and
 * its preferences are then read for a saved cart, which seeds the cart component. Both components
 * are exposed through getters.
 */
package hu.soltavio.predeem.application;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import hu.soltavio.predeem.application.di.component.AppComponent;
import hu.soltavio.predeem.application.di.component.DaggerAppComponent;
import hu.soltavio.predeem.application.di.module.AppModule;
import hu.soltavio.predeem.cart.component.CartBaseComponent;
import hu.soltavio.predeem.cart.component.DaggerCartBaseComponent;
import hu.soltavio.predeem.cart.module.CartModule;
import hu.soltavio.predeem.cart.singleton.Cart;

public class PreDeemApplication extends MultiDexApplication {

    private AppComponent appComponent;
    private CartBaseComponent cartBaseComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // This must come before the cart lookup, since preferences come from this component.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();

        Cart cart = appComponent.preferences().getCart();
        // A cart restored from preferences gets the current Resources attached, while a new cart
        // receives them through its constructor. Either way, the cart module gets a cart that
        // holds resources.
        if (cart != null) {
            cart.setResources(getResources());
        } else {
            cart = new Cart(getResources());
        }

        cartBaseComponent = DaggerCartBaseComponent.builder().cartModule(new CartModule(cart)).build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs when the base context is attached, before onCreate, so classes in secondary
        // dex files can load before any component is built.
        MultiDex.install(this);
    }

    /**
     * Returns null if called before onCreate.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }

    public CartBaseComponent getCartBaseComponent() {
        return cartBaseComponent;
    }
}
