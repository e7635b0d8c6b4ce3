/*
 * String values that a push's click_action may carry. PushReceiver compares them against the
 * broadcast extra to choose a PushCallback method, so they must match the server's spelling
 * exactly.
 */
package hu.soltavio.predeem.push;

public class PushClickAction {
    public static final String ORDER_PACKED = "orderPacked";
    public static final String ORDER_TAKEN = "orderTaken";
    public static final String ORDER_ACCEPTED = "orderAccepted";
    public static final String ORDER_PLACED = "orderPlaced";
    public static final String USER_ARRIVED = "userArrived";
    public static final String ORDER_NOT_TAKEN = "notTakeOver";
    public static final String ORDER_REMOVED = "orderRemoved";

    public static final String EARLY_MESSAGE = "earlyMessage";
    public static final String ORDER_DECLINED = "orderDeclined";
    public static final String SHOP_DELAY = "shopDelay";
}
