/*
 * Gson-mapped basket line with an item id, a quantity and an optional list of nested BasketItem
 * sub-products. It reads and writes under the JSON keys "id", "quantity" and "subproducts", so a
 * request body can nest sub-items inside their parent item.
 */
package hu.soltavio.predeem.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BasketItem {

    @SerializedName("id")
    private String itemId;

    @SerializedName("quantity")
    private Integer quantity;

    /**
     * Uses the same type as the parent, so nesting can go any depth; the constructor stores
     * whatever list it gets, including null.
     */
    @SerializedName("subproducts")
    private List<BasketItem> subProducts;

    public BasketItem(String itemId, Integer quantity, List<BasketItem> subProducts) {
        this.itemId = itemId;
        this.quantity = quantity;
        this.subProducts = subProducts;
    }

    public List<BasketItem> getSubProducts() {
        return subProducts;
    }

    public void setSubProducts(List<BasketItem> subProducts) {
        this.subProducts = subProducts;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
