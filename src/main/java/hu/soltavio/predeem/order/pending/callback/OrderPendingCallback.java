/*
 * Lets the pending-order view hand a cancel tap to its controller.
 */
package hu.soltavio.predeem.order.pending.callback;

public interface OrderPendingCallback {
    void cancelOrder();
}
