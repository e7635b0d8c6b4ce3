/*
 * Holds one customer order in memory: product rows keyed by id, the order status, the take-out
 * choice, the chosen place and free-text fields. addItemToCart and removeItemFromCart(Product)
 * call update, so registered CartUpdateListeners hear of those changes. Price methods sum count
 * times unit price. getItemsAsListWithExtraFee appends fee rows built from the place's fee rules
 * and stores those fees in fields that getExtraFee and getAssistedPickupFee read back. Resources
 * and listeners are transient, so after deserialization setResources must be called before fee
 * rows can be built.
 */
package hu.soltavio.predeem.cart.singleton;

import android.content.res.Resources;
import android.util.Log;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.cart.utils.CartUpdateListener;
import hu.soltavio.predeem.model.OrderItem;
import hu.soltavio.predeem.model.OrderStatus;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.model.Product;
import hu.soltavio.predeem.utils.PriceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cart implements Serializable {

    /**
     * Rows keyed by product id. The map is created lazily, so it stays null until the first add,
     * getItemsAsList or emptyCart, and getItems may return null.
     */
    private Map<String, OrderItem> items;
    private OrderStatus status;
    private boolean takeOut = false;
    private String placeId;
    private String comment;
    private Place place;
    /**
     * Transient, so listeners are lost when the cart is serialized; setListener rebuilds the list
     * on its next call.
     */
    private transient List<CartUpdateListener> listeners;
    private String earlyMessage;
    private String requestedDeliveryDate;
    private double extraFee;
    private double assistedPickupFee;
    private transient Resources resources;

    public Cart(Resources resources) {
        this.resources = resources;
    }

    public boolean isTakeOut() {
        return takeOut;
    }

    public void setTakeOut(boolean takeOut) {
        this.takeOut = takeOut;
        // Both branches end in update, so listeners are notified on every call, even when the
        // value is unchanged.
        if (isTakeOut()) {
            addAssistedPickupFee();
        } else {
            removeAssistedPickupFee();
        }
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getRequestedDeliveryDate() {
        return requestedDeliveryDate;
    }

    public void setRequestedDeliveryDate(String requestedDeliveryDate) {
        this.requestedDeliveryDate = requestedDeliveryDate;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public Place getPlace() {
        return place;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    /**
     * Returns a fresh list, so callers such as the fee code can append rows without changing the
     * map.
     */
    public List<OrderItem> getItemsAsList() {
        if (items == null) {
            items = new HashMap<>();
        }
        return new ArrayList<>(items.values());

    }

    public Map<String, OrderItem> getItems() {
        return items;
    }

    public void setItems(Map<String, OrderItem> items) {
        this.items = items;
    }

    /**
     * Appends without a duplicate check, so a listener added twice is notified twice per update
     * and needs two removeListener calls.
     */
    public void setListener(CartUpdateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeListener(CartUpdateListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public String getEarlyMessage() {
        return earlyMessage;
    }

    public void setEarlyMessage(String earlyMessage) {
        this.earlyMessage = earlyMessage;
    }

    /**
     * Calls listeners in registration order; with none registered it does nothing.
     */
    public void update() {
        if (listeners != null) {
            for (CartUpdateListener cartUpdateListener : listeners) {
                cartUpdateListener.onCartUpdated();
            }
        }
    }

    /**
     * Adds one unit. An existing row for the product id has its count raised by one; otherwise a
     * new row with count one is stored. Listeners are then notified.
     */
    public void addItemToCart(Product product) {
        if (items == null) {
            items = new HashMap<>();
        }
        OrderItem item;
        if (items.containsKey(product.getId())) {
            item = items.get(product.getId());
            item.setNumber(item.getNumber() + 1);
        } else {
            item = new OrderItem(product, 1);
        }
        items.put(item.getId(), item);
        update();
    }

    /**
     * Sets the row's count to number rather than adding it: a row of 2 called with 5 ends at 5. A
     * new product starts at number.
     */
    public void addItemToCart(Product product, int number) {
        if (items == null) {
            items = new HashMap<>();
        }
        OrderItem item;
        if (items.containsKey(product.getId())) {
            item = items.get(product.getId());
            item.setNumber(number);
        } else {
            item = new OrderItem(product, number);
        }
        items.put(item.getId(), item);
        update();
    }

    /**
     * Takes one unit off: a count of 3 becomes 2, and a count of 1 drops the row. An absent
     * product changes nothing and notifies no one.
     */
    public void removeItemFromCart(Product product) {
        if (items != null && items.containsKey(product.getId())) {
            OrderItem item = items.get(product.getId());
            if (item.getNumber() > 1) {
                item.setNumber(item.getNumber() - 1);
            } else {
                items.remove(item.getId());
            }
            update();
        }
    }

    private void removeAssistedPickupFee() {
        update();
    }

    private void addAssistedPickupFee() {
        update();
    }

    /**
     * Drops the row equal to the given item, matched by value rather than by key. Listeners are
     * not notified.
     */
    public void removeItemFromCart(OrderItem item) {
        if (items.containsValue(item)) {
            items.values().remove(item);
        }
    }

    /**
     * Resets only the rows, status and early message. Take-out, place, comment, date and the
     * stored fees are kept.
     */
    public void emptyCart() {
        items = new HashMap<>();
        status = null;
        earlyMessage = null;
    }

    /**
     * Sums count times unit price over the real rows only; for example, 2 × 150.0 plus 1 × 300.0
     * gives 600.0. Fees are not included.
     */
    public double getPrice() {
        double price = 0;
        for (OrderItem item : getItemsAsList()) {
            price += item.getNumber() * item.getPrice();
        }
        return price;
    }

    /**
     * Takes the longest preparation time among rows that have a product, not the sum, then adds
     * the place's take-out delay times 1000. For example, times of 60000 and 120000 with a delay
     * of 300 give 420000. A place must be set.
     */
    public Long getPreparationTime() {
        long preparationTime = 0;
        for (OrderItem item : getItemsAsList()) {
            Log.e("TAG", "" + (item.getProduct() != null ? item.getProduct().getPreparationTime() : "null"));
            if (item.getProduct() != null && item.getProduct().getPreparationTime() > preparationTime) {
                preparationTime = item.getProduct().getPreparationTime();
            }
        }
        return preparationTime + place.getTakeoutDelay() * 1000;
    }

    public int getNumberOfItems() {
        int numberOfItems = 0;
        for (OrderItem item : getItemsAsList()) {
            numberOfItems += item.getNumber();
        }
        return numberOfItems;
    }

    /**
     * Sums the rows from getItemsAsListWithExtraFee, so the result is the item total plus the
     * extra fee plus any pickup fee. The call also refreshes both stored fee fields.
     */
    public double getPriceWithExtraFee() {
        double price = 0;
        for (OrderItem item : getItemsAsListWithExtraFee()) {
            price += item.getNumber() * item.getPrice();
        }
        return PriceUtils.floorToCents(price);
    }

    /**
     * Builds the order rows plus up to two fee rows. Each fee is getPrice times the rule's
     * percent, capped by the max and then raised to the min, so the min wins. For example, 600.0
     * at 0.1 gives 60.0; a max of 50.0 cuts it to 50.0, and a min of 70.0 then lifts it to 70.0.
     */
    public List<OrderItem> getItemsAsListWithExtraFee() {
        List<OrderItem> orderItems = getItemsAsList();
        // Needs place to be set, and resources to be set for the unit label of the fee row.
        if (place.getExtraFee() != null && place.getExtraFee().isNotEmpty()) {
            double extraFee = getPrice() * getPlace().getExtraFee().getPercent();
            if(getPlace().getExtraFee().getMaxValue()!=null && extraFee > getPlace().getExtraFee().getMaxValue()) {
                extraFee = getPlace().getExtraFee().getMaxValue();
            }
            if(getPlace().getExtraFee().getMinValue()!=null && extraFee < getPlace().getExtraFee().getMinValue()) {
                extraFee = getPlace().getExtraFee().getMinValue();
            }
            this.extraFee = PriceUtils.floorToCents(extraFee);
            // Places without decimals round the clamped raw fee instead of using the cents value,
            // so 12.6 becomes 13.0.
            if (!place.shouldHaveDecimalPlaces()) {
                this.extraFee = Math.round(extraFee);
            }
            Product extraFeeProduct = new Product("extraFeeId", place.getExtraFee().getName(), this.extraFee, resources.getString(R.string.order_unit), "", 0l);
            orderItems.add(new OrderItem(extraFeeProduct, 1));
        }
        // Without a fee row there is no pickup fee, so the getter does not keep an earlier one.
        this.assistedPickupFee = 0;
        // The pickup fee applies only when take-out is chosen, and its percent is taken of the
        // item total without the extra fee.
        if (isTakeOut() && place.getAssistedPickupFee() != null && place.getAssistedPickupFee().isNotEmpty()) {
            double assistedPickupFee = getPrice() * getPlace().getAssistedPickupFee().getPercent();
            if(getPlace().getAssistedPickupFee().getMaxValue()!=null && assistedPickupFee > getPlace().getAssistedPickupFee().getMaxValue()) {
                assistedPickupFee = getPlace().getAssistedPickupFee().getMaxValue();
            }
            if(getPlace().getAssistedPickupFee().getMinValue()!=null && assistedPickupFee < getPlace().getAssistedPickupFee().getMinValue()) {
                assistedPickupFee = getPlace().getAssistedPickupFee().getMinValue();
            }
            this.assistedPickupFee = PriceUtils.floorToCents(assistedPickupFee);
            if (!place.shouldHaveDecimalPlaces()) {
                this.assistedPickupFee = Math.round(assistedPickupFee);
            }
            Product assistedPickupFeeProduct = new Product("assistedPickupFee", place.getAssistedPickupFee().getName(), this.assistedPickupFee, resources.getString(R.string.order_unit), "", 0l);
            orderItems.add(new OrderItem(assistedPickupFeeProduct, 1));
        }
        return orderItems;
    }

    /**
     * Returns the fee stored by the last getItemsAsListWithExtraFee call, or 0 before any such
     * call.
     */
    public double getExtraFee() {
        return PriceUtils.floorToCents(extraFee);
    }

    /**
     * Value stored by the last getItemsAsListWithExtraFee call, matching the pickup fee row price;
     * zero without take-out.
     */
    public double getAssistedPickupFee() {
        return PriceUtils.floorToCents(assistedPickupFee);
    }

    /**
     * Restores the transient Resources after deserialization; fee rows need it for their unit
     * text.
     */
    public void setResources(Resources resources) {
        this.resources = resources;
    }
}
