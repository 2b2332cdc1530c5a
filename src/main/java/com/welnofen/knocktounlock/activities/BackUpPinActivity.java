/*
 * Lets the user change the backup PIN kept in the "setKnockPref" preferences, using an on-screen
 * keypad and four one-digit fields. Digit keys fill the fields from left to right, with pinLength
 * as the cursor, and the fourth digit joins them into currentPin; backspace and Clear undo
 * entries. OK drives a three-step flow: the stored PIN (or "1234" when none is stored) must be
 * typed first, which sets awaitingNewPin; the next full entry becomes firstPin; a matching repeat
 * is written to "SetBackupPin" and shown in a dialog. Leaving through the back icon or the dialog
 * asks for an interstitial ad before the inherited back handling runs.
 */
package com.welnofen.knocktounlock.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.interfaces.AdListener2;
import com.welnofen.knocktounlock.custom.CustomEditText;
import com.welnofen.knocktounlock.custom.CustomTextView;
import com.welnofen.knocktounlock.utills.ActivityAdHelper;

/**
 * Serves as the one click listener for every keypad key and as the ad listener given to the base
 * class, whose refreshAds callback reloads both ads.
 */
public class BackUpPinActivity extends BaseActivity implements View.OnClickListener, AdListener2 {


    /**
     * Container that receives the banner ad in onCreate and again in refreshAds.
     */
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Only the keypad handlers write these four fields; their texts, in order, make up currentPin,
     * and OK checks that none is empty before it accepts a new PIN.
     */
    @BindView(R.id.edtPin1)
    CustomEditText edtPin1;
    @BindView(R.id.edtPin2)
    CustomEditText edtPin2;
    @BindView(R.id.edtPin3)
    CustomEditText edtPin3;
    @BindView(R.id.edtPin4)
    CustomEditText edtPin4;

    /**
     * Backspace key, which empties the last filled digit field.
     */
    @BindView(R.id.ivbackstack)
    ImageView ivbackstack;
    /**
     * Digit keys: each writes its own label text into the next free field, so the label is the
     * digit that gets entered.
     */
    @BindView(R.id.tv1)
    CustomTextView tv1;
    @BindView(R.id.tv2)
    CustomTextView tv2;
    @BindView(R.id.tv3)
    CustomTextView tv3;
    @BindView(R.id.tv4)
    CustomTextView tv4;
    @BindView(R.id.tv5)
    CustomTextView tv5;
    @BindView(R.id.tv6)
    CustomTextView tv6;
    @BindView(R.id.tv7)
    CustomTextView tv7;
    @BindView(R.id.tv8)
    CustomTextView tv8;
    @BindView(R.id.tv9)
    CustomTextView tv9;
    @BindView(R.id.tvClear)
    CustomTextView tvClear;
    @BindView(R.id.tv0)
    CustomTextView tv0;
    /**
     * OK key. Its background switches to the pinokbutton drawable only once four digits are in,
     * and back to transparent whenever the fields are emptied, but it reacts to clicks in any
     * state.
     */
    @BindView(R.id.tvOk)
    CustomTextView tvOk;
    /**
     * First entry of the new PIN. Empty means the next full entry in the new-PIN step is taken as
     * the first one; otherwise that entry must equal this value.
     */
    String firstPin = "";
    /**
     * The four digits joined together, set only when the fourth digit is typed; OK compares this
     * value, not the fields.
     */
    String currentPin = "";
    /**
     * Count of filled digit fields, from 0 to 4. It also picks the field the next digit goes into,
     * so digits are ignored at 4 and backspace does nothing at 0.
     */
    public int pinLength = 0;
    /**
     * Handle on "setKnockPref", opened in onCreate and used to write the new PIN.
     */
    SharedPreferences prefs;

    @BindView(R.id.icBack)
    ImageView icBack;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Prompt line whose text follows the step of the OK flow.
     */
    @BindView(R.id.tvForInstuction)
    CustomTextView tvForInstuction;

    /**
     * Root layout; it gets the background image chosen in preferences.
     */
    @BindView(R.id.content_main)
    RelativeLayout contentMain;


    /**
     * Read from "isChangeDefaultPwd", which is set to false once a new PIN is saved; while it is
     * true, the prompt shows the default PIN.
     */
    boolean isDefaultPin;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_backup_pin;
    }

    /**
     * Supplies this activity as the ad listener, so refreshAds is the callback for ad updates.
     */
    @Override
    protected AdListener2 getAdListener() {
        return this;
    }

    /**
     * Set when the stored PIN is entered and OK is pressed; until then, any other entry counts as
     * wrong. Clear does not reset it, so after that check the user stays in the new-PIN step.
     */
    private boolean awaitingNewPin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads are requested here and again in refreshAds; onBackPressed later asks the same helper
        // to show the interstitial.
        ActivityAdHelper.loadBannerAd(rlAds, this);
        ActivityAdHelper.loadInterstitialAd(this);
        prefs = getSharedPreferences("setKnockPref", MODE_PRIVATE);

        // The toolbar back icon goes through onBackPressed, so the interstitial step runs on this
        // path too.
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // All keypad keys share this activity's onClick, which branches on the view id.
        tv0.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        tv9.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        ivbackstack.setOnClickListener(this);
        // When the flag has never been written, the default true applies, so the prompt below
        // shows the default PIN.
        isDefaultPin = getSharedPreferences("setKnockPref",
                MODE_PRIVATE).getBoolean("isChangeDefaultPwd", true);

        // The stored value is a drawable resource id; R.drawable.image1 is used when none has been
        // saved.
        int image = getSharedPreferences("setKnockPref", MODE_PRIVATE)
                .getInt("SetBackGround", R.drawable.image1);
        contentMain.setBackgroundResource(image);

        if (isDefaultPin) {
            tvForInstuction.setText("Your Default Password is :- 1234");
        }
    }

    /**
     * Writes one boolean to "setKnockPref" with commit, which writes synchronously before
     * returning, so the flag is stored before the save dialog appears.
     */
    private void putBooleanPref(String key, boolean value) {
        SharedPreferences prefs = getSharedPreferences("setKnockPref",
                MODE_PRIVATE);
        Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }


    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id: backspace, the ten digit keys, Clear and OK.
        switch (v.getId()) {
            case R.id.ivbackstack: {
                // Empties the most recently filled field and steps back: with three digits in,
                // edtPin3 is cleared and pinLength becomes 2. currentPin is left as it is and is
                // rebuilt when the fourth digit is typed again.
                switch (pinLength) {
                    case 1:
                        edtPin1.setText("");
                        pinLength--;
                        break;
                    case 2:
                        edtPin2.setText("");
                        pinLength--;
                        break;
                    case 3:
                        edtPin3.setText("");
                        pinLength--;
                        break;
                    case 4:
                        edtPin4.setText("");
                        pinLength--;
                        // Dropping from four digits also restores OK's plain look.
                        tvOk.setTextColor(Color.WHITE);
                        tvOk.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    default: {
                        break;
                    }
                }
                break;
            }
            case R.id.tv0: {
                // Writes the digit into the field after the filled ones and advances pinLength. On
                // the fourth digit, OK is highlighted; at pinLength 4 further digits fall to
                // default and are ignored.
                switch (pinLength) {
                    case 0:
                        edtPin1.setText(tv0.getText().toString());
                        pinLength++;
                        break;
                    case 1:
                        edtPin2.setText(tv0.getText().toString());
                        pinLength++;
                        break;
                    case 2:
                        edtPin3.setText(tv0.getText().toString());
                        pinLength++;
                        break;
                    case 3:
                        edtPin4.setText(tv0.getText().toString());
                        // The join reads all four fields after the fourth was written, so the
                        // digit just typed is included: 1, 2, 3 then 0 gives "1230".
                        currentPin = edtPin1.getText().toString()
                                + edtPin2.getText().toString()
                                + edtPin3.getText().toString()
                                + edtPin4.getText().toString();
                        tvOk.setBackgroundResource(R.drawable.pinokbutton);
                        tvOk.setTextColor(Color.WHITE);
                        pinLength++;
                        break;
                    default: {
                        break;
                    }
                }
                break;
            }
            // Keys 1 to 9 below repeat the 0 key's steps, each with its own label text.
            case R.id.tv1: {
                switch (pinLength) {
                    case 0:
                        edtPin1.setText(tv1.getText().toString());
                        pinLength++;
                        break;
                    case 1:
                        edtPin2.setText(tv1.getText().toString());
                        pinLength++;
                        break;
                    case 2:
                        edtPin3.setText(tv1.getText().toString());
                        pinLength++;
                        break;
                    case 3:
                        edtPin4.setText(tv1.getText().toString());
                        currentPin = edtPin1.getText().toString()
                                + edtPin2.getText().toString()
                                + edtPin3.getText().toString()
                                + edtPin4.getText().toString();
                        tvOk.setBackgroundResource(R.drawable.pinokbutton);
                        tvOk.setTextColor(Color.WHITE);
                        pinLength++;
                        break;
                    default: {
                        break;
                    }
                }
                break;
            }
            case R.id.tv2: {
                switch (pinLength) {
                    case 0:
                        edtPin1.setText(tv2.getText().toString());
                        pinLength++;
                        break;
                    case 1:
                        edtPin2.setText(tv2.getText().toString());
                        pinLength++;
                        break;
                    case 2:
                        edtPin3.setText(tv2.getText().toString());
                        pinLength++;
                        break;
                    case 3:
                        edtPin4.setText(tv2.getText().toString());
                        currentPin = edtPin1.getText().toString()
                                + edtPin2.getText().toString()
                                + edtPin3.getText().toString()
                                + edtPin4.getText().toString();
                        tvOk.setBackgroundResource(R.drawable.pinokbutton);
                        tvOk.setTextColor(Color.WHITE);
                        pinLength++;
                        break;
                    default: {
                        break;
                    }
                }
                break;
            }
            case R.id.tv3: {
                switch (pinLength) {
                    case 0:
                        edtPin1.setText(tv3.getText().toString());
                        pinLength++;
                        break;
                    case 1:
                        edtPin2.setText(tv3.getText().toString());
                        pinLength++;
                        break;
                    case 2:
                        edtPin3.setText(tv3.getText().toString());
                        pinLength++;
                        break;
                    case 3:
                        edtPin4.setText(tv3.getText().toString());
                        currentPin = edtPin1.getText().toString()
                                + edtPin2.getText().toString()
                                + edtPin3.getText().toString()
                                + edtPin4.getText().toString();
                        tvOk.setBackgroundResource(R.drawable.pinokbutton);
                        tvOk.setTextColor(Color.WHITE);
                        pinLength++;
                        break;
                    default: {
                        break;
                    }
                }
                break;
            }
            case R.id.tv4: {
                switch (pinLength) {
                    case 0:
                        edtPin1.setText(tv4.getText().toString());
                        pinLength++;
                        break;
                    case 1:
                        edtPin2.setText(tv4.getText().toString());
                        pinLength++;
                        break;
                    case 2:
                        edtPin3.setText(tv4.getText().toString());
                        pinLength++;
                        break;
                    case 3:
                        edtPin4.setText(tv4.getText().toString());
                        currentPin = edtPin1.getText().toString()
                                + edtPin2.getText().toString()
                                + edtPin3.getText().toString()
                                + edtPin4.getText().toString();
                        tvOk.setBackgroundResource(R.drawable.pinokbutton);
                        tvOk.setTextColor(Color.WHITE);
                        pinLength++;
                        break;
                    default: {
                        break;
                    }
                }
                break;
            }
            case R.id.tv5: {
                switch (pinLength) {
                    case 0:
                        edtPin1.setText(tv5.getText().toString());
                        pinLength++;
                        break;
                    case 1:
                        edtPin2.setText(tv5.getText().toString());
                        pinLength++;
                        break;
                    case 2:
                        edtPin3.setText(tv5.getText().toString());
                        pinLength++;
                        break;
                    case 3:
                        edtPin4.setText(tv5.getText().toString());
                        currentPin = edtPin1.getText().toString()
                                + edtPin2.getText().toString()
                                + edtPin3.getText().toString()
                                + edtPin4.getText().toString();
                        tvOk.setBackgroundResource(R.drawable.pinokbutton);
                        tvOk.setTextColor(Color.WHITE);
                        pinLength++;
                        break;
                    default: {
                        break;
                    }
                }
                break;
            }
            case R.id.tv6: {
                switch (pinLength) {
                    case 0:
                        edtPin1.setText(tv6.getText().toString());
                        pinLength++;
                        break;
                    case 1:
                        edtPin2.setText(tv6.getText().toString());
                        pinLength++;
                        break;
                    case 2:
                        edtPin3.setText(tv6.getText().toString());
                        pinLength++;
                        break;
                    case 3:
                        edtPin4.setText(tv6.getText().toString());
                        currentPin = edtPin1.getText().toString()
                                + edtPin2.getText().toString()
                                + edtPin3.getText().toString()
                                + edtPin4.getText().toString();
                        tvOk.setBackgroundResource(R.drawable.pinokbutton);
                        tvOk.setTextColor(Color.WHITE);
                        pinLength++;
                        break;
                    default: {
                        break;
                    }
                }
                break;
            }
            case R.id.tv7: {
                switch (pinLength) {
                    case 0:
                        edtPin1.setText(tv7.getText().toString());
                        pinLength++;
                        break;
                    case 1:
                        edtPin2.setText(tv7.getText().toString());
                        pinLength++;
                        break;
                    case 2:
                        edtPin3.setText(tv7.getText().toString());
                        pinLength++;
                        break;
                    case 3:
                        edtPin4.setText(tv7.getText().toString());
                        currentPin = edtPin1.getText().toString()
                                + edtPin2.getText().toString()
                                + edtPin3.getText().toString()
                                + edtPin4.getText().toString();
                        tvOk.setBackgroundResource(R.drawable.pinokbutton);
                        tvOk.setTextColor(Color.WHITE);
                        pinLength++;
                        break;
                    default: {
                        break;
                    }
                }
                break;
            }
            case R.id.tv8: {
                switch (pinLength) {
                    case 0:
                        edtPin1.setText(tv8.getText().toString());
                        pinLength++;
                        break;
                    case 1:
                        edtPin2.setText(tv8.getText().toString());
                        pinLength++;
                        break;
                    case 2:
                        edtPin3.setText(tv8.getText().toString());
                        pinLength++;
                        break;
                    case 3:
                        edtPin4.setText(tv8.getText().toString());
                        currentPin = edtPin1.getText().toString()
                                + edtPin2.getText().toString()
                                + edtPin3.getText().toString()
                                + edtPin4.getText().toString();
                        tvOk.setBackgroundResource(R.drawable.pinokbutton);
                        tvOk.setTextColor(Color.WHITE);
                        pinLength++;
                        break;
                    default: {
                        break;
                    }
                }
                break;
            }
            case R.id.tv9: {
                switch (pinLength) {
                    case 0:
                        edtPin1.setText(tv9.getText().toString());
                        pinLength++;
                        break;
                    case 1:
                        edtPin2.setText(tv9.getText().toString());
                        pinLength++;
                        break;
                    case 2:
                        edtPin3.setText(tv9.getText().toString());
                        pinLength++;
                        break;
                    case 3:
                        edtPin4.setText(tv9.getText().toString());
                        currentPin = edtPin1.getText().toString()
                                + edtPin2.getText().toString()
                                + edtPin3.getText().toString()
                                + edtPin4.getText().toString();
                        tvOk.setBackgroundResource(R.drawable.pinokbutton);
                        tvOk.setTextColor(Color.WHITE);
                        pinLength++;
                        break;
                    default: {
                        break;
                    }
                }
                break;
            }
            // Resets the entry and firstPin, so a half-finished confirmation starts over, but it
            // leaves awaitingNewPin unchanged even though the prompt goes back to its first
            // wording.
            case R.id.tvClear: {
                tvForInstuction.setText("Enter Your Password");
                tvOk.setTextColor(Color.WHITE);
                tvOk.setBackgroundColor(Color.TRANSPARENT);
                edtPin1.setText("");
                edtPin2.setText("");
                edtPin3.setText("");
                edtPin4.setText("");
                pinLength = 0;
                currentPin = "";
                firstPin = "";
                break;
            }
            // Three outcomes, checked against "SetBackupPin", which is read fresh on each click
            // and is "1234" when unset. A match opens the new-PIN step; within that step a
            // different full entry is either kept as the first entry or checked as the
            // confirmation; anything else is a wrong password. Example with nothing stored: 1234
            // and OK, 5678 and OK, 5678 and OK saves "5678".
            case R.id.tvOk: {
                // Entering the stored PIN unlocks entry of a new one
                if (currentPin.equals(getSharedPreferences("setKnockPref",
                        MODE_PRIVATE).getString("SetBackupPin", "1234"))) {
                    // This branch runs for the first correct entry and for any later entry equal
                    // to the stored PIN, so the same toast appears in both cases. currentPin keeps
                    // the stored value until a new fourth digit is typed.
                    tvForInstuction.setText("Enter New Password");
                    Toast.makeText(BackUpPinActivity.this,
                            "Can't Set Previous Password as New Password",
                            Toast.LENGTH_SHORT).show();
                    edtPin1.setText("");
                    edtPin2.setText("");
                    edtPin3.setText("");
                    edtPin4.setText("");
                    pinLength = 0;
                    tvOk.setTextColor(Color.WHITE);
                    tvOk.setBackgroundColor(Color.TRANSPARENT);
                    awaitingNewPin = true;
                } else if (!currentPin.equals(getSharedPreferences("setKnockPref",
                        MODE_PRIVATE).getString("SetBackupPin", "1234")) && awaitingNewPin) {
                    // The fields are checked here, not currentPin, because currentPin can still
                    // hold an earlier full entry after backspace.
                    if ((edtPin1.getText().toString().length() != 0)
                            && (edtPin2.getText().toString().length() != 0)
                            && (edtPin3.getText().toString().length() != 0)
                            && (edtPin4.getText().toString().length() != 0)) {
                        if (!firstPin.equals(currentPin)) {

                            // No first entry yet, so keep this one and ask for it again.
                            if (firstPin.equals("")) {

                                firstPin = currentPin;
                                currentPin = "";
                                edtPin1.setText("");
                                edtPin2.setText("");
                                edtPin3.setText("");
                                edtPin4.setText("");
                                pinLength = 0;
                                tvForInstuction.setText("Re-Enter Password");
                                tvOk.setTextColor(Color.WHITE);
                                tvOk.setBackgroundColor(Color.TRANSPARENT);

                            } else {
                                // The confirmation differs from firstPin. Clear the fields but
                                // keep firstPin, so the next entry is compared with it again; only
                                // Clear discards it.
                                currentPin = "";
                                edtPin1.setText("");
                                edtPin2.setText("");
                                edtPin3.setText("");
                                edtPin4.setText("");
                                pinLength = 0;
                                tvOk.setTextColor(Color.WHITE);
                                tvOk.setBackgroundColor(Color.TRANSPARENT);
                                Toast.makeText(BackUpPinActivity.this,
                                        "Re-Enter Correct Password", Toast.LENGTH_SHORT)
                                        .show();

                            }

                        } else if (firstPin.equals(currentPin)) {
                            // The entries match. Mark the default PIN as changed, then store the
                            // new PIN with a synchronous commit before the dialog shows it. This
                            // break leaves the switch; the other paths fall into default, which
                            // only breaks.
                            putBooleanPref("isChangeDefaultPwd", false);
                            Editor edit = prefs.edit();
                            edit.putString("SetBackupPin", currentPin);
                            edit.commit();
                            showSaveDialog();
                            break;

                        }

                    } else {
                        // Reached when OK is pressed in the new-PIN step with fewer than four
                        // digits filled.
                        Toast.makeText(BackUpPinActivity.this,
                                "Enter BackUp Pin", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // The entry is neither the stored PIN nor part of the new-PIN step, so wipe it
                    // and report a wrong password.
                    edtPin1.setText("");
                    edtPin2.setText("");
                    edtPin3.setText("");
                    edtPin4.setText("");
                    pinLength = 0;
                    currentPin = "";
                    Toast.makeText(BackUpPinActivity.this,
                            "Enter Correct Password", Toast.LENGTH_SHORT).show();
                    tvForInstuction.setText("Wrong Password");
                    tvOk.setTextColor(Color.WHITE);
                    tvOk.setBackgroundColor(Color.TRANSPARENT);
                }

            }

            default: {
                break;
            }
        }
    }

    /**
     * Shows the saved PIN from currentPin, which the save path leaves in place. The dialog's
     * button closes it and leaves the screen through onBackPressed.
     */
    public void showSaveDialog() {
        final Dialog saveDialog = new Dialog(BackUpPinActivity.this);
        saveDialog.setContentView(R.layout.customalert_dialogfor_savebackup_pin);
        final Button okButton = saveDialog.findViewById(R.id.btnAlertForSaveVoiceOk);
        final TextView tvPassword = saveDialog.findViewById(R.id.tvAlertForSaveVoiceDailog);

        tvPassword.setText(currentPin);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                saveDialog.dismiss();
                onBackPressed();
            }
        });
        saveDialog.show();
    }

    /**
     * Asks the helper to show the interstitial, then passes to the inherited back handling; both
     * the toolbar icon and the save dialog end up here.
     */
    @Override
    public void onBackPressed() {
        ActivityAdHelper.showInterstitialAd(this);
        super.onBackPressed();
    }

    /**
     * AdListener2 callback; repeats the banner and interstitial loading done in onCreate.
     */
    @Override
    public void refreshAds() {
        ActivityAdHelper.loadBannerAd(rlAds, this);
        ActivityAdHelper.loadInterstitialAd(this);
    }
}
