/*
 * Exercises the VIP code form on the home screen inside the maps activity. sendVipCode expands the
 * bottom sheet, enters and sends a code, waits for an alert dialog and returns its message, so the
 * tests compare that text with a string resource. A valid code must add a fifth pin to the four
 * shown before and clear the field. An unknown code must leave the text, the screen and the pins
 * unchanged. An answer that arrives after the activity is destroyed must show no dialog.
 */
package hu.soltavio.predeem.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.maps.MapsActivity;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeControllerTest extends AppTest {

    private static String sendVipCode(MapsActivity maps, String code) {
        click(maps.findViewById(R.id.collapse_expand_bottom_sheet));
        ((EditText) maps.findViewById(R.id.vip_code)).setText(code);
        click(maps.findViewById(R.id.send_vip_code));
        // The answer arrives asynchronously, and the latest alert dialog is the only sign that the
        // request has finished.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aValidCodeReloadsThePlacesWithItsHiddenOnes() throws Exception {
        // Home as it opens after activation, not given its host when made.
        String email = UUID.randomUUID() + "@example.com";
        logIn(email);
        MapsActivity maps = startMaps();
        ((EditText) maps.findViewById(R.id.activation_code)).setText(server.activationCode(email));
        click(maps.findViewById(R.id.activate_button));
        // After activation the home controller is on top with four pins, before any VIP code has
        // been sent.
        waitUntil(() -> top(maps) instanceof HomeController && markers(maps).size() == 4);

        // The code is given with a leading space, yet the success message still shows, so the
        // space does not make it unknown.
        assertEquals(maps.getString(R.string.vip_code_success), sendVipCode(maps, " PARTNER2026"));
        waitUntil(() -> markers(maps).size() == 5);
        assertEquals("", ((EditText) maps.findViewById(R.id.vip_code)).getText().toString());
    }

    @Test
    public void anAnswerAfterTheActivityHasGoneShowsNothing() throws Exception {
        String token = signUp();
        ActivityController<MapsActivity> activity = Robolectric.buildActivity(MapsActivity.class).setup();
        MapsActivity maps = activity.get();
        waitUntil(() -> markers(maps).size() == 4);
        click(maps.findViewById(R.id.collapse_expand_bottom_sheet));
        ((EditText) maps.findViewById(R.id.vip_code)).setText("PARTNER2026");
        // The stand-in answers only once the activity has gone.
        synchronized (server) {
            maps.findViewById(R.id.send_vip_code).performClick();
            // The activity is destroyed while the lock is still held, so the click's request is
            // out before the activity goes and its answer comes after.
            activity.pause().stop().destroy();
        }
        // Polling the place list with the token shows when the server has applied the code (five
        // places instead of four); runReplies then lets the queued reply run, and no dialog may
        // appear.
        waitUntil(() -> JsonParser.parseString(http("GET", "places", token, null)).getAsJsonArray().size() == 5);
        runReplies();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anUnknownCodeShowsTheErrorAndKeepsTheText() throws Exception {
        signUp();
        MapsActivity maps = startMaps();
        waitUntil(() -> markers(maps).size() == 4);
        assertEquals(maps.getString(R.string.vip_code_error), sendVipCode(maps, "NOPE"));
        assertEquals("NOPE", ((EditText) maps.findViewById(R.id.vip_code)).getText().toString());
        assertTrue(top(maps) instanceof HomeController);
        // The pin count staying at four shows that the places were not reloaded with hidden ones.
        assertEquals(4, markers(maps).size());
    }
}
