/*
 * Actions the order details screen can ask its controller to perform.
 */
package hu.soltavio.predeem.order.accepted.callback;

public interface OrderDetailsCallback {
    void cancelOrder();
    void deleteOrder();
    void late();
    void arriveSoon();
    void startNavigation();
}
