package hu.soltavio.predeem.retrofit.response;

import java.util.List;

/**
 * The pick-up slots of today and of the next open day, or why there are none.
 */
public class EarliestPossibleTimeResponse {

    private boolean orderNotPossible;

    private boolean shopNotOpen;

    private List<QueueItem> currentQueue;

    private List<QueueItem> nextQueue;

    /**
     * The product the place cannot make, when the queues are empty for that reason.
     */
    private String productName;

    public boolean getOrderNotPossible() {
        return orderNotPossible;
    }

    public boolean getShopNotOpen() {
        return shopNotOpen;
    }

    public List<QueueItem> getCurrentQueue() {
        return currentQueue;
    }

    public List<QueueItem> getNextQueue() {
        return nextQueue;
    }

    public String getProductName() {
        return productName;
    }
}
