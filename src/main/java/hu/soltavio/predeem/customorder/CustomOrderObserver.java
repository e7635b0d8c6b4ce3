package hu.soltavio.predeem.customorder;

import hu.soltavio.predeem.model.Product;

/**
 * Receives the products picked in the custom order steps, with how many of each.
 */
public interface CustomOrderObserver {
    void addProduct(Product product, int quantity);

    void removeProduct(Product product);
}
