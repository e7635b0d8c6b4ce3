/*
 * Listens for PUSH_INTENT broadcasts and forwards each one, chosen by its click action, to the
 * PushCallback supplied by whoever registers the receiver.
 */
package hu.soltavio.predeem.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hu.soltavio.predeem.push.callback.PushCallback;

public class PushReceiver extends BroadcastReceiver {

    public static final String CLICK_ACTION = "CLICK_ACTION";
    public static final String MESSAGE = "MESSAGE";

    /**
     * The callback is kept for as long as the receiver lives and is called on every matching
     * broadcast.
     */
    private PushCallback callback;

    public PushReceiver(PushCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras() is dereferenced directly, so the intent must carry extras. MessagingService
        // always adds both keys, although their values may be null.
        final String action = intent.getExtras().getString(CLICK_ACTION);
        final String message = intent.getExtras().getString(MESSAGE);

        // A null action, or a value with no case below, does nothing. Only earlyMessage,
        // orderDeclined and shopDelay receive the message text, and that text may be null.
        if (action != null) {
            switch (action) {
                case PushClickAction.EARLY_MESSAGE:
                    callback.earlyMessage(message);
                    break;
                case PushClickAction.ORDER_ACCEPTED:
                    callback.orderAccepted();
                    break;
                case PushClickAction.ORDER_DECLINED:
                    callback.orderDeclined(message);
                    break;
                case PushClickAction.ORDER_PLACED:
                    callback.orderPlaced();
                    break;
                case PushClickAction.ORDER_REMOVED:
                    callback.orderRemoved();
                    break;
                case PushClickAction.SHOP_DELAY:
                    callback.shopDelay(message);
                    break;
                case PushClickAction.ORDER_TAKEN:
                    callback.orderTaken();
                    break;
            }
        }
    }
}
