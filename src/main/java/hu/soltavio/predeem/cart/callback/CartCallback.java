/*
 * Host callbacks the cart uses to go back, collapse, place an order, check a permission and
 * compare dates.
 */
package hu.soltavio.predeem.cart.callback;

import hu.soltavio.predeem.model.InvoiceDetails;

import java.util.Date;

public interface CartCallback {
    void onBackPressed();
    void collapse();
    void order(boolean hasBarionError, InvoiceDetails details);
    boolean checkPermission();
    boolean isSameDay(Date parsedDate);
    boolean isNextDay(Date parsedDate);
}
