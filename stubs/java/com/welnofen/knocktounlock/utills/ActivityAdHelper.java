package com.welnofen.knocktounlock.utills;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * STAND-IN for the ad network, which cannot be had here. A banner is a plain placeholder view in
 * the given container; an interstitial that was loaded for a screen shows once as a short
 * placeholder toast.
 */
public class ActivityAdHelper {
    private static final Set<Activity> loadedInterstitials = Collections.newSetFromMap(new WeakHashMap<>());

    public static void loadBannerAd(RelativeLayout container, Activity activity) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(0xFFFFE082);
        container.removeAllViews();
        container.addView(banner, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * activity.getResources().getDisplayMetrics().density)));
        container.setVisibility(View.VISIBLE);
    }

    public static void loadInterstitialAd(Activity activity) {
        loadedInterstitials.add(activity);
    }

    public static void showInterstitialAd(Activity activity) {
        if (loadedInterstitials.remove(activity)) {
            Toast.makeText(activity, "Ad", Toast.LENGTH_SHORT).show();
        }
    }
}
