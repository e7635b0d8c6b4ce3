/*
 * Checks what the app keeps in its preferences across a restart and a logout. The first test saves
 * a cart, a favourite cart and invoice details, re-runs the application's onCreate, and expects a
 * new Cart instance rebuilt with the same place, rows, status and session. The second test expects
 * logout to clear the session and the favourite but keep the device id.
 */
package hu.soltavio.predeem.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.model.InvoiceDetails;
import hu.soltavio.predeem.model.OrderItem;
import hu.soltavio.predeem.model.OrderStatus;
import hu.soltavio.predeem.model.Place;

import java.util.List;

import org.junit.Test;

public class PreferencesTest extends AppTest {

    @Test
    public void cartFavouriteSessionAndInvoiceSurviveARestart() throws Exception {
        String token = signUp();
        Place bistro = place(token, "p-bistro");
        Cart cart = cart();
        cart.setPlace(bistro);
        cart.addItemToCart(bistro.getItems().get(0).getProducts().get(0));
        cart.setStatus(OrderStatus.PENDING);
        preferences().saveCart(cart);
        preferences().saveFavoriteCart(cart);
        preferences().saveInvoiceDetails(new InvoiceDetails("Tester Ltd", "1051", "Budapest", "Main street 5", "12345678"));

        // Calling onCreate again acts as a restart and gives a new cart instance, which
        // assertNotSame below checks.
        app().onCreate();

        Cart restored = cart();
        assertNotSame(cart, restored);
        assertEquals(OrderStatus.PENDING, restored.getStatus());
        assertEquals("p-bistro", restored.getPlace().getId());
        List<OrderItem> rows = restored.getItemsAsListWithExtraFee();
        // The rebuilt cart lists the product first and the place's service fee after it.
        assertEquals("Pad thai", rows.get(0).getName());
        assertEquals("Service fee", rows.get(1).getName());
        // The favourite cart is restored on its own, with the same product id as the saved cart.
        assertEquals("b-pad-thai", preferences().getFavoriteCart().getItemsAsList().get(0).getId());
        assertEquals(token, preferences().getAccessToken());
        assertTrue(preferences().isLoggedIn());
        assertTrue(preferences().isActivated());
        assertEquals("12345678", preferences().getInvoiceDetails().getVatId());
    }

    @Test
    public void logoutKeepsOnlyTheDeviceId() throws Exception {
        preferences().saveDeviceId("buyer;device");
        signUp();
        preferences().saveFavoriteCart(cart());
        preferences().logout();
        assertFalse(preferences().isLoggedIn());
        // After logout the token reads back as an empty string, not null.
        assertEquals("", preferences().getAccessToken());
        assertNull(preferences().getFavoriteCart());
        assertEquals("buyer;device", preferences().getDeviceId());
    }
}
