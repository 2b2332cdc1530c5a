/*
 * Small user-facing actions: a no-network toast, the update dialog, and two store links (rate and
 * update), which both open this app's store page.
 */
package com.welnofen.knocktounlock.utills;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

public class AppActions {

    public static void showNoInternetMessage(Context context) {
        Toast.makeText(context, "No internet connection. Please check your network.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells that the store has a newer version; the Update button runs onUpdate.
     */
    public static void showUpdateDialog(Activity activity, String version, View.OnClickListener onUpdate) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("Version " + version + " is available on the store.")
                .setPositiveButton("Update", null)
                .show();
        // The listener is set on the button after show, replacing the null one, so a tap runs
        // onUpdate but leaves the dialog open; getButton returns the button only once the dialog
        // is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(onUpdate);
    }

    public static void rateApp(Context context) {
        AppUtils.openPlayStore(context);
    }

    public static void checkForUpdate(Context context) {
        AppUtils.openPlayStore(context);
    }
}
