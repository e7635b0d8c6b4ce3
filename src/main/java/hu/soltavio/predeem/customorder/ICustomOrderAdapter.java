/*
 * Lets an adapter take a product list and report how many are selected.
 */
package hu.soltavio.predeem.customorder;

import hu.soltavio.predeem.model.Product;

import java.util.List;

public interface ICustomOrderAdapter {
    int getSelectedCount();
    void setItems(List<Product> items);
}
