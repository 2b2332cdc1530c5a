/*
 * Lets the user create, change or remove a knock pattern of four taps, stored as a string of the
 * digits 1 to 4 under "KnockPassword" in the "setKnockPref" preferences. The intent extras
 * IsForChange and IsForDisable start the screen in a mode that first asks for the current pattern.
 * With neither extra set, the user enters a new pattern twice. Each tap on one of the four areas
 * appends a digit through addKnock. The save button runs checkPattern, which branches on
 * isForChange, isForDisable and confirming. Wrong input clears the taps and flashes the error
 * icons, with a vibration if it is enabled.
 */
package com.welnofen.knocktounlock.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.interfaces.AdListener2;
import com.welnofen.knocktounlock.custom.CustomTextView;
import com.welnofen.knocktounlock.utills.ActivityAdHelper;
import com.welnofen.knocktounlock.utills.KnockAnimator;

public class SetKnockLockActivity extends BaseActivity implements AdListener2 {

    /**
     * Stored pattern, read once in onCreate; a missing key gives an empty string.
     */
    String password;
    /**
     * isForChange and isForDisable are cleared once the current pattern is verified. changeMode
     * keeps the original change request so the ad can still be chosen later. disableChecked is
     * true while disable mode has not succeeded.
     */
    boolean isForDisable, isForChange, confirming, disableChecked, changeMode;
    /**
     * Digits tapped since the last reset, at most four characters, for example "3142".
     */
    String currentPattern = "";
    /**
     * First entry of a new pattern, held until the re-entry is compared with it.
     */
    String firstPattern = "";
    SharedPreferences prefs;
    /**
     * Drawable resource id used as the screen background.
     */
    int background;
    @BindView(R.id.ivknock1)
    ImageView ivknock1;
    @BindView(R.id.llknock1)
    LinearLayout llknock1;
    @BindView(R.id.ivknock2)
    ImageView ivknock2;
    @BindView(R.id.llknock2)
    LinearLayout llknock2;
    @BindView(R.id.ivknock3)
    ImageView ivknock3;
    @BindView(R.id.llknock3)
    LinearLayout llknock3;
    @BindView(R.id.ivknock4)
    ImageView ivknock4;
    @BindView(R.id.llknock4)
    LinearLayout llknock4;
    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.tvbtnSavePattern)
    CustomTextView tvbtnSavePattern;
    @BindView(R.id.tvSetInfoText)
    CustomTextView tvSetInfoText;
    @BindView(R.id.tvsetSecondaryInfoText)
    CustomTextView tvsetSecondaryInfoText;
    @BindView(R.id.iverrorknock1)
    ImageView iverrorknock1;
    @BindView(R.id.iverrorknock2)
    ImageView iverrorknock2;
    @BindView(R.id.iverrorknock3)
    ImageView iverrorknock3;
    @BindView(R.id.iverrorknock4)
    ImageView iverrorknock4;
    @BindView(R.id.rlcontentmain)
    RelativeLayout rlcontentmain;


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_set_knock_lock;
    }

    @Override
    protected AdListener2 getAdListener() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAdHelper.loadInterstitialAd(this);
        prefs = getSharedPreferences("setKnockPref", MODE_PRIVATE);
        // Falls back to R.drawable.image1 when no background has been chosen.
        background = getSharedPreferences("setKnockPref", MODE_PRIVATE)
                .getInt("SetBackGround", R.drawable.image1);
        password = getSharedPreferences("setKnockPref", MODE_PRIVATE).getString("KnockPassword", "");
        rlcontentmain.setBackgroundResource(background);

        Intent intent = this.getIntent();
        isForChange = intent.getBooleanExtra("IsForChange", false);
        isForDisable = intent.getBooleanExtra("IsForDisable", false);

        // In either verify mode the first save compares against the stored pattern instead of
        // starting a new one.
        if (isForDisable || isForChange) {
            tvbtnSavePattern.setText("Match Pattern");
            tvSetInfoText.setText("Draw Current Pattern");
            if (isForDisable) {
                disableChecked = true;
            }
            if (isForChange) {
                changeMode = true;
            }
        } else {
            tvSetInfoText.setText("Create New Pattern");
        }
    }

    /**
     * Uses commit, which writes synchronously, so the value is on disk before a following
     * finish().
     */
    private void savePreference(String key, boolean set) {
        SharedPreferences.Editor editor = getSharedPreferences("setKnockPref", MODE_PRIVATE).edit();
        editor.putBoolean(key, set);
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        // Leaving disable mode without a successful match writes isChecked as true.
        if (disableChecked) {
            savePreference("isChecked", true);
        }
        ActivityAdHelper.showInterstitialAd(this);
        super.onBackPressed();
    }

    @OnClick({R.id.llknock1, R.id.llknock2, R.id.llknock3, R.id.llknock4, R.id.icBack, R.id.tvbtnSavePattern})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.icBack:
                onBackPressed();
                break;

            case R.id.llknock1:
                ivknock1.setVisibility(View.VISIBLE);
                KnockAnimator.animateView(ivknock1, this);
                addKnock(1);
                break;

            case R.id.llknock2:
                ivknock2.setVisibility(View.VISIBLE);
                KnockAnimator.animateView(ivknock2, this);
                addKnock(2);
                break;

            case R.id.llknock3:
                ivknock3.setVisibility(View.VISIBLE);
                KnockAnimator.animateView(ivknock3, this);
                addKnock(3);
                break;

            case R.id.llknock4:
                ivknock4.setVisibility(View.VISIBLE);
                KnockAnimator.animateView(ivknock4, this);
                addKnock(4);
                break;

            case R.id.tvbtnSavePattern:
                KnockAnimator.animateView(tvbtnSavePattern, this);
                checkPattern();
                break;
        }
    }

    /**
     * A fifth tap does not append. It wipes the pattern and shows the error, so the tapped digit
     * is lost. Taps 1,2,3,4 give "1234"; another tap on 2 leaves "". The icon that onClick just
     * showed is hidden again by hideKnockIcons.
     */
    public void addKnock(int p) {
        if (currentPattern.length() >= 4) {
            currentPattern = "";
            Toast.makeText(this, "Please Select only 4 Combination", Toast.LENGTH_SHORT).show();
            hideKnockIcons();
            showErrorIcons();
        } else {

            currentPattern += String.valueOf(p);
        }
    }

    public void checkPattern() {
        // The change block runs before the disable block. On a match it clears both flags, so the
        // disable block is skipped. The next save then goes to the creation branch with confirming
        // still false.
        if (isForChange || isForDisable) {
            if (isForChange) {
                if (password.equals(currentPattern)) {
                    tvSetInfoText.setText("Create New Pattern");
                    tvsetSecondaryInfoText.clearAnimation();
                    tvsetSecondaryInfoText.setVisibility(View.GONE);
                    isForChange = false;
                    isForDisable = false;
                    currentPattern = "";
                    // The current pattern stays stored until a new one is confirmed.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("KnockPassword", password);
                    editor.commit();
                    hideKnockIcons();
                } else {
                    tvsetSecondaryInfoText.setVisibility(View.VISIBLE);
                    shakeInfoText();
                    hideKnockIcons();
                    showErrorIcons();
                    currentPattern = "";
                }
            }

            if (isForDisable) {
                // A match stores IsForDisable as true and overwrites KnockPassword with
                // currentPattern. currentPattern was reset on the line above, so the stored
                // pattern is emptied before the screen closes.
                if (password.equals(currentPattern)) {
                    disableChecked = false;
                    savePreference("IsForDisable", true);
                    currentPattern = "";
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("KnockPassword", currentPattern);
                    editor.commit();
                    finish();
                } else {
                    hideKnockIcons();
                    tvsetSecondaryInfoText.setVisibility(View.VISIBLE);
                    showErrorIcons();
                    shakeInfoText();
                    // disableChecked stays true, so backing out now still writes isChecked as
                    // true.
                    disableChecked = true;
                    currentPattern = "";
                }
            }

        } else {
            if (!confirming) {
                // addKnock caps the length at four, so only exactly four taps pass. For example,
                // "312" is rejected here, while "3124" moves to the confirm step.
                if (currentPattern.length() < 4) {
                    currentPattern = "";
                    Toast.makeText(this, "Please Select at least 4 Combination", Toast.LENGTH_SHORT).show();
                    hideKnockIcons();
                    showErrorIcons();
                } else {
                    firstPattern = currentPattern;
                    currentPattern = "";
                    hideKnockIcons();
                    tvSetInfoText.setText("Re-Enter Pattern");
                    tvbtnSavePattern.setText("Confirm Pattern");
                    confirming = true;
                }
            } else {
                // "3124" followed by "3124" is saved. "3124" followed by "3142" restarts from the
                // first entry, and the button label is restored.
                if (firstPattern.equals(currentPattern)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("KnockPassword", currentPattern);
                    editor.commit();
                    // Saving a new pattern also stores IsForDisable as false and isChecked as
                    // true.
                    savePreference("IsForDisable", false);
                    savePreference("isChecked", true);
                    // The interstitial is shown only when the screen was opened to change an
                    // existing pattern.
                    if (changeMode) {
                        ActivityAdHelper.showInterstitialAd(this);
                    }
                    finish();
                } else {
                    Toast.makeText(this, "Pattern doesn't Match,  Enter New Pattern.", Toast.LENGTH_SHORT).show();
                    tvSetInfoText.setText("Create New Pattern");
                    currentPattern = "";
                    confirming = false;
                    hideKnockIcons();
                    showErrorIcons();
                    tvbtnSavePattern.setText("Save Pattern");
                }
            }
        }
    }

    public void shakeInfoText() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // clearAnimation before start lets repeated failures restart the shake, and setFillAfter
        // keeps its end state.
        shake.setFillAfter(true);
        tvsetSecondaryInfoText.clearAnimation();
        tvsetSecondaryInfoText.startAnimation(shake);
    }

    public void hideKnockIcons() {
        ivknock1.setVisibility(View.GONE);
        ivknock2.setVisibility(View.GONE);
        ivknock3.setVisibility(View.GONE);
        ivknock4.setVisibility(View.GONE);
    }

    public void showErrorIcons() {
        iverrorknock1.setVisibility(View.VISIBLE);
        iverrorknock2.setVisibility(View.VISIBLE);
        iverrorknock3.setVisibility(View.VISIBLE);
        iverrorknock4.setVisibility(View.VISIBLE);
        SharedPreferences settings = getSharedPreferences("setKnockPref", MODE_PRIVATE);
        // Vibration is on unless the user turned it off, because the default is true when the key
        // is absent.
        boolean isEnableVibrate = settings.getBoolean("isEnableVibrate", true);
        if (isEnableVibrate) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
        }

        // Hide the error icons again after half a second
        new CountDownTimer(500, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                iverrorknock1.setVisibility(View.GONE);
                iverrorknock2.setVisibility(View.GONE);
                iverrorknock3.setVisibility(View.GONE);
                iverrorknock4.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    public void refreshAds() {
        ActivityAdHelper.loadInterstitialAd(this);
    }

}
