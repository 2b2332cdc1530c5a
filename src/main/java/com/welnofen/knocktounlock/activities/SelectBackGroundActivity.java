/*
 * Lets the user pick a lock-screen background from a horizontal strip of thumbnails and saves the
 * choice. onCreate builds one ImageView per entry of imageColorId. Tapping a thumbnail highlights
 * it, shows its drawable in the large preview and records its id in backgroundResourceId. The
 * select button writes that id under "SetBackGround" in the "setKnockPref" preferences, which
 * PreviewActivity reads, and then leaves the screen. Ads load on creation and on refresh, and
 * leaving shows the interstitial.
 */
package com.welnofen.knocktounlock.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.interfaces.AdListener2;
import com.welnofen.knocktounlock.custom.CustomTextView;
import com.welnofen.knocktounlock.utills.ActivityAdHelper;

import java.util.ArrayList;

public class SelectBackGroundActivity extends BaseActivity implements AdListener2 {

    @BindView(R.id.llForScroll)
    LinearLayout llForScroll;
    @BindView(R.id.hsvfortheme)
    HorizontalScrollView hsvfortheme;
    @BindView(R.id.tvSelectBackGround)
    CustomTextView tvSelectBackGround;
    @BindView(R.id.llimage)
    LinearLayout llimage;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.rlBackGroundSelect)
    RelativeLayout rlBackGroundSelect;
    /**
     * Array order is the thumbnail order, and index 0 is the initial preview.
     */
    int[] imageColorId = {R.drawable.image5, R.drawable.image2,R.drawable.image3, R.drawable.image4,
    R.drawable.image1, R.drawable.image6,R.drawable.image7,};
    SharedPreferences prefs;
    /**
     * Starts as the first array entry, so pressing select without tapping any thumbnail saves
     * image5.
     */
    int backgroundResourceId = imageColorId[0];
    /**
     * Holds the thumbnails in the same order as imageColorId, so index j here belongs to drawable
     * j there.
     */
    ArrayList<ImageView> imageViews;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_select_background;
    }

    @Override
    protected AdListener2 getAdListener() {
        return SelectBackGroundActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityAdHelper.loadBannerAd(rlAds, this);
        ActivityAdHelper.loadInterstitialAd(this);

        imageViews = new ArrayList<>();
        // This is the same preferences file that PreviewActivity reads; MODE_PRIVATE limits it to
        // this app.
        prefs = getSharedPreferences("setKnockPref", MODE_PRIVATE);

        for (int i = 0; i < imageColorId.length; i++) {

            rlBackGroundSelect.setBackgroundResource(imageColorId[0]);
            ImageView thumbnail = new ImageView(this);
            thumbnail.setImageResource(imageColorId[i]);
            // Size and padding come from integer resources, so they can differ by resource
            // qualifier. LayoutParams and setPadding take them as pixels.
            int width = getResources().getInteger(R.integer.layout_width);
            int height = getResources().getInteger(R.integer.layout_height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(10, 10, 10, 10);

            int left = getResources().getInteger(R.integer.padding_left);
            int top = getResources().getInteger(R.integer.padding_top);
            int right = getResources().getInteger(R.integer.padding_right);
            int bottom = getResources().getInteger(R.integer.padding_bottom);
            thumbnail.setPadding(left, top, right, bottom);


            thumbnail.setLayoutParams(params);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(thumbnail);

            // Copied into a final local so that each listener keeps its own index; the anonymous
            // class cannot capture the changing loop variable i.
            final int position = i;

            llForScroll.addView(thumbnail);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlight only the tapped thumbnail and preview its background
                    for (int j = 0; j < imageColorId.length; j++) {
                        // Clearing every thumbnail first leaves at most one carrying the highlight
                        // colour.
                        imageViews.get(j).setBackgroundColor(Color.TRANSPARENT);
                    }
                    // For example, tapping the third thumbnail gives position 2, which highlights
                    // imageViews.get(2) and both previews and records image3.
                    imageViews.get(position).setBackgroundColor(0xFF004E66);
                    rlBackGroundSelect.setBackgroundResource(imageColorId[position]);
                    backgroundResourceId = imageColorId[position];
                }
            });

            tvSelectBackGround.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("SetBackGround", backgroundResourceId);
                    // commit() writes synchronously, so the choice is stored before onBackPressed
                    // leaves the screen.
                    editor.commit();
                    onBackPressed();
                }
            });


        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityAdHelper.showInterstitialAd(this);
    }

    @Override
    public void refreshAds() {
        ActivityAdHelper.loadBannerAd(rlAds, this);
        ActivityAdHelper.loadInterstitialAd(this);

    }
}
