/*
 * One ad's name, logo URL and store link as read by Gson; AdvertisementActivity shows the first
 * two in a row and opens the third on tap.
 */
package com.welnofen.knocktounlock.datalayers.model;

import com.google.gson.annotations.SerializedName;

/**
 * One advertised app (Gson model).
 */
public class AdsOfThisCategory {
    @SerializedName("app_name")
    private String appName;
    @SerializedName("app_logo")
    private String appLogo;
    /**
     * Passed to Uri.parse when the row is tapped.
     */
    @SerializedName("play_store_url")
    private String playStoreUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
