/*
 * Registers a screen-off receiver for as long as the service lives and unregisters it in
 * onDestroy. Each broadcast rereads the flag, so turning the lock on or off takes effect without
 * restarting the service.
 */
package com.welnofen.knocktounlock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.welnofen.knocktounlock.activities.UnlockActivity;

/**
 * Watches for the screen going off. While the lock is on ("isChecked" in "setKnockPref") it
 * starts UnlockActivity, so the knock lock is the first thing seen when the screen comes back.
 */
public class LockScreenService extends Service {

    /**
     * ACTION_SCREEN_OFF is delivered only to receivers registered at runtime, which is why the
     * registration happens in onCreate.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getSharedPreferences("setKnockPref", MODE_PRIVATE).getBoolean("isChecked", false)) {
                Intent unlock = new Intent(context, UnlockActivity.class);
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                unlock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(unlock);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks for recreation after being killed, which runs onCreate and registers
        // the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
