/*
 * A serializable category name with its product list, which is compared and hashed by name.
 */
package hu.soltavio.predeem.model;

import java.io.Serializable;
import java.util.List;

/**
 * One menu category of a place. Equality and hash use the category name alone.
 */
public class Category implements Serializable {

    private String category;

    private List<Product> products;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Category other = (Category) o;

        // Products are ignored, so two categories with the same name are equal even with different
        // lists; two null names are also equal.
        return category != null ? category.equals(other.category) : other.category == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null name hashes to 0.
        return category != null ? category.hashCode() : 0;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
