/*
 * Handles each incoming data message. It first ensures the notification channel exists. It then
 * broadcasts the message text and click action under PUSH_INTENT, so a registered PushReceiver can
 * react in the foreground. Finally it posts a notification whose tap launches that same intent as
 * an activity. Because it extends FirebaseInstanceService, it also inherits the token registration
 * and the injection done in onCreate.
 */
package hu.soltavio.predeem.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import hu.soltavio.predeem.R;

public class MessagingService extends FirebaseInstanceService {

    public static final String CHANNEL_ID = "ORDER_CHANNEL";
    public static final String PUSH_INTENT = "PREDEEM_PUSH_RECEIVED";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // On Android O and later, a notification posted to a channel that does not exist is not
        // shown, so the channel is set up before notify.
        createNotificationChannel();

        Intent intent = new Intent(PUSH_INTENT);
        // Both values come from the data payload keys "message" and "click_action". If a key is
        // absent, the extra is null.
        intent.putExtra(PushReceiver.MESSAGE, remoteMessage.getData().get("message"));
        intent.putExtra(PushReceiver.CLICK_ACTION, remoteMessage.getData().get("click_action"));
        sendBroadcast(intent);

        // With request code 0 and FLAG_UPDATE_CURRENT, each message reuses the same PendingIntent
        // and replaces its extras with the latest ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(remoteMessage.getData().get("message"))
                .setContentText(remoteMessage.getData().get("message"))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new push replace the previous notification rather than
        // stacking another one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26. On older versions the builder's channel id
        // has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.order_channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
