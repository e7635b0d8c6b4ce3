/*
 * Tests card payment from the cart. The order is created as pending, the app opens the payment
 * page in WebViewActivity for a result, and on return it checks the payment with the server. An
 * unpaid or cancelled return ends with the server marking the order REMOVED; the unpaid case also
 * shows a payment error dialog with a retry, while a paid order shows success and the pending
 * screen. payOnThePage sets orderId, which the tests read after calling it.
 */
package hu.soltavio.predeem.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.order.pending.controller.OrderPendingController;
import hu.soltavio.predeem.utils.PaymentDialog;
import hu.soltavio.predeem.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.Server;

public class PaymentTest extends CartScreen {

    private String orderId;

    /** Orders by card and goes through the payment page back to the shop. */
    private void payOnThePage() throws Exception {
        openCart("Pad thai");
        ((EditText) maps.findViewById(R.id.comment)).setText("ABC-123");
        click(maps.findViewById(R.id.pay_card_toggle_button));
        click(maps.findViewById(R.id.order_button));
        Intent[] page = new Intent[1];
        // The lambda stores the started intent in a one-slot array, because a lambda can only
        // write through an effectively final holder.
        waitUntil(() -> (page[0] = shadowOf(maps).peekNextStartedActivityForResult() == null ? null
                : shadowOf(maps).peekNextStartedActivityForResult().intent) != null);
        String url = page[0].getStringExtra("URL");
        assertTrue(url.startsWith(server.baseUrl() + "barion/pay?orderId="));
        // The order id is everything after the first '=' in the page URL.
        orderId = url.substring(url.indexOf('=') + 1);
        assertEquals("PENDING", server.order(orderId).json.get("status").getAsString());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page[0]).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        // The client loads the payment URL in the view but handles the return URL itself. After
        // that the overlay screen is visible, and dismissing it finishes the page with RESULT_OK.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                server.baseUrl() + "payment/return?orderId=" + orderId));
        assertEquals(View.VISIBLE, web.findViewById(R.id.barion_screen).getVisibility());
        click(web.findViewById(R.id.dismiss_barion_screen));
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());
    }

    private void returnToTheApp() {
        // Delivers RESULT_OK for the payment page request, as if the page had finished, so the app
        // runs its payment check.
        shadowOf(maps).receiveResult(shadowOf(maps).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void anUnpaidCardOrderIsRemovedAndOffersARetry() throws Exception {
        payOnThePage();
        returnToTheApp();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PaymentDialog);
        assertEquals(maps.getString(R.string.payment_error_title), dialogTitle());
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, error.findViewById(R.id.retry_button).getVisibility());
        // The server marks the unpaid order REMOVED after the check.
        waitUntil(() -> server.order(orderId).json.get("status").getAsString().equals("REMOVED"));

        // A retry within five seconds of the last attempt is refused.
        click(error.findViewById(R.id.retry_button));
        assertEquals(maps.getString(R.string.order_window_expired),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aPaidCardOrderShowsSuccessAndThePendingScreen() throws Exception {
        payOnThePage();
        Server.Order order = server.order(orderId);
        // Marking the order paid on the server before the return makes the payment check succeed.
        order.paid = true;
        returnToTheApp();
        waitUntil(() -> top(maps) instanceof OrderPendingController);
        assertEquals("PENDING", order.json.get("status").getAsString());
        // Searches every shown dialog, not just the latest, for a PaymentDialog whose title is the
        // success string.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof PaymentDialog
                && maps.getString(R.string.payment_success_title).equals(((TextView) dialog.findViewById(R.id.title)).getText().toString())));
    }

    @Test
    public void aRefusedPaymentCheckShowsThePaymentError() throws Exception {
        openCart("Pad thai");
        ((EditText) maps.findViewById(R.id.comment)).setText("ABC-123");
        click(maps.findViewById(R.id.pay_card_toggle_button));
        // The order goes through; the session has expired by the payment check.
        synchronized (server) {
            click(maps.findViewById(R.id.order_button));
            // The token is swapped while the test holds the server's lock, so it takes effect
            // before the server can answer the order.
            preferences().putAccessToken("expired");
        }
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PaymentDialog);
        assertEquals(maps.getString(R.string.payment_error_title), dialogTitle());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.retry_button).getVisibility());
    }

    @Test
    public void leavingThePageCancelsTheOrder() throws Exception {
        payOnThePage();
        // Returning with RESULT_CANCELED must also end with the order REMOVED on the server.
        shadowOf(maps).receiveResult(shadowOf(maps).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> server.order(orderId).json.get("status").getAsString().equals("REMOVED"));
    }
}
