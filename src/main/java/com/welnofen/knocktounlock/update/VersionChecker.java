/*
 * Fetches version.json on a new thread, reads its version and date strings, and posts the result
 * to the main thread. Any failure is logged and the listener is never called; this covers network
 * errors, JSON errors and a version part that is not a number.
 */
package com.welnofen.knocktounlock.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.welnofen.knocktounlock.utills.AppUtils;
import com.welnofen.knocktounlock.utills.logging.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Asks the server which version the store publishes ("version.json": version and date) and
 * compares it with the installed one.
 */
public class VersionChecker {

    public interface OnVersionChecked {
        /**
         * Runs on the main thread. isPublishVersion is true when the store's version is newer
         * than the installed one; packageInfo is the one given to checkVersion, even null.
         */
        void onChecked(PackageInfo packageInfo, String version, String playStoreDate, boolean isPublishVersion);
    }

    /**
     * Used for the fetch on the worker thread and kept for the object's lifetime.
     */
    private final Context context;

    public VersionChecker(Context context) {
        this.context = context;
    }

    public void checkVersion(PackageInfo packageInfo, OnVersionChecked listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject store = new JSONObject(AppUtils.fetch(context, "version.json"));
                String version = store.getString("version");
                String date = store.getString("date");
                // Without packageInfo the result is false and no comparison is made.
                boolean newer = packageInfo != null && isNewer(version, packageInfo.versionName);
                main.post(() -> listener.onChecked(packageInfo, version, date, newer));
            } catch (IOException | JSONException | RuntimeException e) {
                EventLogger.log("versionCheck", e.toString());
            }
        }).start();
    }

    /**
     * Compares dotted version numbers part by part: "1.10" is newer than "1.9", "1.0" equals "1".
     */
    static boolean isNewer(String storeVersion, String installedVersion) {
        // Parts are split at dots; a part that is not a plain integer, such as "0-beta" in
        // "1.0-beta", throws NumberFormatException, which checkVersion catches as a
        // RuntimeException.
        String[] store = storeVersion.split("\\.");
        String[] installed = installedVersion.split("\\.");
        // Missing parts count as 0. Example: store "2.0.1" against installed "2.0": parts 0 and 1
        // match, then 1 against 0 gives true.
        for (int i = 0; i < Math.max(store.length, installed.length); i++) {
            int s = i < store.length ? Integer.parseInt(store[i].trim()) : 0;
            int n = i < installed.length ? Integer.parseInt(installed[i].trim()) : 0;
            if (s != n) {
                return s > n;
            }
        }
        // Equal versions, or an older store version, give false.
        return false;
    }
}
