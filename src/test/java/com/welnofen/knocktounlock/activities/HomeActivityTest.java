/*
 * Exercises HomeActivity's start-up and its rows. On start it should show the saved background,
 * start LockScreenService and then NotificationService, and fetch config, ads and version data
 * from whatever serve answers. The lock switch goes through the overlay permission request and
 * then pattern creation in SetKnockLockActivity. Robolectric's records of started activities,
 * services, toasts and dialogs are consumed as they are read, so the order of the get calls
 * matters.
 */
package com.welnofen.knocktounlock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.welnofen.knocktounlock.AppTestSupport;
import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.datalayers.storage.AppPref;
import com.welnofen.knocktounlock.notification.service.NotificationService;
import com.welnofen.knocktounlock.service.LockScreenService;
import com.welnofen.knocktounlock.utills.AdLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class HomeActivityTest extends AppTestSupport {

    @Test
    public void startShowsTheSavedBackgroundAndStartsBothServicesWhileTheLockIsOff() {
        prefs().edit().putInt("SetBackGround", R.drawable.image3).commit();
        HomeActivity home = start(HomeActivity.class, null);

        assertEquals(R.drawable.image3, shadowOf(home.contentMain.getBackground()).getCreatedFromResId());
        assertFalse(home.switchLockUnlock.isChecked());
        // The two start-up services are taken off the record in order, LockScreenService first.
        assertEquals(LockScreenService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(NotificationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // No server is served in this test, so no ad loads and the banner area stays gone.
        assertEquals(View.GONE, home.rlAds.getVisibility());
    }

    @Test
    public void lockOnAsksForTheOverlayPermissionAndARefusalTurnsItBackOff() {
        HomeActivity home = start(HomeActivity.class, null);
        click(home.switchLockUnlock);
        // The preference turns on as soon as the switch is clicked, before the permission result
        // is known.
        assertTrue(prefs().getBoolean("isChecked", false));

        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(1234, request.requestCode);
        // Returning RESULT_CANCELED acts as the user coming back without granting the permission;
        // canDrawOverlays is still false here.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();

        assertEquals("give Overlay permission to App", ShadowToast.getTextOfLatestToast());
        assertFalse(home.switchLockUnlock.isChecked());
        assertFalse(prefs().getBoolean("isChecked", true));
    }

    @Test
    public void lockOnWithThePermissionAndNoPatternOpensPatternCreation() {
        // Granting the overlay permission up front skips the permission request. With no
        // KnockPassword saved, Home goes straight to pattern creation.
        ShadowSettings.setCanDrawOverlays(true);
        HomeActivity home = start(HomeActivity.class, null);
        click(home.switchLockUnlock);

        Intent next = nextStartedActivity();
        assertEquals(SetKnockLockActivity.class.getName(), next.getComponent().getClassName());
        // With neither flag set, the pattern screen opens in create mode.
        assertFalse(next.getBooleanExtra("IsForChange", false) || next.getBooleanExtra("IsForDisable", false));
        assertEquals("Create Knock Pattern", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePatternRowNeedsTheLockOn() {
        HomeActivity home = start(HomeActivity.class, null);
        click(home.llForChangeGesture);
        assertEquals("Turn on Enable Lock for Add & Change Gesture", ShadowToast.getTextOfLatestToast());
        // With the lock off, this row only shows a toast and starts nothing.
        assertEquals(null, nextStartedActivity());
    }

    @Test
    public void turningTheLockBackOnAfterADisableRestartsTheLockService() {
        prefs().edit().putBoolean("IsForDisable", true).commit(); // as a finished lock-off leaves it
        ShadowSettings.setCanDrawOverlays(true);
        // A controller is kept so the test can pause and resume the same activity, as happens when
        // it returns from pattern creation.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        click(controller.get().switchLockUnlock);
        controller.pause().resume(); // back from pattern creation without a pattern: the switch goes off
        assertEquals(LockScreenService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // Clearing the record drops the start-up services, so the next read sees only what the
        // second click starts.
        shadowOf(app()).clearStartedServices();

        click(controller.get().switchLockUnlock);
        assertEquals(LockScreenService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitScreen() {
        HomeActivity home = start(HomeActivity.class, null);
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appCenterOpensOnlyWhenOnline() {
        HomeActivity home = start(HomeActivity.class, null);
        click(home.ivAppCenter);
        assertEquals(AdvertisementActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // Removing the active network makes the activity see no connection.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(home.ivAppCenter);
        assertEquals(null, nextStartedActivity());
        assertEquals("No internet connection. Please check your network.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerStoreVersionShowsTheUpdateDialogWhoseButtonOpensTheStoreAndClosesHome() throws Exception {
        // The served version is newer than the app's, so the update dialog should appear once the
        // fetch returns.
        serve(Map.of("version.json", "{\"version\":\"1.0.1\",\"date\":\"2026-12-01\"}"));
        HomeActivity home = start(HomeActivity.class, null);
        // The version fetch finishes off the main thread, so the test polls until a dialog exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("1.0.1"));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Intent.ACTION_VIEW, nextStartedActivity().getAction());
        // The positive button both opens the store page and finishes Home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void startUpFetchesConfigAndAdsOutsideTheEeaAndShowsTheBanner() throws Exception {
        // With eea_user false there is no consent prompt, so ads load right away and consent is
        // recorded as set.
        serve(Map.of("config.json", "{\"data\":{\"eea_user\":false,\"account\":{\"url_pp\":\"http://pp\"}}}",
                "ads.json", ADS_JSON));
        HomeActivity home = start(HomeActivity.class, null);
        // Waits until the ad response is cached, which happens only after the background fetches
        // return.
        waitFor(() -> !AdLoader.loadCachedResponse(app()).isEmpty());

        assertTrue(AppPref.getInstance(app()).getValue("ADS_CONSENT_SET_KEY", false));
        assertEquals(View.VISIBLE, home.rlAds.getVisibility());
        // The banner's first child should be a text view labelled Ad.
        assertEquals("Ad", ((TextView) home.rlAds.getChildAt(0)).getText().toString());
    }

    @Test
    public void anEeaUserIsAskedForConsentBeforeTheBannerShows() throws Exception {
        // With eea_user true, the banner stays hidden until the consent dialog is answered.
        serve(Map.of("config.json", "{\"data\":{\"eea_user\":true,\"account\":{\"url_pp\":\"http://pp\"}}}"));
        HomeActivity home = start(HomeActivity.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.GONE, home.rlAds.getVisibility());

        // Accepting records the consent and shows the banner at once.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(AppPref.getInstance(app()).getValue("ADS_CONSENT_SET_KEY", false));
        assertEquals(View.VISIBLE, home.rlAds.getVisibility());
    }

    @Test
    public void theNotificationServiceShowsTheLockIsOffAndItsTapOpensHome() {
        start(HomeActivity.class, null);
        // Discards the LockScreenService start, so the next read is the NotificationService one.
        shadowOf(app()).getNextStartedService();
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());

        // Runs the service with the recorded intent and start id 1, so its notification is posted
        // to the shadow NotificationManager.
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        // The notification's content intent is unwrapped to the intent saved in its PendingIntent,
        // which must name HomeActivity.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void withTheLockOnTheNotificationServiceIsStopped() {
        // isChecked together with a saved pattern puts Home into the lock-on state.
        prefs().edit().putBoolean("isChecked", true).putString("KnockPassword", "1234").commit();
        HomeActivity home = start(HomeActivity.class, null);
        assertTrue(home.switchLockUnlock.isChecked());
        // Only LockScreenService starts. The second read being null shows NotificationService was
        // not started, and it is recorded as stopped instead.
        assertNotNull(shadowOf(app()).getNextStartedService());
        assertEquals(null, shadowOf(app()).getNextStartedService());
        assertEquals(NotificationService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }
}
