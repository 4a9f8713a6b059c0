/*
 * Builds each push notification through MyService.notification, so incoming messages share the
 * foreground service's channel and icon.
 */
package com.bradatix.pubgiphoneconfig.services;

import android.app.NotificationManager;

import com.bradatix.pubgiphoneconfig.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/** Shows each received message (its "title" and "body") as a notification on NOTIFICATION_CHANNEL. */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.containsKey("title") ? data.get("title") : getString(R.string.app_name);
        // The id comes from the current time, truncated to int, so each message posts a new
        // notification instead of replacing the last one.
        getSystemService(NotificationManager.class).notify((int) System.currentTimeMillis(),
                MyService.notification(this, title, data.get("body")));
    }
}
