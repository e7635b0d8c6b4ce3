package hu.soltavio.predeem.retrofit.response;

import java.util.List;

/**
 * Every category name the places offer, as listed in the sort drawer.
 */
public class CategoriesResponse {

    private List<String> categories;

    public List<String> getCategories() {
        return categories;
    }
}
