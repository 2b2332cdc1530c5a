/*
 * Shows a license page in a WebView. It sets up a toolbar with a back arrow and a title, narrows
 * the WebView with side margins, tints the status bar on API 21 and up, and then loads the first
 * file listed in the assets license folder. The up arrow returns to the previous screen, and no ad
 * listener is supplied.
 */
package com.welnofen.knocktounlock.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.interfaces.AdListener2;

import java.io.IOException;

public class LicenseDetailActivity extends BaseActivity {

    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.wvAll)
    WebView wvAll;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;

    String assetFolder = "license";
    String pathSeparator = "/";

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected AdListener2 getAdListener() {
        // Returns null, so this screen supplies no ad callbacks to the base class.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        setupToolbar();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // Margins are raw pixels, 20 on the left and right, not density-independent units.
        params.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        loadLicenseWebView();
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(getString(R.string.license_credits));
        ivAppCenter.setVisibility(View.GONE);
        // Up navigation is enabled only when setSupportActionBar produced an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back arrow arrives as android.R.id.home and closes the screen through
            // onBackPressed.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadLicenseWebView() {
        // clearCache(true) also removes cached files on disk, so the page is read afresh each
        // time.
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        try {
            String[] licenseFiles = getAssets().list(assetFolder);
            // Only the first name returned by list is used, and an empty name skips loading; an
            // IOException from the listing is printed and likewise leaves the WebView blank.
            if (!TextUtils.isEmpty(licenseFiles[0])) {
                wvAll.loadUrl("file:///android_asset" + pathSeparator + assetFolder + pathSeparator + licenseFiles[0]);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
