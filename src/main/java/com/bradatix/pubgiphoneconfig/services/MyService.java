/*
 * Runs as a foreground service from onCreate and publishes whether it is alive through the static
 * isServiceRunning flag. MyWorker reads that flag to decide whether to start the service again.
 * notification is shared with the messaging service, so both post on the same channel.
 */
package com.bradatix.pubgiphoneconfig.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.bradatix.pubgiphoneconfig.R;

/**
 * Foreground service that keeps the app alive after it leaves the screen, with its notification
 * on the channel NOTIFICATION_CHANNEL. isServiceRunning is true while it lives.
 */
public class MyService extends Service {
    public static final String CHANNEL_ID = "NOTIFICATION_CHANNEL";
    /**
     * Static, so it holds only within this process and starts false in a new one.
     */
    public static boolean isServiceRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();
        isServiceRunning = true;
        // Id 1 is the service's fixed foreground notification; push notifications take clock-based
        // ids instead.
        startForeground(1, notification(this, getString(R.string.app_name), "Running"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        isServiceRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A notification on the app's channel, made on first use. */
    static Notification notification(Service service, String title, String text) {
        // Channels exist from Android O on. Creating one with an existing id does not add a second
        // channel, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, service.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            service.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.pubg_config_tool)
                .setContentTitle(title)
                .setContentText(text)
                .build();
    }
}
