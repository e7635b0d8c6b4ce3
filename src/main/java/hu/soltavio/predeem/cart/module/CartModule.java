/*
 * Dagger module that hands out the single Cart passed to its constructor, returning that same
 * instance on every request.
 */
package hu.soltavio.predeem.cart.module;

import dagger.Module;
import dagger.Provides;

import hu.soltavio.predeem.cart.singleton.Cart;

@Module
public class CartModule {

    private Cart cart;

    public CartModule(Cart cart) {
        this.cart = cart;
    }

    @Provides
    Cart provideCart() {
        return cart;
    }

}
