/*
 * Dagger component built from CartModule that exposes the cart to dependent components.
 */
package hu.soltavio.predeem.cart.component;

import dagger.Component;

import hu.soltavio.predeem.cart.module.CartModule;
import hu.soltavio.predeem.cart.singleton.Cart;

@Component(modules = {CartModule.class})
public interface CartBaseComponent {
    Cart cart();
}
