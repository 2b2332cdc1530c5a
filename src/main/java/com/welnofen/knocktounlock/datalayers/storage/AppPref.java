/*
 * Thin wrapper over one SharedPreferences file. getInstance builds a new wrapper on each call, and
 * every wrapper opens the same "appPref" file, so they all see the same values.
 */
package com.welnofen.knocktounlock.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide flags (ads consent, EEA user, removed ads) and the cached server ads, in the
 * "appPref" preferences.
 */
public class AppPref {
    private final SharedPreferences prefs;

    private AppPref(Context context) {
        // Going through the application context keeps the wrapper from holding an activity.
        prefs = context.getApplicationContext().getSharedPreferences("appPref", Context.MODE_PRIVATE);
    }

    public static AppPref getInstance(Context context) {
        return new AppPref(context);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // commit writes synchronously, so the value is stored before setValue returns; it also
        // blocks the calling thread while doing so.
        prefs.edit().putBoolean(key, value).commit();
    }

    public void setValue(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
