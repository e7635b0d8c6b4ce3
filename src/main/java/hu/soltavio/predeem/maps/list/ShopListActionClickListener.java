package hu.soltavio.predeem.maps.list;

import hu.soltavio.predeem.model.Place;

/**
 * What the shop list hands to its host: a tapped place, and its sort and map buttons.
 */
public interface ShopListActionClickListener {
    void onItemClicked(Place place);

    void onSortClicked();

    void onMapClicked();
}
