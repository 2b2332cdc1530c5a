/*
 * A settings screen. Sound and vibration checkboxes write straight to the "setKnockPref"
 * preferences under isEnableSound and isEnableVibrate, the same store the knock screen reads its
 * vibrate flag from. Other entries rate or share the app, check for updates, open the privacy
 * policy or license, show the ad consent dialog, or buy ad removal. A banner and an interstitial
 * are loaded on entry and reloaded through refreshAds. Entries that need the network check for it
 * first. The privacy policy and consent entries also need AppConfig.configResponse and request the
 * config when it is still null.
 */
package com.welnofen.knocktounlock.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.interfaces.AdListener2;
import com.welnofen.knocktounlock.interfaces.ConfigListener;
import com.welnofen.knocktounlock.custom.CustomTextView;
import com.welnofen.knocktounlock.datalayers.storage.AppPref;
import com.welnofen.knocktounlock.utills.ActivityAdHelper;
import com.welnofen.knocktounlock.utills.AppActions;
import com.welnofen.knocktounlock.utills.AppConfig;
import com.welnofen.knocktounlock.utills.AppUtils;

public class SettingActivity extends BaseActivity implements AdListener2, ConfigListener {

    @BindView(R.id.icRateApp)
    ImageView icRateApp;
    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.chkEnableVibrate)
    CheckBox chkEnableVibrate;
    @BindView(R.id.tvEnableVibrate)
    CustomTextView tvEnableVibrate;
    @BindView(R.id.chkEnableSound)
    CheckBox chkEnableSound;
    @BindView(R.id.tvEnableSound)
    CustomTextView tvEnableSound;
    @BindView(R.id.tvUserConsent)
    CustomTextView tvUserConsent;
    @BindView(R.id.tvRateApp)
    CustomTextView tvRateApp;
    @BindView(R.id.tvShareApp)
    CustomTextView tvShareApp;
    @BindView(R.id.tvCheckUpdate)
    CustomTextView tvCheckUpdate;
    @BindView(R.id.tvPrivacyPolicy)
    CustomTextView tvPrivacyPolicy;
    @BindView(R.id.tvLicense)
    CustomTextView tvLicense;
    @BindView(R.id.tvAddFree)
    CustomTextView tvAddFree;
    @BindView(R.id.content_setting)
    RelativeLayout contentSetting;
    /**
     * Toggle states read once in onCreate; both default to true when the key is absent.
     */
    boolean soundEnabled, vibrateEnabled;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected AdListener2 getAdListener() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The consent entry is hidden if ads were removed or if the user is not flagged as an EEA
        // user; either condition alone is enough.
        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            tvUserConsent.setVisibility(View.GONE);
        }
        if (!AppPref.getInstance(context).getValue("EEA_USER", false)) {
            tvUserConsent.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty("YOUR_BASE64_LICENSE_KEY")) {
            tvAddFree.setVisibility(View.GONE);
        }
        ActivityAdHelper.loadBannerAd(rlAds, this);
        ActivityAdHelper.loadInterstitialAd(this);

        soundEnabled = getSharedPreferences("setKnockPref", MODE_PRIVATE).getBoolean("isEnableSound", true);
        vibrateEnabled = getSharedPreferences("setKnockPref", MODE_PRIVATE).getBoolean("isEnableVibrate", true);

        // The saved states are applied before the listeners are attached, so this initial
        // setChecked does not write the preferences back.
        chkEnableVibrate.setChecked(vibrateEnabled);
        chkEnableSound.setChecked(soundEnabled);

        chkEnableSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                savePreference("isEnableSound", isChecked);
            }
        });
        chkEnableVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                savePreference("isEnableVibrate", isChecked);
            }
        });
    }

    /**
     * Writes synchronously with commit, on every checkbox change.
     */
    private void savePreference(String key, boolean set) {
        SharedPreferences.Editor editor = getSharedPreferences("setKnockPref", MODE_PRIVATE).edit();
        editor.putBoolean(key, set);
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown on exit only after ad consent has been recorded.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            ActivityAdHelper.showInterstitialAd(this);
        }
        super.onBackPressed();
    }

    @Override
    public void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", AppConfig.configResponse.getData().getAccount().getUrlPp());
        startActivity(intent);
    }

    @Override
    public void refreshAds() {
        // Once ads are removed, the banner and consent entry are hidden instead of reloaded.
        if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
            tvUserConsent.setVisibility(View.GONE);
        } else {
            ActivityAdHelper.loadInterstitialAd(this);
            ActivityAdHelper.loadBannerAd(rlAds, this);
        }

    }

    @OnClick({R.id.icBack, R.id.icRateApp, R.id.tvRateApp, R.id.tvPrivacyPolicy, R.id.tvLicense, R.id.tvUserConsent, R.id.tvCheckUpdate, R.id.tvShareApp, R.id.tvAddFree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;
            // The rate icon in the toolbar and the rate text entry do the same thing.
            case R.id.icRateApp:
                AppActions.rateApp(this);
                break;
            case R.id.tvRateApp:
                AppActions.rateApp(this);
                break;
            case R.id.tvShareApp:
                AppUtils.shareApp(this, getString(R.string.share_app_msg));
                break;
            case R.id.tvCheckUpdate:
                AppActions.checkForUpdate(this);
                break;
            case R.id.tvPrivacyPolicy:
                if (AppUtils.isNetworkAvailable(this)) {
                    // Without a loaded config there is no URL yet, so the config is requested
                    // instead of opening the page.
                    if (AppConfig.configResponse == null) {
                        requestConfig(this);
                    } else {
                        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                        intent.putExtra("url", AppConfig.configResponse.getData().getAccount().getUrlPp());
                        startActivity(intent);
                    }
                } else {
                    AppActions.showNoInternetMessage(this);
                }
                break;
            case R.id.tvLicense:
                launchActivity(new Intent(this, LicenseDetailActivity.class));
                break;
            case R.id.tvUserConsent:
                if (AppUtils.isNetworkAvailable(this)) {
                    // With ads removed, tapping consent does nothing even when online.
                    if (!AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
                        if (AppConfig.configResponse == null) {
                            // The consent dialog needs the config response; when it is missing,
                            // the config is requested first.
                            requestConsentConfig(this);
                        } else {
                            showConsentDialog(true, this, AppConfig.configResponse);
                        }
                    }
                } else {
                    AppActions.showNoInternetMessage(this);
                }
                break;
            case R.id.tvAddFree:
                // The purchase flow starts only when a network is available; otherwise a
                // no-internet message is shown.
                if (AppUtils.isNetworkAvailable(this)) {
                    purchaseRemoveAds();
                } else {
                    AppActions.showNoInternetMessage(this);
                }
                break;
        }
    }
}
