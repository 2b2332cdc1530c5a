/*
 * Binds the views of a LicenseDetailActivity's inflated layout to its fields and clears them
 * again. The constructor looks up each required view by id in the given source view and casts it
 * to the field's type. unbind() nulls those same fields and forgets the target, so each binding
 * can be unbound only once.
 */
package com.welnofen.knocktounlock.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnofen.knocktounlock.R;

public class LicenseDetailActivity_ViewBinding implements Unbinder {
  private LicenseDetailActivity target;

  @UiThread
  public LicenseDetailActivity_ViewBinding(LicenseDetailActivity target, View source) {
    this.target = target;

    // The string argument names the field in ButterKnife's error message if the id is missing or
    // the view has another type.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.wvAll = Utils.findRequiredViewAsType(source, R.id.wvAll, "field 'wvAll'", WebView.class);
    target.ivAppCenter = Utils.findRequiredViewAsType(source, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseDetailActivity target = this.target;
    // A second unbind() finds the target already cleared and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.wvAll = null;
    target.ivAppCenter = null;
  }
}
