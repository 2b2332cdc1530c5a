/*
 * Builds a list of advertised apps from the server ads JSON cached in preferences, with one
 * inflated row per ad across all categories. When the cache is empty, it starts a background fetch
 * through BaseActivity.loadServerAds and passes itself as the callback. adLoad then runs on the
 * main thread and, on success, runs showAds again, which now finds the cached text. A failed fetch
 * leaves the list empty.
 */
package com.welnofen.knocktounlock.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.datalayers.model.AdDataResponse;
import com.welnofen.knocktounlock.datalayers.model.AdsOfThisCategory;
import com.welnofen.knocktounlock.datalayers.serverad.OnAdLoaded;
import com.welnofen.knocktounlock.interfaces.AdListener2;
import com.welnofen.knocktounlock.utills.AdLoader;

/**
 * App center: lists every app of the server ads with its name and logo; a tap opens its store
 * page. Without cached ads they are fetched first.
 */
public class AdvertisementActivity extends BaseActivity implements OnAdLoaded {

    /**
     * Container that showAds clears and refills; it is assigned in onCreate before showAds first
     * reads it.
     */
    LinearLayout llAdList;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected AdListener2 getAdListener() {
        // Null means consent or remove-ads changes refresh nothing on this screen, since
        // BaseActivity.refreshAds skips a null listener.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llAdList = findViewById(R.id.llAdList);
        showAds();
    }

    private void showAds() {
        String cacheAdResponse = AdLoader.loadCachedResponse(this);
        if (TextUtils.isEmpty(cacheAdResponse)) {
            loadServerAds(this);
            return;
        }
        // Clearing first keeps the second run, after adLoad, from doubling the rows.
        llAdList.removeAllViews();
        for (AdDataResponse.Category category : new Gson().fromJson(cacheAdResponse, AdDataResponse.class).getData()) {
            for (AdsOfThisCategory ad : category.getAdsOfThisCategory()) {
                // The list is passed as parent so the row gets matching layout params, but
                // attachToRoot is false so addView below attaches it exactly once.
                View row = getLayoutInflater().inflate(R.layout.item_advertisement, llAdList, false);
                AdLoader.bindAdView(row.findViewById(R.id.ivAdLogo), ad.getAppLogo(), ad.getAppName(),
                        row.findViewById(R.id.tvAdName), this);
                // Each lambda captures its own ad, so a tap opens that ad's play_store_url and not
                // the last one in the loop.
                row.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getPlayStoreUrl()))));
                llAdList.addView(row);
            }
        }
    }

    @Override
    public void adLoad(boolean loaded) {
        if (loaded) {
            showAds();
        }
    }
}
