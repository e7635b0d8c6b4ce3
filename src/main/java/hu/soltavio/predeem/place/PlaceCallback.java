/*
 * Actions the place view passes back to its controller: close, open the cart, and add or remove
 * products.
 */
package hu.soltavio.predeem.place;

import hu.soltavio.predeem.model.Product;

public interface PlaceCallback {

    void close();

    void onCartClick();

    void addItemToCart(Product product);

    void removeItemFromCart(Product product);
}
