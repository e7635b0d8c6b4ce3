/*
 * Callback, with no arguments, that the cart invokes from update after its contents change.
 */
package hu.soltavio.predeem.cart.utils;

public interface CartUpdateListener {

    public void onCartUpdated();

}
