/*
 * Declares the app's persistent key-value store for user details, access and push tokens, the
 * current and favorite carts, order ids, comments, activation state, device id, customer card
 * number and invoice details. Each value has a matching write and read. getItem is the generic
 * lookup the typed getters can build on: it returns the stored value, or the given fallback when
 * the key is absent.
 */
package hu.soltavio.predeem.application.di.singleton;

import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.model.InvoiceDetails;

import javax.inject.Singleton;

@Singleton
public interface Preferences {

    void putUserInfo(String userName, String email);

    void putAccessToken(String accessToken);

    String getAccessToken();

    void putString(String key, String value);

    /**
     * Reports login state from what has been stored, not from any server check.
     */
    boolean isLoggedIn();

    void logout();

    String getUserName();

    String getEmail();

    void saveCart(Cart cart);

    Cart getCart();

    void putPushToken(String pushToken);

    String getPushToken();

    void saveComment(String comment);

    String getComment();

    void saveExtraMessage(String message);

    String getExtraMessage();

    boolean isActivated();

    void setActivated(boolean activated);

    String getCurrentOrderId();

    void setCurrentOrderId(String orderId);

    String getArriveSoonOrderId();

    void setArriveSoonOrderId(String arriveSoonOrderId);

    void saveFavoriteCart(Cart cart);

    Cart getFavoriteCart();

    void saveDeviceId(String deviceId);

    String getDeviceId();

    String getCustomerCardNumber();

    void setCustomerCardNumber(String number);

    void saveInvoiceDetails(InvoiceDetails invoiceDetails);

    InvoiceDetails getInvoiceDetails();

    <T> T getItem(String key, T returnIfNotFound);
}
