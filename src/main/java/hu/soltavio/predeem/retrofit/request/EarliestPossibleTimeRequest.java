/*
 * Request body for the earliest-possible-time lookup. Gson serializes the basket and place id
 * under the names given in SerializedName, and NetworkImpl builds one of these for each
 * getFirstAvailableTimeSlot call.
 */
package hu.soltavio.predeem.retrofit.request;

import com.google.gson.annotations.SerializedName;

import hu.soltavio.predeem.model.BasketItem;

import java.util.List;

public class EarliestPossibleTimeRequest {
    @SerializedName("basket")
    private List<BasketItem> basket;

    @SerializedName("placeId")
    private String placeId;

    /**
     * Keeps the caller's list reference, so changes to that list before serialization show up in
     * the sent body.
     */
    public EarliestPossibleTimeRequest(List<BasketItem> basket, String placeId) {
        this.basket = basket;
        this.placeId = placeId;
    }

    public List<BasketItem> getBasket() {
        return basket;
    }

    public void setBasket(List<BasketItem> basket) {
        this.basket = basket;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
