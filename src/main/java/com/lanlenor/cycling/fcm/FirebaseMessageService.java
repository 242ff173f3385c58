/*
 * Receives Firebase Cloud Messaging events for the app. Each refreshed registration token is saved
 * in shared preferences under "firebase_token". Each incoming message with a notification part
 * becomes a local notification whose tap opens MainActivity with the body passed as the "msg"
 * extra. On Android O and later, the channel with id "1" that the builder names is created before
 * the notification is posted.
 */
package com.lanlenor.cycling.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.activity.MainActivity;
import com.lanlenor.libs.Utils.MySharedPref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Written on every token change, so the preference always holds the latest token received.
        MySharedPref.setString(getApplicationContext(), "firebase_token", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            // getNotification() returns null for data-only messages. The resulting
            // NullPointerException is caught, so such messages post nothing. The data map is
            // passed along, but createNotification never reads it.
            createNotification(remoteMessage.getData(), remoteMessage.getNotification().getBody());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void createNotification(Map<String, String> map, String body) {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are closed and it
        // receives the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("msg", body);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "1").
                setSmallIcon(R.drawable.app_logo).
                setContentTitle(getResources().getString(R.string.app_name)).
                setContentText(body).
                setAutoCancel(true).setSound(defaultUri).
                setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Starts at IMPORTANCE_NONE and becomes IMPORTANCE_HIGH on N and later. The channel is
        // only created on O and later, so whenever it is created it has high importance.
        int importance = NotificationManager.IMPORTANCE_NONE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("1", "Channel Name", importance));
        }
        // The fixed id 0 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(0, builder.build());
    }

}
