/*
 * Drives the app's Firebase messaging service end to end. The service class is found through the
 * package manager rather than named, so the manifest entry is tested too. A new token must be
 * stored in preferences and sent to the server as a push registration. An incoming message must be
 * rebroadcast to in-app receivers and posted as a notification whose tap opens the splash screen.
 */
package hu.soltavio.predeem.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.splash.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessagingServiceTest extends AppTest {

    @Test
    public void theServiceFirebaseResolvesRegistersTheTokenAndShowsTheMessage() throws Exception {
        // Firebase hands every event to the one service of the app that takes MESSAGING_EVENT.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName());
        // Exactly one match is required, because with a second service taking this action the
        // resolve below would be ambiguous.
        assertEquals(1, app().getPackageManager().queryIntentServices(event, 0).size());
        String name = app().getPackageManager().resolveService(event, 0).serviceInfo.name;
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric
                .buildService(Class.forName(name).asSubclass(Service.class)).create().get();

        service.onNewToken("token-1");
        assertEquals("token-1", preferences().getPushToken());
        List<JsonObject> registrations = server.records("push");
        // Registration reaches the server asynchronously, so the test waits until some record
        // carries the new token and then reads the last record as that registration.
        waitUntil(() -> registrations.stream().anyMatch(r -> "token-1".equals(r.get("clientId").getAsString())));
        JsonObject registration = registrations.get(registrations.size() - 1);
        assertEquals(preferences().getDeviceId(), registration.get("fcmId").getAsString());
        assertEquals("android", registration.get("platform").getAsString());

        Bundle data = new Bundle();
        data.putString("message", "Your order is ready");
        data.putString("click_action", PushClickAction.ORDER_TAKEN);
        service.onMessageReceived(new RemoteMessage(data));
        // The test reads the newest broadcast and expects it to be the push intent, with the text
        // and click action passed on unchanged.
        List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
        Intent broadcast = broadcasts.get(broadcasts.size() - 1);
        assertEquals(MessagingService.PUSH_INTENT, broadcast.getAction());
        assertEquals("Your order is ready", broadcast.getStringExtra(PushReceiver.MESSAGE));
        assertEquals(PushClickAction.ORDER_TAKEN, broadcast.getStringExtra(PushReceiver.CLICK_ACTION));

        // A tap on the notification opens the app at its start.
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertEquals("Your order is ready", shadowOf(notification).getContentTitle().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The intent saved in the pending intent is resolved rather than compared by class, so an
        // implicit intent that the manifest maps to the splash activity also passes.
        assertEquals(SplashActivity.class.getName(), app().getPackageManager().resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
