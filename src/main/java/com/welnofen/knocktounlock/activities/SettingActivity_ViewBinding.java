/*
 * Connects SettingActivity's layout to its fields. Each view is looked up by id in source, checked
 * against its expected type and assigned to target. The nine clickable views also keep a reference
 * here and get a debouncing listener, so one handler receives every click and must tell the views
 * apart by the one passed in. unbind runs once: afterwards target's fields and these references
 * are null, and the listeners are removed.
 */
package com.welnofen.knocktounlock.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.custom.CustomTextView;

/**
 * Binds SettingActivity's views into its fields and sends clicks on the nine clickable rows and
 * icons to target.onViewClicked. unbind() undoes all of it.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a second unbind is detected.
   */
  private SettingActivity target;

  /**
   * One reference for each clickable view, kept so that unbind can remove its listener.
   */
  private View icBackView;

  private View icRateAppView;

  private View tvUserConsentView;

  private View tvRateAppView;

  private View tvShareAppView;

  private View tvCheckUpdateView;

  private View tvPrivacyPolicyView;

  private View tvLicenseView;

  private View tvAddFreeView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from source, so the
    // layout and these ids must stay in step.
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView, so a wrong widget type in the layout fails
    // here rather than at first use.
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
    icBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on unchanged, so onViewClicked must switch on its id to pick
        // the action.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.icRateApp, "field 'icRateApp' and method 'onViewClicked'");
    target.icRateApp = Utils.castView(view, R.id.icRateApp, "field 'icRateApp'", ImageView.class);
    icRateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept here; unbind
    // only nulls their target field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chkEnableVibrate = Utils.findRequiredViewAsType(source, R.id.chkEnableVibrate, "field 'chkEnableVibrate'", CheckBox.class);
    target.tvEnableVibrate = Utils.findRequiredViewAsType(source, R.id.tvEnableVibrate, "field 'tvEnableVibrate'", CustomTextView.class);
    target.chkEnableSound = Utils.findRequiredViewAsType(source, R.id.chkEnableSound, "field 'chkEnableSound'", CheckBox.class);
    target.tvEnableSound = Utils.findRequiredViewAsType(source, R.id.tvEnableSound, "field 'tvEnableSound'", CustomTextView.class);
    // Same pattern as icBack: find, cast to CustomTextView, keep the reference, attach the
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.tvUserConsent, "field 'tvUserConsent' and method 'onViewClicked'");
    target.tvUserConsent = Utils.castView(view, R.id.tvUserConsent, "field 'tvUserConsent'", CustomTextView.class);
    tvUserConsentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRateApp, "field 'tvRateApp' and method 'onViewClicked'");
    target.tvRateApp = Utils.castView(view, R.id.tvRateApp, "field 'tvRateApp'", CustomTextView.class);
    tvRateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareApp, "field 'tvShareApp' and method 'onViewClicked'");
    target.tvShareApp = Utils.castView(view, R.id.tvShareApp, "field 'tvShareApp'", CustomTextView.class);
    tvShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCheckUpdate, "field 'tvCheckUpdate' and method 'onViewClicked'");
    target.tvCheckUpdate = Utils.castView(view, R.id.tvCheckUpdate, "field 'tvCheckUpdate'", CustomTextView.class);
    tvCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", CustomTextView.class);
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLicense, "field 'tvLicense' and method 'onViewClicked'");
    target.tvLicense = Utils.castView(view, R.id.tvLicense, "field 'tvLicense'", CustomTextView.class);
    tvLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddFree, "field 'tvAddFree' and method 'onViewClicked'");
    target.tvAddFree = Utils.castView(view, R.id.tvAddFree, "field 'tvAddFree'", CustomTextView.class);
    tvAddFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both layouts are bound as RelativeLayout; if the XML uses another type, construction throws
    // here.
    target.contentSetting = Utils.findRequiredViewAsType(source, R.id.content_setting, "field 'contentSetting'", RelativeLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below still reaches the
    // activity.
    SettingActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, code in SettingActivity that reads these fields sees null.
    target.icBack = null;
    target.icRateApp = null;
    target.toolbar = null;
    target.chkEnableVibrate = null;
    target.tvEnableVibrate = null;
    target.chkEnableSound = null;
    target.tvEnableSound = null;
    target.tvUserConsent = null;
    target.tvRateApp = null;
    target.tvShareApp = null;
    target.tvCheckUpdate = null;
    target.tvPrivacyPolicy = null;
    target.tvLicense = null;
    target.tvAddFree = null;
    target.contentSetting = null;
    target.rlAds = null;

    // Each listener is an anonymous class holding target through the final constructor parameter,
    // so removing it keeps the views from holding on to the activity.
    icBackView.setOnClickListener(null);
    icBackView = null;
    icRateAppView.setOnClickListener(null);
    icRateAppView = null;
    tvUserConsentView.setOnClickListener(null);
    tvUserConsentView = null;
    tvRateAppView.setOnClickListener(null);
    tvRateAppView = null;
    tvShareAppView.setOnClickListener(null);
    tvShareAppView = null;
    tvCheckUpdateView.setOnClickListener(null);
    tvCheckUpdateView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    tvLicenseView.setOnClickListener(null);
    tvLicenseView = null;
    tvAddFreeView.setOnClickListener(null);
    tvAddFreeView = null;
  }
}
