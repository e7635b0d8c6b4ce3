/*
 * Keeps app state in the application's default SharedPreferences. Strings and booleans are written
 * with apply(). Carts and invoice details are turned into JSON strings with Gson and parsed back
 * on read. Reads go through getItem, which returns the stored value or a caller-supplied fallback.
 * Login state depends only on whether a user name is stored, and logout wipes every key except the
 * device id. Each write opens its own editor, so putUserInfo makes two separate commits rather
 * than one atomic change.
 */
package hu.soltavio.predeem.application.di.singleton;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.model.InvoiceDetails;

import java.util.Map;

public class PreferencesImpl implements Preferences {

    /**
     * Storage keys for each value; renaming one leaves data already saved under the old name
     * unreachable.
     */
    private static final String USER_NAME = "USER_NAME";
    private static final String EMAIL = "EMAIL";
    private static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    private static final String CART = "CART";
    private static final String PUSH_TOKEN = "PUSH_TOKEN";
    private static final String COMMENT = "COMMENT";
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private static final String ACTIVATED = "ACTIVATED";
    private static final String ORDER_ID = "ORDER_ID";
    private static final String ARRIVE_SOON_ORDER_ID = "ARRIVE_SOON_ORDER_ID";
    private static final String FAVORITE_CART = "FAVORITE_CART";
    private static final String DEVICE_ID = "DEVICE_ID";
    private static final String CUSTOMER_CARD = "CUSTOMER_CARD";
    private static final String INVOICE_DETAILS = "INVOICE_DETAILS";

    private final Application application;
    private SharedPreferences preferences;

    public PreferencesImpl(Application application) {
        this.application = application;
        // Uses the application's default preference file, so these keys share it with any other
        // default preferences of the app.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.application);
    }

    @Override
    public void putUserInfo(String userName, String email) {
        putString(USER_NAME, userName);
        putString(EMAIL, email);
    }

    @Override
    public void putAccessToken(String accessToken) {
        putString(ACCESS_TOKEN, accessToken);
    }

    @Override
    public void putString(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public boolean isLoggedIn() {
        // Only the USER_NAME key decides this: storing an access token without calling putUserInfo
        // still reads as logged out.
        return preferences.contains(USER_NAME);
    }

    @Override
    public void logout() {
        // The device id is read before clear() and written back afterwards so it survives logout;
        // if none was stored, putString receives null, which removes the key, so getDeviceId stays
        // null.
        String deviceId = preferences.getString(DEVICE_ID, null);
        preferences.edit().clear().apply();
        saveDeviceId(deviceId);
    }

    @Override
    public String getUserName() {
        return getItem(USER_NAME, "");
    }

    @Override
    public String getEmail() {
        return getItem(EMAIL, "");
    }

    @Override
    public String getAccessToken() {
        return getItem(ACCESS_TOKEN, "");
    }

    @Override
    public void putPushToken(String pushToken) {
        putString(PUSH_TOKEN, pushToken);
    }

    @Override
    public String getPushToken() {
        return getItem(PUSH_TOKEN, "");
    }

    @Override
    public <T> T getItem(String key, T returnIfNotFound) {
        if (preferences.contains(key)) {
            // getAll() holds every stored value and the cast is unchecked, so the fallback's type
            // must match what was stored; for example, reading a boolean key with a String
            // fallback throws ClassCastException where the caller uses the result.
            return ((Map<String, T>)preferences.getAll()).get(key);
        } else {
            return returnIfNotFound;
        }
    }

    @Override
    public void saveCart(Cart cart) {
        // Gson writes the cart's fields as a JSON string, which is stored like any other string.
        final String cartJson = new Gson().toJson(cart);
        putString(CART, cartJson);
    }

    @Override
    public Cart getCart() {
        Cart cart = null;
        // Returns null when no cart was saved; otherwise it parses the JSON and then gives the
        // cart the application's Resources.
        if (preferences.contains(CART)) {
            cart = new Gson().fromJson(getItem(CART, ""), Cart.class);
            cart.setResources(application.getResources());
        }
        return cart;
    }

    @Override
    public void saveComment(String comment) {
        putString(COMMENT, comment);
    }

    @Override
    public String getComment() {
        return getItem(COMMENT, "");
    }

    @Override
    public void saveExtraMessage(String message) {
        putString(EXTRA_MESSAGE, message);
    }

    @Override
    public String getExtraMessage() {
        return getItem(EXTRA_MESSAGE, "");
    }

    @Override
    public boolean isActivated() {
        // The false fallback is boxed to Boolean, matching the type that putBoolean stores, so the
        // cast in getItem holds.
        return getItem(ACTIVATED, false);
    }

    @Override
    public void setActivated(boolean activated) {
        putBoolean(ACTIVATED, activated);
    }

    @Override
    public String getCurrentOrderId() {
        return getItem(ORDER_ID, "");
    }

    @Override
    public void setCurrentOrderId(String currentOrderId) {
        putString(ORDER_ID, currentOrderId);
    }

    @Override
    public String getArriveSoonOrderId() {
        return getItem(ARRIVE_SOON_ORDER_ID, "");
    }

    @Override
    public void setArriveSoonOrderId(String arriveSoonOrderId) {
        putString(ARRIVE_SOON_ORDER_ID, arriveSoonOrderId);
    }

    @Override
    public void saveFavoriteCart(Cart cart) {
        final String cartJson = new Gson().toJson(cart);
        putString(FAVORITE_CART, cartJson);
    }

    @Override
    public Cart getFavoriteCart() {
        Cart cart = null;
        if (preferences.contains(FAVORITE_CART)) {
            // Unlike getCart, no Resources are set on the returned cart.
            cart = new Gson().fromJson(getItem(FAVORITE_CART, ""), Cart.class);
        }
        return cart;
    }

    @Override
    public String getDeviceId() {
        // Returns null rather than an empty string when nothing is stored, so callers can tell an
        // unset id apart from an empty one.
        return preferences.contains(DEVICE_ID) ? getItem(DEVICE_ID, "") : null;
    }

    @Override
    public void saveDeviceId(String deviceId) {
        putString(DEVICE_ID, deviceId);
    }

    @Override
    public String getCustomerCardNumber() {
        return preferences.contains(CUSTOMER_CARD) ? getItem(CUSTOMER_CARD, "") : null;
    }

    @Override
    public void setCustomerCardNumber(String number) {
        putString(CUSTOMER_CARD, number);
    }

    @Override
    public void saveInvoiceDetails(InvoiceDetails invoiceDetails) {
        preferences.edit().putString(INVOICE_DETAILS, new Gson().toJson(invoiceDetails)).apply();
    }

    @Override
    public InvoiceDetails getInvoiceDetails() {
        // When nothing is saved, Gson parses "{}", so callers get an InvoiceDetails with default
        // field values instead of null.
        return new Gson().fromJson(preferences.getString(INVOICE_DETAILS, "{}"), InvoiceDetails.class);
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
