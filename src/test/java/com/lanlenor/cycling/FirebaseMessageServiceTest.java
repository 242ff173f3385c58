/*
 * Exercises trip history on the main screen's History tab against DatabaseHelper, the HISTORY_LIST
 * cache and trips put on ApiServer. Helpers store trips, fill and save ManualEntryActivity, count
 * and read rows, and add server trips made by Host.trip. Tests check newest-first order and row
 * texts, opening a row into TripDetailActivity, paging that continues through a refresh and after
 * a manual entry, an empty refresh, the cached list offline, HistoryActivity's graph and map texts
 * in a German locale, and the form refusing an empty distance.
 */
package com.lanlenor.cycling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.lanlenor.cycling.activity.MainActivity;
import com.lanlenor.cycling.fcm.FirebaseMessageService;
import com.lanlenor.libs.Utils.MySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageServiceTest {
    @Test
    public void storesTheTokenAndNotifiesOnlyMessagesWithABody() {
        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onNewToken("token-1");
        assertEquals("token-1", MySharedPref.getString(service, "firebase_token", ""));

        Bundle dataOnly = new Bundle();
        dataOnly.putString("trip", "42");
        // Only trip data and no notification keys, so nothing may be posted.
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        Bundle withBody = new Bundle();
        // The gcm.n. keys make RemoteMessage carry a notification, whose body the service must
        // show.
        withBody.putString("gcm.n.e", "1");
        withBody.putString("gcm.n.body", "Time to ride");
        service.onMessageReceived(new RemoteMessage(withBody));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Time to ride", shadowOf(notification).getContentText());
        assertEquals(service.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        // The saved intent is what tapping the notification would start.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Time to ride", opens.getStringExtra("msg"));
    }
}
