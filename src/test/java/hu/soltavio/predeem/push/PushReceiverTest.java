/*
 * Checks how the receiver routes a push intent to the callback by its click action, with no server
 * or activity involved. The callback records each call in order, with the message where the method
 * takes one, so one list shows both the routing and what was passed.
 */
package hu.soltavio.predeem.push;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import hu.soltavio.predeem.push.callback.PushCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final List<String> calls = new ArrayList<>();

    private final PushCallback callback = new PushCallback() {
        public void earlyMessage(String message) { calls.add("early " + message); }
        public void orderPlaced() { calls.add("placed"); }
        public void orderAccepted() { calls.add("accepted"); }
        public void orderDeclined(String message) { calls.add("declined " + message); }
        public void shopDelay(String message) { calls.add("delay " + message); }
        public void orderTaken() { calls.add("taken"); }
        public void orderRemoved() { calls.add("removed"); }
    };

    /**
     * Every intent carries the message "m", so each recorded entry shows whether its callback got
     * the message.
     */
    private void receive(String action) {
        new PushReceiver(callback).onReceive(RuntimeEnvironment.getApplication(),
                new Intent(MessagingService.PUSH_INTENT).putExtra(PushReceiver.CLICK_ACTION, action).putExtra(PushReceiver.MESSAGE, "m"));
    }

    @Test
    public void eachActionReachesItsCallbackWithTheMessage() {
        String[] actions = {PushClickAction.EARLY_MESSAGE, PushClickAction.ORDER_ACCEPTED, PushClickAction.ORDER_DECLINED,
                PushClickAction.ORDER_PLACED, PushClickAction.ORDER_REMOVED, PushClickAction.SHOP_DELAY, PushClickAction.ORDER_TAKEN};
        for (String action : actions) {
            receive(action);
        }
        // The expected list follows the order of the actions array, so a swapped mapping shows up
        // as a wrong entry.
        assertEquals(List.of("early m", "accepted", "declined m", "placed", "removed", "delay m", "taken"), calls);
    }

    @Test
    public void unknownOrMissingActionsAreIgnored() {
        // ORDER_PACKED has no callback method, and a null action must not throw either.
        receive(PushClickAction.ORDER_PACKED);
        receive(null);
        assertEquals(List.of(), calls);
    }
}
