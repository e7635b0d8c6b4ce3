/*
 * Holds the state of the custom order flow and shares it between steps. That state is a cart of
 * selected products with their quantities, an order-wide quantity multiplier and the image of the
 * first product added. It also exposes LiveData for categories, place, price and quantity.
 * setNetwork must be called before getPlaceInfo or getCategories, which post successful results to
 * their LiveData. addProduct and removeProduct update the cart and recompute the price.
 * createCustomOrderProduct packages the cart into one Product whose sub-products follow the order
 * in which they were added.
 */
package hu.soltavio.predeem.customorder;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.model.CustomOrderCategory;
import hu.soltavio.predeem.model.OrderItem;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.model.Product;
import hu.soltavio.predeem.retrofit.callback.ResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomOrderViewModel extends AndroidViewModel implements CustomOrderObserver {

    private Network network;

    /**
     * Starts at 1, and setQuantity never stores zero.
     */
    private int quantity = 1;

    public MutableLiveData<List<CustomOrderCategory>> categoriesLiveData = new MutableLiveData<>();
    public MutableLiveData<Double> priceLiveData = new MutableLiveData<>();
    public MutableLiveData<Place> placeLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> quantityLiveData = new MutableLiveData<>();

    /**
     * Keyed by Product, so adding a product equal to one already present replaces its quantity,
     * according to Product's equality.
     */
    private HashMap<Product, Integer> cart;

    /**
     * Grows on every add and never decreases, even on removal, so positions record the order in
     * which items were added.
     */
    private int orderItemPosition = 0;
    private String image;

    public void getPlaceInfo(String placeId) {
        network.getPlaceById(placeId, new RetrofitCallback<>(new ResponseListener<Place>() {
            @Override
            public void onSuccess(Place place) {
                // postValue lets the network callback thread deliver the result to observers on
                // the main thread.
                placeLiveData.postValue(place);
            }

            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onServerError(String message) {

            }
        }));
    }

    public void getCategories(String placeId) {
        network.getCustomOrderCategories(placeId, new RetrofitCallback<>(new ResponseListener<List<CustomOrderCategory>>() {
            @Override
            public void onSuccess(List<CustomOrderCategory> customOrderCategories) {
                categoriesLiveData.postValue(customOrderCategories);
            }

            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onServerError(String message) {

            }
        }));
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public CustomOrderViewModel(Application application) {
        super(application);
        cart = new HashMap<>();
    }

    @Override
    public void addProduct(Product customOrderItem, int quantity) {
        customOrderItem.setOrderItemPosition(orderItemPosition);
        // Only the very first product added sets the image, and it stays even if that product is
        // later removed.
        if (orderItemPosition == 0) image = customOrderItem.getImage();
        orderItemPosition++;
        cart.put(customOrderItem, quantity);
        calculateTotal();
    }

    @Override
    public void removeProduct(Product product) {
        cart.remove(product);
        calculateTotal();
    }

    private void calculateTotal() {
        double total = 0;
        // Example: items priced 500 x 2 and 300 x 1 total 1300, and with order quantity 3 the
        // posted price is 3900.
        for (Map.Entry<Product, Integer> entry : cart.entrySet()) {
            total += entry.getKey().getPrice() * entry.getValue();
        }
        priceLiveData.postValue(quantity * total);
    }

    public Product createCustomOrderProduct() {
        Product product = new Product();
        // The id embeds the current time in milliseconds, so each call yields a different id.
        product.setId("custom_order_" + System.currentTimeMillis());
        product.setName(getApplication().getString(R.string.custom_order_name));
        List<OrderItem> subproducts = new ArrayList<>();
        double price = 0.0;
        for (Map.Entry<Product, Integer> entry : cart.entrySet()) {
            subproducts.add(new OrderItem(entry.getKey(), entry.getValue()));
            // This price is for a single order and, unlike calculateTotal, is not multiplied by
            // quantity.
            price += entry.getKey().getPrice() * entry.getValue();
        }
        // HashMap iteration order is unspecified, so sorting by stored position restores the order
        // in which items were added.
        Collections.sort(subproducts, (subproduct1, subproduct2) ->
            subproduct1.getOrderItemPosition().compareTo(subproduct2.getOrderItemPosition())
        );
        product.setPrice(price);
        product.setSubproducts(subproducts);
        // The unit comes from the earliest added sub-product, and an empty cart leaves it unset.
        if (subproducts.size() > 0) product.setUnit(subproducts.get(0).getUnit());
        product.setPreparationTime(10L);
        return product;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        // A zero request returns early, leaving quantity, price and LiveData untouched.
        if (quantity == 0) return;
        this.quantity = quantity;
        // The price is recomputed with the new multiplier before the quantity is posted.
        calculateTotal();
        quantityLiveData.postValue(quantity);
    }

    public String getImage() {
        return image;
    }
}
