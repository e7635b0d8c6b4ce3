/*
 * Callbacks for adding, removing or showing details of one product.
 */
package hu.soltavio.predeem.utils;

import hu.soltavio.predeem.model.Product;

public interface ProductClickListener {
    void onAddProductClick(Product p);
    void onRemoveProductClick(Product p);
    void onProductInfoClicked(Product p);
}
