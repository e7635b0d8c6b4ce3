/*
 * Dagger implementation of CartBaseComponent. A builder takes a required CartModule, and cart()
 * delegates to that module's provideCart factory.
 */
package hu.soltavio.predeem.cart.component;

import dagger.internal.Preconditions;

import hu.soltavio.predeem.cart.module.CartModule;
import hu.soltavio.predeem.cart.module.CartModule_ProvideCartFactory;
import hu.soltavio.predeem.cart.singleton.Cart;

public final class DaggerCartBaseComponent implements CartBaseComponent {
    private final CartModule cartModule;

    private DaggerCartBaseComponent(CartModule cartModule) {
        this.cartModule = cartModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Cart cart() {
        // Unscoped: each call asks the module factory again, so whether callers share one cart
        // depends on CartModule.
        return CartModule_ProvideCartFactory.provideCart(cartModule);
    }

    public static final class Builder {
        private CartModule cartModule;

        private Builder() {
        }

        public CartBaseComponent build() {
            // Throws IllegalStateException if cartModule was never set, since there is no default
            // module to create.
            Preconditions.checkBuilderRequirement(cartModule, CartModule.class);
            return new DaggerCartBaseComponent(cartModule);
        }

        public Builder cartModule(CartModule cartModule) {
            this.cartModule = Preconditions.checkNotNull(cartModule);
            return this;
        }
    }
}
