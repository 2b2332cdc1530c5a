/*
 * Helpers for this app's store page, sharing, connectivity and reading server files. storeUrl
 * builds the store link from the package name, and openPlayStore and shareApp send it out through
 * intents.
 */
package com.welnofen.knocktounlock.utills;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.welnofen.knocktounlock.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AppUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may give null; in that case, or when there is no active network, the
        // result is false.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static String storeUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void openPlayStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl(context)));
        // NEW_TASK lets this start from any Context, including a non-activity one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void shareApp(Context context, String message) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The message and the store link are joined with a single space into one text extra.
        share.putExtra(Intent.EXTRA_TEXT, message + " " + storeUrl(context));
        context.startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Reads a file of the maker's server, whose base URL is the server_base_url setting. Blocks:
     * call it off the main thread.
     */
    public static String fetch(Context context, String path) throws IOException {
        // The path is appended with no separator added, so the base URL alone decides how the two
        // join.
        try (InputStream in = new URL(context.getString(R.string.server_base_url) + path).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; the loop stops on any value that is not above 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
