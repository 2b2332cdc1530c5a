/*
 * Shows an exit confirmation screen with up to four promoted apps drawn at random from an ad list.
 * loadAdData parses the cached server response with Gson, or starts a server load when nothing is
 * cached, and then showRandomAds picks distinct indices and binds each logo and name into a slot.
 * The list is rebuilt in onCreate, on every onResume and when adLoad reports success, with a new
 * random pick each time. A tap on a slot opens that app's store link through the saved index; Yes
 * ends the app, and No closes only this screen.
 */
package com.welnofen.knocktounlock.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.interfaces.AdListener2;
import com.welnofen.knocktounlock.datalayers.model.AdDataResponse;
import com.welnofen.knocktounlock.datalayers.model.AdsOfThisCategory;
import com.welnofen.knocktounlock.datalayers.serverad.OnAdLoaded;
import com.welnofen.knocktounlock.utills.AdLoader;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements OnAdLoaded so a finished server load can trigger a redraw of the ads.
 */
public class ExitActivity extends BaseActivity implements OnAdLoaded {

    @BindView(R.id.btnYes)
    AppCompatButton btnYes;
    @BindView(R.id.btnNo)
    AppCompatButton btnNo;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;

    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.llAds4)
    LinearLayout llAds4;


    @BindView(R.id.ivAds1)
    ImageView ivAds1;
    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlpolicy;

    @BindView(R.id.tvAds1)
    TextView tvAds1;
    @BindView(R.id.tvAds2)
    TextView tvAds2;
    @BindView(R.id.tvAds3)
    TextView tvAds3;
    @BindView(R.id.tvAds4)
    TextView tvAds4;


    Animation adAnim1, adAnim2, adAnim3, adAnim4;
    /**
     * Set only when a cached response was parsed; the privacy-policy link reads its URL from it.
     */
    AdDataResponse adResponse;
    @BindView(R.id.rlExitActivityRoot)
    RelativeLayout rlExitActivityRoot;
    /**
     * Position in ads of the app shown in each slot, reused by the click handler.
     */
    int firstAdIndex, secondAdIndex, thirdAdIndex, fourthAdIndex;
    /**
     * Starts empty and is replaced by the first category's ads when a cached response exists.
     */
    List<AdsOfThisCategory> ads = new ArrayList<>();
    /**
     * Unicode code points above 0xFFFF, turned into text by emojiFromCodePoint for the button
     * labels.
     */
    int yesEmoji = 0x1F61E;
    int noEmoji = 0x1F60A;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_exit;
    }

    /**
     * No ad listener is given to the base class.
     */
    @Override
    protected AdListener2 getAdListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this call
        // comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // setStatusBarColor is available only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        adAnim1 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        adAnim2 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        adAnim3 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        adAnim4 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);

        loadAdData();
        btnYes.setText(" Yes " + emojiFromCodePoint(yesEmoji));
        btnNo.setText(" No " + emojiFromCodePoint(noEmoji));

    }

    /**
     * Character.toChars returns a surrogate pair for code points above 0xFFFF, so both labels get
     * two chars here.
     */
    public String emojiFromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    /**
     * With nothing cached, a server load starts and the current list, possibly empty, is drawn
     * anyway; an empty list just hides the ad area. Otherwise only the first category's ads are
     * used.
     */
    private void loadAdData() {
        String cacheAdResponse = AdLoader.loadCachedResponse(this);
        if (TextUtils.isEmpty(cacheAdResponse)) {
            loadServerAds(this);

        } else {
            adResponse = new Gson().fromJson(cacheAdResponse, AdDataResponse.class);
            ads = adResponse.getData().get(0).getAdsOfThisCategory();
        }
        showRandomAds();
    }

    @OnClick({R.id.btnNo, R.id.btnYes, R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4, R.id.rlPolicy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNo:
                finish();
                break;
            case R.id.btnYes:
                // finishAffinity closes this task's activities, then System.exit ends the process.
                finishAffinity();
                System.exit(0);
                break;
            case R.id.llAds1:
                // The size check keeps taps from indexing an empty list.
                if (ads.size() > 0) {
                    openStoreUrl(ads.get(firstAdIndex).getPlayStoreUrl());
                }
                break;
            case R.id.llAds2:
                if (ads.size() > 0) {
                    openStoreUrl(ads.get(secondAdIndex).getPlayStoreUrl());
                }
                break;
            case R.id.llAds3:
                if (ads.size() > 0) {
                    openStoreUrl(ads.get(thirdAdIndex).getPlayStoreUrl());
                }
                break;
            case R.id.llAds4:
                if (ads.size() > 0) {
                    openStoreUrl(ads.get(fourthAdIndex).getPlayStoreUrl());
                }
                break;
            case R.id.rlPolicy:
                openPrivacyPolicy();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on each return to the screen and redraws with new random picks; on first start it
        // follows the call in onCreate.
        loadAdData();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Slots 1 and 2 are filled when at least two ads exist, and slots 3 and 4 only when more than
     * three do, so with exactly three ads only two are shown. Each index is drawn again until it
     * differs from those already picked, and enough positions exist for the loops to end. With
     * five ads, draws of 2, 2 and 4 give firstAdIndex 2 and secondAdIndex 4.
     */
    public void showRandomAds() {
        rlAdLayout.setVisibility(View.VISIBLE);
        if (ads.size() >= 2) {
            firstAdIndex = pickRandomIndex();
            AdLoader.bindAdView(ivAds1, ads.get(firstAdIndex).getAppLogo(), ads.get(firstAdIndex).getAppName(), tvAds1, this);
            secondAdIndex = pickRandomIndex();
            while (firstAdIndex == secondAdIndex) {
                secondAdIndex = pickRandomIndex();
            }
            AdLoader.bindAdView(ivAds2, ads.get(secondAdIndex).getAppLogo(), ads.get(secondAdIndex).getAppName(), tvAds2, this);
        }
        if (ads.size() > 3) {
            thirdAdIndex = pickRandomIndex();
            while (firstAdIndex == thirdAdIndex || secondAdIndex == thirdAdIndex) {
                thirdAdIndex = pickRandomIndex();
            }
            AdLoader.bindAdView(ivAds3, ads.get(thirdAdIndex).getAppLogo(), ads.get(thirdAdIndex).getAppName(), tvAds3, this);
            fourthAdIndex = pickRandomIndex();
            while (firstAdIndex == fourthAdIndex || secondAdIndex == fourthAdIndex || thirdAdIndex == fourthAdIndex) {
                fourthAdIndex = pickRandomIndex();
            }
            AdLoader.bindAdView(ivAds4, ads.get(fourthAdIndex).getAppLogo(), ads.get(fourthAdIndex).getAppName(), tvAds4, this);
        }

        // More than three ads show both rows and two or three show the first row. Fewer hide the
        // whole ad area.
        if (ads.size() > 3) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.VISIBLE);
        } else if (ads.size() >= 2) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        } else {
            rlAdLayout.setVisibility(View.GONE);
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        }

        // All four images are animated, whatever visibility was chosen above.
        ivAds1.startAnimation(adAnim1);
        ivAds4.startAnimation(adAnim4);
        ivAds2.startAnimation(adAnim2);
        ivAds3.startAnimation(adAnim3);
    }

    /**
     * Called only after a size check of at least two, since nextInt needs a positive bound.
     */
    public int pickRandomIndex() {
        return new Random().nextInt(ads.size());
    }

    /**
     * Blank or null links are ignored, and any exception from starting the view intent, such as
     * having no app to handle it, is swallowed, so the tap does nothing.
     */
    private void openStoreUrl(String site) {
        if (!TextUtils.isEmpty(site)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(site));
                startActivity(intent);
            } catch (Exception ignored) {

            }
        }
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adResponse.getPrivacyUrl());
        launchActivity(intent);
    }

    /**
     * Redraws only after a successful load and while the views are still bound; a null rlAdLayout
     * means they are not.
     */
    @Override
    public void adLoad(boolean loaded) {
        if (loaded && rlAdLayout != null)
            loadAdData();
    }
}
