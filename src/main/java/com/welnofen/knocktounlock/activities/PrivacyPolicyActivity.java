/*
 * Displays the web page named by the launching intent's "url" extra in a WebView with the privacy
 * policy title. onCreate prepares the window and toolbar, then configures the WebView to fit the
 * page to its width and loads the URL. The toolbar's home item returns to the previous screen, and
 * no ad listener is given to BaseActivity.
 */
package com.welnofen.knocktounlock.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.interfaces.AdListener2;

@SuppressLint("SetJavaScriptEnabled")
public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.wvAll)
    WebView wvAll;

    @Override
    protected AdListener2 getAdListener() {
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow();
        setupToolbar();
        loadPolicyUrl();
    }

    private void loadPolicyUrl() {
        if(getIntent() == null) {
            this.finish();
        }

        wvAll.clearCache(true);
        wvAll.getSettings().setJavaScriptEnabled(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // Initial scale 1, with overview mode and a wide viewport, opens the page zoomed out so
        // its full width fits the view. The built-in zoom controls let the user enlarge it.
        wvAll.setInitialScale(1);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        wvAll.loadUrl(getIntent().getStringExtra("url"));
    }

    private void setupWindow() {
        setupToolbar();

        // The status bar colour can only be set from API 21 (Lollipop), so older devices keep the
        // theme's colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(PrivacyPolicyActivity.this , R.color.colorPrimary));
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // Margins are raw pixels, 20 on the left and right, so their visible size depends on
        // screen density.
        layoutParams.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(layoutParams);
        loadPolicyUrl();
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        // The toolbar is still installed as the support action bar, and that action bar supplies
        // the home item handled in onOptionsItemSelected.
        tbMain.setVisibility(View.GONE);

        tvToolbarTitle.setText(getString(R.string.ad_privacy_policy));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home acts like the back button, and the item still falls through to
                // super.onOptionsItemSelected.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
