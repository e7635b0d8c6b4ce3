package hu.soltavio.predeem.model;

import java.io.Serializable;
import java.util.List;

/**
 * One step of a custom order: its products, of which at most maxSelected may be picked.
 */
public class CustomOrderCategory implements Serializable {

    private String name;

    private int maxSelected;

    private List<Product> products;

    public String getName() {
        return name;
    }

    public int getMaxSelected() {
        return maxSelected;
    }

    public List<Product> getProducts() {
        return products;
    }
}
