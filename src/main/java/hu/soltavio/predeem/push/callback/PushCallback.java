/*
 * Events that PushReceiver dispatches. The String parameters receive the push's message text,
 * which may be null.
 */
package hu.soltavio.predeem.push.callback;

public interface PushCallback {
    void earlyMessage(String message);
    void orderPlaced();
    void orderAccepted();
    void orderDeclined(String message);
    void shopDelay(String message);
    void orderTaken();
    void orderRemoved();
}
