/*
 * Stores the ads JSON as one string under a single preference key and reads it back. The empty
 * default when nothing was saved is the signal AdvertisementActivity uses to start a fetch.
 * bindAdView fills an ad row: the text right away, the logo on a worker thread, with each call
 * opening its own connection.
 */
package com.welnofen.knocktounlock.utills;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnofen.knocktounlock.datalayers.storage.AppPref;
import com.welnofen.knocktounlock.utills.logging.EventLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Keeps the last server ads response (JSON) and shows an advertised app's name and logo.
 */
public class AdLoader {
    private static final String AD_RESPONSE_KEY = "AD_RESPONSE";

    public static String loadCachedResponse(Context context) {
        return AppPref.getInstance(context).getValue(AD_RESPONSE_KEY, "");
    }

    public static void saveResponse(Context context, String response) {
        AppPref.getInstance(context).setValue(AD_RESPONSE_KEY, response);
    }

    /**
     * Sets the name at once; the logo is downloaded in the background and set on the main thread.
     */
    public static void bindAdView(ImageView logoView, String logoUrl, String name, TextView nameView, Context context) {
        nameView.setText(name);
        // The Handler is on the context's main looper, so the bitmap is set on the UI thread.
        Handler main = new Handler(context.getMainLooper());
        new Thread(() -> {
            // try-with-resources closes the stream whether decoding succeeds or not.
            try (InputStream in = new URL(logoUrl).openStream()) {
                // decodeStream returns null for data it cannot decode, and the view then receives
                // a null bitmap.
                Bitmap logo = BitmapFactory.decodeStream(in);
                main.post(() -> logoView.setImageBitmap(logo));
            } catch (IOException e) {
                EventLogger.log("adLogo", logoUrl + " " + e);
            }
        }).start();
    }
}
