/*
 * Runs the knock lock's main screen, wiring its menu rows to other screens and driving a switch
 * whose state is saved as isChecked in the setKnockPref preferences. Turning the switch on saves
 * the flag and starts LockScreenService. On API 23 and up it then asks for overlay permission, and
 * it sends the user to SetKnockLockActivity when no KnockPassword is stored. Turning it off while
 * the lock is enabled opens the same activity with IsForDisable set. onResume brings the switch
 * back in line with the stored flags, applies the chosen background, runs NotificationService only
 * while the lock is off, and shows or hides the banner.
 */
package com.welnofen.knocktounlock.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.update.VersionChecker;
import com.welnofen.knocktounlock.interfaces.AdListener2;
import com.welnofen.knocktounlock.datalayers.storage.AppPref;
import com.welnofen.knocktounlock.notification.service.NotificationService;
import com.welnofen.knocktounlock.service.LockScreenService;
import com.welnofen.knocktounlock.utills.ActivityAdHelper;
import com.welnofen.knocktounlock.utills.AppActions;
import com.welnofen.knocktounlock.utills.AppUtils;
import com.welnofen.knocktounlock.utills.logging.EventLogger;

import java.util.ArrayList;

/**
 * Implements AdListener2 so refreshAds can reload or hide the banner; getAdListener hands this
 * instance to the base class.
 */
public class HomeActivity extends BaseActivity implements AdListener2 {
    @BindView(R.id.llBackupPin)
    LinearLayout llBackupPin;
    @BindView(R.id.rltoolbar)
    RelativeLayout rltoolbar;
    @BindView(R.id.ic_Settings)
    ImageView icSettings;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.content_main)
    RelativeLayout contentMain;
    @BindView(R.id.icAppCenter)
    ImageView ivAppCenter;
    @BindView(R.id.switchLockUnlock)
    SwitchCompat switchLockUnlock;
    @BindView(R.id.llPreview)
    LinearLayout llPreview;
    @BindView(R.id.llSelectTheme)
    LinearLayout llSelectTheme;
    @BindView(R.id.llForChangeGesture)
    LinearLayout llForChangeGesture;
    /**
     * Cached in onCreate and read in onResume; other methods open the same "setKnockPref" file
     * again through getSharedPreferences.
     */
    SharedPreferences prefs;
    public ArrayList<String> stringList = new ArrayList<String>();
    /**
     * Checked in onRequestPermissionsResult; the overlay flow uses request code 1234 and returns
     * through onActivityResult instead.
     */
    int permissionRequestCode = 1;
    /**
     * isForChange and isForDisable are sent as extras to SetKnockLockActivity. isLockEnabled
     * mirrors "isChecked" and is read again in onResume.
     */
    boolean isForChange,isForDisable,isInvisible,isLockEnabled;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected AdListener2 getAdListener() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("setKnockPref", MODE_PRIVATE);
        isInvisible = getSharedPreferences("setKnockPref", MODE_PRIVATE).getBoolean("IsInvisible",false);
        // The switch starts from this saved flag, so with nothing saved the lock shows as off.
        isLockEnabled = getSharedPreferences("setKnockPref", MODE_PRIVATE).getBoolean("isChecked",false);

        setupScreen();
        // Changing the gesture is offered only while isLockEnabled is true; the extras tell
        // SetKnockLockActivity this is a change and not a disable.
        llForChangeGesture.setOnClickListener(view -> {
           if (isLockEnabled)
           {
               isForChange = true;
               isForDisable = false;
               Intent changeGesture = new Intent(this, SetKnockLockActivity.class);
               changeGesture.putExtra("IsForChange",isForChange);
               changeGesture.putExtra("IsForDisable",isForDisable);
               startActivity(changeGesture);
           }
           else
           {
               Toast.makeText(this,"Turn on Enable Lock for Add & Change Gesture",Toast.LENGTH_SHORT).show();
           }
        });
        llSelectTheme.setOnClickListener(view -> {
            Intent selectTheme = new Intent(this, SelectBackGroundActivity.class);
            startActivity(selectTheme);
        });
        llBackupPin.setOnClickListener(view -> {
            Intent backupPin = new Intent(this, BackUpPinActivity.class);
            startActivity(backupPin);
        });
        llPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent preview = new Intent(HomeActivity.this, PreviewActivity.class);
                startActivity(preview);
            }
        });

        ivAppCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The advertisement screen opens only with a network connection; otherwise a
                // no-internet message is shown.
                if (AppUtils.isNetworkAvailable(HomeActivity.this)) {
                    openAdvertisement();
                } else {
                    AppActions.showNoInternetMessage(HomeActivity.this);

                }
            }
        });

        icSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
        // Set before the listener below is attached, so restoring the saved state does not save
        // anything or start any service or screen.
        switchLockUnlock.setChecked(isLockEnabled);
        // Built once and captured by the listener, so the same Intent both starts and stops
        // LockScreenService.
        Intent serviceForeground = new Intent(this, LockScreenService.class);
        switchLockUnlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Saved before any branch, so the stored flag follows the switch even if the user
                // then leaves the permission or pattern screens unfinished.
                saveBoolean("isChecked", isChecked);
                if (isChecked) {
                    // A lock-off may have stopped the service below; turning the lock on starts
                    // it again.
                    startService(serviceForeground);
                    // From API 23 the overlay permission is granted on a system settings screen,
                    // and its outcome is checked in onActivityResult under 1234.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(HomeActivity.this)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 1234);
                        } else {
                            // An empty stored KnockPassword means no pattern exists yet, so the
                            // user is sent to create one and isLockEnabled stays unchanged until
                            // onResume reads the flags again.
                            if (getSharedPreferences("setKnockPref", MODE_PRIVATE).getString("KnockPassword", "").equals("")) {
                                Toast.makeText(HomeActivity.this, "Create Knock Pattern",Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(HomeActivity.this, SetKnockLockActivity.class);
                                startActivity(intent);
                            } else {
                                // With a pattern stored, the lock now counts as enabled, so a
                                // later switch-off goes through the disable screen.
                                isLockEnabled = true;
                            }
                        }
                    } else {
                        // Below API 23 no overlay grant is needed, so only the pattern check
                        // remains.
                        if (getSharedPreferences("setKnockPref", MODE_PRIVATE).getString("KnockPassword", "").equals("")) {
                            Toast.makeText(HomeActivity.this, "Create Knock Pattern",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(HomeActivity.this, SetKnockLockActivity.class);
                            startActivity(intent);
                        } else {
                            isLockEnabled = true;
                        }
                    }
                } else {
                    // isLockEnabled holds the state from onCreate/onResume, or true once the switch
                    // turned on a lock with a pattern, not the value just saved. Turning off a lock
                    // that was on therefore goes through SetKnockLockActivity with IsForDisable=true.
                    if (isLockEnabled)
                    {
                        isForDisable = true;
                        isForChange = false;
                        Intent disableLock = new Intent(HomeActivity.this, SetKnockLockActivity.class);
                        disableLock.putExtra("IsForChange",isForChange);
                        disableLock.putExtra("IsForDisable",isForDisable);
                        startActivity(disableLock);
                    }

                    // startActivity returns before SetKnockLockActivity runs, so this reads the
                    // IsForDisable value already saved, not the outcome of the screen just
                    // launched; with it false, LockScreenService keeps running.
                    boolean disableConfirmed = getSharedPreferences("setKnockPref", MODE_PRIVATE).getBoolean("IsForDisable",false);
                    if (disableConfirmed){
                        stopService(serviceForeground);
                    }
                }
            }
        });
    }
    /**
     * Runs once per onCreate: the icon animation, the version check, making sure LockScreenService
     * runs, then the ad request.
     */
    private void setupScreen() {
        startShakeAnimation();
        checkPlayStoreVersion();
        // Started regardless of the saved isChecked flag; the switch stops it only when
        // IsForDisable is true.
        startServiceIfNotRunning(LockScreenService.class);
        initAds();
    }
    private void startShakeAnimation() {
        ivAppCenter.setVisibility(View.VISIBLE);
        ivAppCenter.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.shake));
    }
    private void openAdvertisement() {
        Intent intent = new Intent(HomeActivity.this, AdvertisementActivity.class);
        startActivity(intent);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which the platform delivers when the request is
        // interrupted, also counts as denied.
        if (requestCode == permissionRequestCode
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED))
        {
            Toast.makeText(this, "permission is denied", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * commit writes synchronously on the calling thread, and its boolean result is ignored.
     */
    private void saveBoolean(String key, boolean value) {
        SharedPreferences prefs = getSharedPreferences("setKnockPref", MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(key, value);
        edt.commit();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Read from the cached prefs before the switch is touched below.
        boolean disableConfirmed = prefs.getBoolean("IsForDisable",false);
        // The stored value is a drawable resource id; with none saved, image1 is used.
        int setBackground = prefs.getInt("SetBackGround", R.drawable.image1);
        contentMain.setBackgroundResource(setBackground);

        // Example: isChecked true with an empty KnockPassword shows the switch off, while
        // isChecked true with a password keeps it on unless IsForDisable is true, which turns it
        // off below. setChecked runs the change listener from onCreate whenever the state actually
        // changes, so these calls can also save isChecked and launch screens.
        isLockEnabled = getSharedPreferences("setKnockPref", MODE_PRIVATE).getBoolean("isChecked",false);
        if (getSharedPreferences("setKnockPref", MODE_PRIVATE).getString("KnockPassword", "").equals("")){
            isLockEnabled = false;
            switchLockUnlock.setChecked(isLockEnabled);
        }
        else{
            switchLockUnlock.setChecked(isLockEnabled);
        }

        if (disableConfirmed){
            switchLockUnlock.setChecked(false);
        }
        // NotificationService is stopped while the saved lock flag is on, and otherwise started
        // only if the running-services list does not already contain it.
        Intent intent = new Intent(this, NotificationService.class);
        // isChecked is read again because the setChecked calls above may have rewritten it through
        // the listener.
        boolean isEnable =  getSharedPreferences("setKnockPref", MODE_PRIVATE).getBoolean("isChecked",false);
        if (isEnable){
            stopService(intent);
        } else {
            if (!isServiceRunning(NotificationService.class)) {
                startService(intent);
            }
        }
        // Without the stored ad consent flag, the banner container is hidden instead of loaded.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            ActivityAdHelper.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 1234, the overlay settings screen, is handled; the result code is ignored and the
        // permission is checked again with canDrawOverlays.
        switch (requestCode) {
            case 1234: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Check if the permission is granted or not.
                    if (!Settings.canDrawOverlays(this)) {
                        Toast.makeText(this, "give Overlay permission to App", Toast.LENGTH_SHORT).show();
                        // Unchecking fires the switch listener with false, which saves isChecked
                        // as false.
                        switchLockUnlock.setChecked(false);
                    } else {
                        if (getSharedPreferences("setKnockPref", MODE_PRIVATE).getString("KnockPassword", "").equals("")) {
                            Toast.makeText(this, "Set Your Knock Pattern Password", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(this, SetKnockLockActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back does not close this screen directly; it opens ExitActivity through the base class's
        // launchActivity.
        launchActivity(new Intent(this, ExitActivity.class));
    }
    /**
     * Compares each running service's class name with the full name of serviceClass; if no
     * ActivityManager is returned, nothing is started.
     */
    public void startServiceIfNotRunning(Class<?> serviceClass) {
        boolean isServiceRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    isServiceRunning = true;
                    break;
                }
            }
            if (!isServiceRunning) {
                startService(new Intent(this, serviceClass));
            }
        }
    }
    /**
     * Uses the same scan as startServiceIfNotRunning and returns whether a match was found.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void refreshAds() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            ActivityAdHelper.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
    }
    private void initAds() {
        requestAds();
    }
    private void requestAds() {
        // Passes null to the base class's startAdLoad.
        startAdLoad(null);
    }
    private void checkPlayStoreVersion() {
        VersionChecker versionChecker = new VersionChecker(this);
        // Stays null if the package lookup fails, and is passed to checkVersion as null in that
        // case.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The callback logs the store version, the date and the publish flag; only when
        // isPublishVersion is true does it show the update dialog, whose action opens the store
        // listing and finishes this screen.
        versionChecker.checkVersion(packageInfo, (pkgInfo, version, playStoreDate, isPublishVersion) -> {
            EventLogger.log("playStoreVersion", version);
            EventLogger.log("playStoreDate", playStoreDate);
            EventLogger.log("isPublish", "" + isPublishVersion);
            if (isPublishVersion) {
                AppActions.showUpdateDialog(this, version, v -> {
                    AppUtils.openPlayStore(this);
                    finish();
                });
            }
        });
    }
}
