/*
 * Adapts CartModule to a Dagger Factory. get delegates to the static provideCart, which calls the
 * module's provideCart and throws with the given message if that returns null, so every request
 * receives the module's own cart instance.
 */
package hu.soltavio.predeem.cart.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import hu.soltavio.predeem.cart.singleton.Cart;

public final class CartModule_ProvideCartFactory implements Factory<Cart> {
  private final CartModule module;

  public CartModule_ProvideCartFactory(CartModule module) {
    this.module = module;
  }

  @Override
  public Cart get() {
    return provideCart(module);
  }

  public static CartModule_ProvideCartFactory create(CartModule module) {
    return new CartModule_ProvideCartFactory(module);
  }

  public static Cart provideCart(CartModule instance) {
    return Preconditions.checkNotNull(instance.provideCart(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
