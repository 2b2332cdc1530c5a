/*
 * Sends each event to logcat at debug level under one tag, as "event: value".
 */
package com.welnofen.knocktounlock.utills.logging;

import android.util.Log;

/**
 * Writes app events to the Android log.
 */
public class EventLogger {
    public static void log(String event, String value) {
        Log.d("EventLogger", event + ": " + value);
    }
}
