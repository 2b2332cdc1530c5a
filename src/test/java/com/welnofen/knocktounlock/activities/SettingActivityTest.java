/*
 * Tests the settings screen opened from Home's settings icon. Toggles are saved to the shared
 * preferences, and the pattern and unlock screens are then shown to honour them. Link rows open
 * the store, the share sheet and policy pages, while rows that need the network refuse when
 * offline. The consent and ad-removal rows change AppPref values and the banner's visibility.
 */
package com.welnofen.knocktounlock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.welnofen.knocktounlock.AppTestSupport;
import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.billing.RemoveAdsBilling;
import com.welnofen.knocktounlock.datalayers.storage.AppPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class SettingActivityTest extends AppTestSupport {

    private static SettingActivity openFromHome() {
        HomeActivity home = start(HomeActivity.class, null);
        click(home.icSettings);
        return startNext(SettingActivity.class);
    }

    private static void goOffline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void vibrateAndSoundTogglesAreSavedAndReadByTheKnockAndUnlockScreens() {
        SettingActivity screen = openFromHome();
        // Vibrate starts on, so one click turns it off; sound starts on as well, as the next
        // assertions show.
        assertTrue(screen.chkEnableVibrate.isChecked());
        click(screen.chkEnableVibrate);
        click(screen.chkEnableSound);
        assertFalse(prefs().getBoolean("isEnableVibrate", true));
        assertFalse(prefs().getBoolean("isEnableSound", true));

        SetKnockLockActivity pattern = start(SetKnockLockActivity.class, null);
        click(pattern.tvbtnSavePattern);
        // The empty save is refused, and the Vibrator shadow recording 0 ms shows no vibration
        // came with it.
        assertEquals(0, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        prefs().edit().putString("KnockPassword", "1111").commit();
        UnlockActivity unlock = start(UnlockActivity.class, null);
        // Four knocks on the first pad match the saved 1111, so the unlock screen finishes.
        for (int i = 0; i < 4; i++) {
            click(unlock.knock1Layout);
        }
        assertTrue(unlock.isFinishing());
        // No spoken text shows that the sound setting also silences speech on unlock.
        assertNull(shadowOf(unlock.textToSpeech).getLastSpokenText());
    }

    @Test
    public void rateCheckUpdateAndShareOpenTheStoreAndTheShareSheet() {
        SettingActivity screen = openFromHome();
        String store = "https://play.google.com/store/apps/details?id=com.welnofen.knocktounlock";
        // Rate and update both open the same store page for this package.
        click(screen.tvRateApp);
        assertEquals(store, nextStartedActivity().getDataString());
        click(screen.tvCheckUpdate);
        assertEquals(store, nextStartedActivity().getDataString());

        click(screen.tvShareApp);
        // The share row starts a chooser, whose EXTRA_INTENT holds the actual send intent.
        Intent share = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the share_app_msg resource, a space, then the store link.
        assertEquals(app().getString(R.string.share_app_msg) + " " + store, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyFetchesTheConfigAndOpensItsUrl() throws Exception {
        // The policy URL comes from the served config, which is fetched after the click because
        // the cached config was reset.
        serve(Map.of("config.json", "{\"data\":{\"eea_user\":false,\"account\":{\"url_pp\":\"http://policy.example/pp\"}}}"));
        SettingActivity screen = openFromHome();
        click(screen.tvPrivacyPolicy);
        // peek leaves the intent in place, so startNext can consume and check it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);

        PrivacyPolicyActivity policy = startNext(PrivacyPolicyActivity.class);
        assertEquals("http://policy.example/pp", shadowOf(policy.wvAll).getLastLoadedUrl());
    }

    @Test
    public void onlineRowsOnlyShowTheNoInternetMessageWhenOffline() {
        SettingActivity screen = openFromHome();
        goOffline();
        for (View row : new View[]{screen.tvPrivacyPolicy, screen.tvAddFree}) {
            // Resetting before each row keeps a toast from the first row from satisfying the check
            // for the second.
            ShadowToast.reset();
            click(row);
            assertEquals("No internet connection. Please check your network.", ShadowToast.getTextOfLatestToast());
            assertNull(nextStartedActivity());
        }
    }

    @Test
    public void licenseCreditsShowTheFirstLicenseAsset() {
        SettingActivity screen = openFromHome();
        click(screen.tvLicense);
        LicenseDetailActivity license = startNext(LicenseDetailActivity.class);
        // The license row loads credits.html from the app's assets into the web view.
        assertEquals("file:///android_asset/license/credits.html", shadowOf(license.wvAll).getLastLoadedUrl());
    }

    @Test
    public void theConsentRowIsOnlyForEeaUsersAndRecordsTheChoice() throws Exception {
        // Without the EEA flag in AppPref, the consent row is hidden.
        assertEquals(View.GONE, openFromHome().tvUserConsent.getVisibility());

        // Setting EEA_USER before opening makes the row visible, and the served config also
        // reports eea_user true.
        AppPref.getInstance(app()).setValue("EEA_USER", true);
        serve(Map.of("config.json", "{\"data\":{\"eea_user\":true,\"account\":{\"url_pp\":\"http://policy.example/pp\"}}}"));
        SettingActivity screen = openFromHome();
        assertEquals(View.VISIBLE, screen.tvUserConsent.getVisibility());
        click(screen.tvUserConsent);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        // Even the negative button records that a consent choice was made, and the banner then
        // shows.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(AppPref.getInstance(app()).getValue("ADS_CONSENT_SET_KEY", false));
        assertEquals(View.VISIBLE, screen.rlAds.getVisibility());
    }

    @Test
    public void removeAdsIsRefusedUnpaidAndHidesTheAdsOncePaid() {
        SettingActivity screen = openFromHome();
        click(screen.tvAddFree);
        // The paid flag was reset before the test, so the purchase is refused and the banner
        // stays.
        assertEquals("Remove ads was not purchased", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPref.getInstance(app()).getValue("REMOVE_ADS_KEY", false));
        assertEquals(View.VISIBLE, screen.rlAds.getVisibility());

        // Once paid, the same row stores REMOVE_ADS_KEY and hides the banner.
        RemoveAdsBilling.setPaidForTest(true);
        click(screen.tvAddFree);
        assertTrue(AppPref.getInstance(app()).getValue("REMOVE_ADS_KEY", false));
        assertEquals(View.GONE, screen.rlAds.getVisibility());
    }
}
