/*
 * Gson target for the server ads JSON: data holds categories, and each category holds its list of
 * ads.
 */
package com.welnofen.knocktounlock.datalayers.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server ads (Gson model): categories of apps, and the ads' privacy page.
 */
public class AdDataResponse {
    /**
     * Gson leaves this null when the key is missing from the JSON, as it does with
     * adsOfThisCategory.
     */
    @SerializedName("data")
    private List<Category> data;
    @SerializedName("privacy_url")
    private String privacyUrl;

    public List<Category> getData() {
        return data;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public static class Category {
        @SerializedName("ads_of_this_category")
        private List<AdsOfThisCategory> adsOfThisCategory;

        public List<AdsOfThisCategory> getAdsOfThisCategory() {
            return adsOfThisCategory;
        }
    }
}
