/*
 * Shared lifecycle and server plumbing for the app's activities. onCreate asks the subclass for
 * its layout, sets it, then binds views with ButterKnife, so subclasses must call super.onCreate
 * before touching bound fields. Config and ads are each read on a new thread through
 * AppUtils.fetch and handed back to the main thread through a Handler. The config goes into the
 * static AppConfig.configResponse, which the consent dialog then reads. Consent and purchase
 * results are written as AppPref flags and followed by refreshAds, which forwards to the
 * subclass's AdListener2 when there is one.
 */
package com.welnofen.knocktounlock.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welnofen.knocktounlock.billing.RemoveAdsBilling;
import com.welnofen.knocktounlock.datalayers.model.ConfigResponse;
import com.welnofen.knocktounlock.datalayers.serverad.OnAdLoaded;
import com.welnofen.knocktounlock.datalayers.storage.AppPref;
import com.welnofen.knocktounlock.interfaces.AdListener2;
import com.welnofen.knocktounlock.interfaces.ConfigListener;
import com.welnofen.knocktounlock.utills.AdLoader;
import com.welnofen.knocktounlock.utills.AppConfig;
import com.welnofen.knocktounlock.utills.AppUtils;
import com.welnofen.knocktounlock.utills.logging.EventLogger;

import java.io.IOException;

/**
 * Base of the app's screens: sets the layout, binds the views, and holds the ads start-up, the
 * server fetches (config and ads), the ads consent and the remove-ads purchase.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; null before that.
     */
    protected Context context;

    protected abstract Integer getLayoutId();

    /**
     * The screen's ads, refreshed when consent or remove-ads changes; null for a screen without
     * ads.
     */
    protected abstract AdListener2 getAdListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);
    }

    protected void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Learns from the config whether the user is in the EEA. Outside it, ads need no consent;
     * inside, the consent dialog is shown until a choice is recorded. Then the server ads are
     * fetched.
     */
    protected void startAdLoad(OnAdLoaded onAdLoaded) {
        // The callback runs on the main thread, so it may show a dialog; if the config fetch
        // fails, nothing below runs, including the ads fetch.
        fetchConfig(() -> {
            AppPref pref = AppPref.getInstance(this);
            boolean eeaUser = AppConfig.configResponse.getData().isEeaUser();
            pref.setValue("EEA_USER", eeaUser);
            // Outside the EEA, consent is stored as given without asking, so these users never see
            // the dialog.
            if (!eeaUser) {
                pref.setValue("ADS_CONSENT_SET_KEY", true);
                refreshAds();
            } else if (!pref.getValue("ADS_CONSENT_SET_KEY", false)) {
                showConsentDialog(false, this, AppConfig.configResponse);
            }
            // Runs in every branch and starts at once, without waiting for an answer to the
            // consent dialog.
            loadServerAds(onAdLoaded);
        });
    }

    /**
     * Fetches the server ads in the background and caches them; onAdLoaded, if any, is told on
     * the main thread.
     */
    protected void loadServerAds(OnAdLoaded onAdLoaded) {
        // The Handler is bound to the main looper, so the post below reaches the UI thread
        // whichever thread calls this.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean loaded = false;
            try {
                // Only a fetch that returns without IOException is cached; a failure leaves any
                // earlier cached response in place.
                AdLoader.saveResponse(this, AppUtils.fetch(this, "ads.json"));
                loaded = true;
            } catch (IOException e) {
                EventLogger.log("serverAds", e.toString());
            }
            // Copied into a local that never changes, because the lambda cannot capture loaded,
            // which is reassigned.
            boolean result = loaded;
            if (onAdLoaded != null) {
                main.post(() -> onAdLoaded.adLoad(result));
            }
        }).start();
    }

    protected void requestConfig(ConfigListener listener) {
        // listener.openPrivacyPolicy runs once the config is stored; if the fetch fails, it never
        // runs.
        fetchConfig(listener::openPrivacyPolicy);
    }

    protected void requestConsentConfig(AdListener2 listener) {
        // Opens the cancelable form of the dialog whatever consent was recorded before, so the
        // user can revisit the choice.
        fetchConfig(() -> showConsentDialog(true, this, AppConfig.configResponse));
    }

    /**
     * Fetches the config in the background; on success it is kept in AppConfig and onLoaded runs
     * on the main thread.
     */
    private void fetchConfig(Runnable onLoaded) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // Parsing is inside the try, so malformed JSON, which surfaces as a
                // RuntimeException, is logged like a network error and onLoaded is skipped.
                ConfigResponse config = new Gson().fromJson(AppUtils.fetch(this, "config.json"), ConfigResponse.class);
                main.post(() -> {
                    // The static is written on the main thread just before onLoaded runs, so the
                    // callback always sees the new config.
                    AppConfig.configResponse = config;
                    onLoaded.run();
                });
            } catch (IOException | RuntimeException e) {
                EventLogger.log("config", e.toString());
            }
        }).start();
    }

    /**
     * Asks for the ads consent; either answer records that the choice was made. Only a dialog
     * opened by the user (cancelable) can be dismissed without one.
     */
    protected void showConsentDialog(boolean cancelable, Activity activity, ConfigResponse config) {
        // Reads config.getData().getAccount() for the message, so config must be non-null; the
        // shown callers pass AppConfig.configResponse only from a fetch callback.
        new AlertDialog.Builder(activity)
                .setTitle("Ads consent")
                .setMessage("This app is free thanks to ads. How your data is used is told in our privacy policy: "
                        + config.getData().getAccount().getUrlPp())
                .setCancelable(cancelable)
                .setPositiveButton("Agree", (dialog, which) -> recordConsent(activity))
                .setNegativeButton("Disagree", (dialog, which) -> recordConsent(activity))
                .show();
    }

    private void recordConsent(Activity activity) {
        // Both buttons store the same flag, so it records that a choice was made, not which one.
        AppPref.getInstance(activity).setValue("ADS_CONSENT_SET_KEY", true);
        refreshAds();
    }

    /**
     * Buys the removal of ads; a paid purchase is kept as "REMOVE_ADS_KEY".
     */
    protected void purchaseRemoveAds() {
        // Only a true result sets the flag, and AppPref commits it, so it persists across
        // launches.
        if (RemoveAdsBilling.purchase(this)) {
            AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
            refreshAds();
        } else {
            Toast.makeText(this, "Remove ads was not purchased", Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshAds() {
        // Subclasses that return null, such as AdvertisementActivity, get no refresh.
        AdListener2 listener = getAdListener();
        if (listener != null) {
            listener.refreshAds();
        }
    }
}
