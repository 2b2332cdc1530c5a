/*
 * Shows a lock-screen style preview: the saved background drawable behind the current date and
 * time, with an OK button that leaves the screen. Both ads are loaded on creation and again
 * whenever the AdListener2 handed to BaseActivity calls refreshAds(). Leaving the screen, by OK or
 * by back, goes through onBackPressed, which also shows the interstitial.
 */
package com.welnofen.knocktounlock.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.interfaces.AdListener2;
import com.welnofen.knocktounlock.custom.CustomTextView;
import com.welnofen.knocktounlock.utills.ActivityAdHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PreviewActivity extends BaseActivity implements AdListener2 {
    @BindView(R.id.content_preview)
    RelativeLayout contentPreview;
    @BindView(R.id.tvOkPreview)
    CustomTextView tvOkPreview;
    @BindView(R.id.tvDate)
    CustomTextView tvDate;
    @BindView(R.id.tvTime)
    CustomTextView tvTime;
    @BindView(R.id.ic_BackUpPinn)
    ImageView icBackUpPinn;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Drawable id read from preferences in onCreate and used only for the root layout's
     * background.
     */
    int backgroundResourceId;
    SimpleDateFormat simpleDateFormat;
    SimpleDateFormat simpleTimeFormat;
    String date, time;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected AdListener2 getAdListener() {
        return PreviewActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityAdHelper.loadBannerAd(rlAds, PreviewActivity.this);
        ActivityAdHelper.loadInterstitialAd(this);

        // This is the same file and key that SelectBackGroundActivity
        // writes; image1 is used until a choice is saved.
        SharedPreferences pref = getSharedPreferences("setKnockPref", MODE_PRIVATE);
        backgroundResourceId = pref.getInt("SetBackGround", R.drawable.image1);
        simpleDateFormat = new SimpleDateFormat("dd MMM,yyyy", Locale.US);
        // Unlike the date format, this one has no explicit Locale, so the AM/PM marker follows the
        // device's default locale.
        simpleTimeFormat = new SimpleDateFormat("hh:mm a");
        // One Calendar snapshot feeds both strings, so date and time describe the same instant.
        // For example, 14:05 formats as "02:05 PM" in an English locale. Nothing in this class
        // refreshes the text afterwards.
        Calendar calendar = Calendar.getInstance();

        date = simpleDateFormat.format(calendar.getTime());
        time = simpleTimeFormat.format(calendar.getTime());

        tvTime.setText(time);
        tvDate.setText(date);

        contentPreview.setBackgroundResource(backgroundResourceId);
        tvOkPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Routing through onBackPressed makes the OK button show the interstitial too.
                onBackPressed();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is requested after super.onBackPressed() has started finishing this
        // activity.
        ActivityAdHelper.showInterstitialAd(this);
    }

    /**
     * Reached through the AdListener2 returned by getAdListener(); it reloads both ads the same way
     * onCreate does.
     */
    @Override
    public void refreshAds() {
        ActivityAdHelper.loadBannerAd(rlAds, PreviewActivity.this);
        ActivityAdHelper.loadInterstitialAd(this);

    }
}
