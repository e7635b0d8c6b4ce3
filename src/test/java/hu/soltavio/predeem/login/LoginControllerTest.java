/*
 * Tests the login form that the maps activity shows to a user without a session. fillIn starts the
 * activity, checks that the login controller is on top, fills in the email, the nickname and the
 * terms box, then presses login. Each test then checks the controller on top and the session
 * stored in preferences. A complete form leads to activation with a stored token but no activation
 * yet. An unchecked box keeps the form with an error on it. An empty nickname is refused and the
 * form comes back.
 */
package hu.soltavio.predeem.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.activation.controller.ActivationController;
import hu.soltavio.predeem.login.controller.LoginController;
import hu.soltavio.predeem.maps.MapsActivity;

import org.junit.Test;

public class LoginControllerTest extends AppTest {

    private MapsActivity fillIn(String email, String nickname, boolean terms) {
        MapsActivity maps = startMaps();
        // The field ids used below belong to the login controller, so the form must be on top
        // before filling it.
        assertTrue(top(maps) instanceof LoginController);
        ((EditText) maps.findViewById(R.id.email)).setText(email);
        ((EditText) maps.findViewById(R.id.nickname)).setText(nickname);
        ((CheckBox) maps.findViewById(R.id.gtc_checkbox)).setChecked(terms);
        click(maps.findViewById(R.id.login_button));
        return maps;
    }

    @Test
    public void loginStoresTheSessionAndAsksForActivation() {
        MapsActivity maps = fillIn("new.user@example.com", "Newbie", true);
        waitUntil(() -> top(maps) instanceof ActivationController);
        assertEquals("new.user@example.com", preferences().getEmail());
        assertEquals("Newbie", preferences().getUserName());
        assertFalse(preferences().getAccessToken().isEmpty());
        assertFalse(preferences().isActivated());
    }

    @Test
    public void uncheckedTermsShowTheErrorOnTheBox() {
        MapsActivity maps = fillIn("terms@example.com", "Nick", false);
        // This is asserted right after the click with no wait: the screen stays on the form and no
        // session is stored.
        assertNotNull(((CheckBox) maps.findViewById(R.id.gtc_checkbox)).getError());
        assertTrue(top(maps) instanceof LoginController);
        assertFalse(preferences().isLoggedIn());
    }

    @Test
    public void refusedLoginShowsTheFormAgain() {
        MapsActivity maps = fillIn("no.nick@example.com", "", true);
        // Once the refusal arrives, the form layout shows again and the progress bar is gone.
        waitUntil(() -> maps.findViewById(R.id.main_login_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, maps.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(preferences().isLoggedIn());
    }
}
