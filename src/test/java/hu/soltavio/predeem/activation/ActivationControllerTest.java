/*
 * Tests the activation screen that a logged-in but unactivated user lands on in MapsActivity. The
 * mailed code opens home and marks the user activated, while a wrong code shows an error toast and
 * stays put. An answer that arrives after the activity is destroyed changes nothing locally, and
 * the not-received link logs out back to login. Each test logs in through the AppTest helpers
 * against the shared server, which also supplies the expected activation code.
 */
package hu.soltavio.predeem.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonParser;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.activation.controller.ActivationController;
import hu.soltavio.predeem.home.HomeController;
import hu.soltavio.predeem.login.controller.LoginController;
import hu.soltavio.predeem.maps.MapsActivity;

import java.util.UUID;

import okhttp3.FormBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ActivationControllerTest extends AppTest {

    private static final String EMAIL = "activate.me@example.com";

    /**
     * Logs in the fixed address and checks that the maps screen opens on activation, which the
     * tests below take as their starting point.
     */
    private MapsActivity startLoggedIn() throws Exception {
        logIn(EMAIL);
        MapsActivity maps = startMaps();
        assertTrue(top(maps) instanceof ActivationController);
        return maps;
    }

    private void activate(MapsActivity maps, String code) {
        ((EditText) maps.findViewById(R.id.activation_code)).setText(code);
        click(maps.findViewById(R.id.activate_button));
    }

    @Test
    public void theMailedCodeActivatesAndOpensHome() throws Exception {
        MapsActivity maps = startLoggedIn();
        activate(maps, server.activationCode(EMAIL));
        waitUntil(() -> top(maps) instanceof HomeController);
        assertTrue(preferences().isActivated());
    }

    @Test
    public void aWrongCodeShowsTheActivationError() throws Exception {
        MapsActivity maps = startLoggedIn();
        // Sends whichever of the two codes differs from the mailed one, so the code is wrong
        // whatever the server issued.
        activate(maps, "000000".equals(server.activationCode(EMAIL)) ? "111111" : "000000");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(maps.getString(R.string.activation_error), ShadowToast.getTextOfLatestToast());
        assertTrue(top(maps) instanceof ActivationController);
        assertFalse(preferences().isActivated());
    }

    @Test
    public void anAnswerAfterTheActivityHasGoneIsDropped() throws Exception {
        // A random address gives this test its own user, so activating it does not touch the fixed
        // address the other tests share.
        String email = UUID.randomUUID() + "@example.com";
        logIn(email);
        ActivityController<MapsActivity> activity = Robolectric.buildActivity(MapsActivity.class).setup();
        ((EditText) activity.get().findViewById(R.id.activation_code)).setText(server.activationCode(email));
        // The stand-in answers only once the activity has gone.
        synchronized (server) {
            activity.get().findViewById(R.id.activate_button).performClick();
            activity.pause().stop().destroy();
        }
        // Logging in again reports isActivated from the server, which shows the request was
        // handled even though the activity was gone. runReplies then delivers the late answer, and
        // local preferences must still say not activated.
        waitUntil(() -> JsonParser.parseString(http("POST", "login", null, new FormBody.Builder()
                .add("email", email).add("nickname", "Tester").build())).getAsJsonObject().get("isActivated").getAsBoolean());
        runReplies();
        assertFalse(preferences().isActivated());
    }

    @Test
    public void codeNotReceivedGoesBackToLogin() throws Exception {
        MapsActivity maps = startLoggedIn();
        // The link also logs the user out, so isLoggedIn reads false afterwards.
        click(maps.findViewById(R.id.activation_code_not_received));
        assertTrue(top(maps) instanceof LoginController);
        assertFalse(preferences().isLoggedIn());
    }
}
