/*
 * Checks where the splash screen sends the user. New and logged-in users reach the map, and a
 * logged-in user's access token is renewed first. An unreachable server brings a dialog that
 * offers another try, and a too-old app version is stopped with an update message. launch builds
 * the activity, waits for the next started activity and returns its intent.
 */
package hu.soltavio.predeem.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.retrofit.di.module.NetworkModule;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.Server;

public class SplashActivityTest extends AppTest {

    /**
     * The one-element array hands the built activity back to the caller alongside the returned
     * intent.
     */
    private static Intent launch(SplashActivity[] activity) {
        activity[0] = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, because
        // getNextStartedActivity takes it off the queue.
        waitUntil(() -> (next[0] = shadowOf(activity[0]).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void newUserIsSentToTheMap() {
        SplashActivity[] splash = new SplashActivity[1];
        assertEquals(MapsActivity.class.getName(), launch(splash).getComponent().getClassName());
        assertTrue(splash[0].isFinishing());
    }

    @Test
    public void loggedInUserGetsAFreshTokenBeforeTheMap() throws Exception {
        String token = signUp();
        SplashActivity[] splash = new SplashActivity[1];
        assertEquals(MapsActivity.class.getName(), launch(splash).getComponent().getClassName());
        // A changed token shows that the refresh ran before the map opened.
        assertNotEquals(token, preferences().getAccessToken());
        assertTrue(preferences().isActivated());
    }

    @Test
    public void aRefusedRefreshStillOpensTheMap() throws Exception {
        signUp();
        // The server refuses a log-in without a nickname.
        preferences().putUserInfo("", preferences().getEmail());
        SplashActivity[] splash = new SplashActivity[1];
        assertEquals(MapsActivity.class.getName(), launch(splash).getComponent().getClassName());
    }

    @Test
    public void anUnreachableServerOffersToCheckAgain() throws Exception {
        pointAppAtNothing();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.network_error),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        click(error.getButton(DialogInterface.BUTTON_POSITIVE));
        // A new dialog that is showing, not the old one, shows that the check ran again, and no
        // activity may start meanwhile.
        waitUntil(() -> ShadowDialog.getLatestDialog() != error && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void tooOldAppMustBeUpdated() throws Exception {
        Path data = Files.createTempFile("data", ".json");
        // Raising the minimum version from 60 to 65 in a copy of the data file makes this build
        // too old, because the other tests reach the map under 60.
        Files.writeString(data, Files.readString(Paths.get("stubs/server/data.json"))
                .replace("\"minimumVersion\": 60", "\"minimumVersion\": 65"));
        Server newer = Server.start(0, data);
        // The network module reads its base URL from this system property, so the splash activity
        // calls the second server.
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, newer.baseUrl());
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(splash.getString(R.string.splash_version_error_message),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            // The second server is stopped even when an assertion fails.
            newer.stop();
        }
    }
}
