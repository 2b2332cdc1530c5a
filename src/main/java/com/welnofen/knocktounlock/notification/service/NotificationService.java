/*
 * Posts one ongoing notification when started and removes it when destroyed. Returning
 * START_STICKY asks the system to recreate the service after killing it, which posts the
 * notification again.
 */
package com.welnofen.knocktounlock.notification.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.welnofen.knocktounlock.activities.HomeActivity;

/**
 * Runs while the lock is off and shows a notification saying so; a tap on it opens HomeActivity.
 */
public class NotificationService extends Service {
    /**
     * The same id is used in notify and cancel, so onDestroy removes exactly this notification and
     * repeated starts replace it rather than add another.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "lock_status";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0, and creating an existing channel
        // again does nothing, so every start may do it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Lock status",
                    NotificationManager.IMPORTANCE_LOW));
        }
        // FLAG_IMMUTABLE keeps whoever fires the PendingIntent from changing the wrapped Intent.
        PendingIntent openHome = PendingIntent.getActivity(this, 0,
                new Intent(this, HomeActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // setOngoing keeps the user from swiping the notification away, so it stays until
        // onDestroy cancels it.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle("Knock lock is off")
                .setContentText("Tap to turn the knock lock on")
                .setContentIntent(openHome)
                .setOngoing(true)
                .build());
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
