/*
 * Binds ten of HomeActivity's views by id into its fields when constructed on the UI thread, and
 * clears them again in unbind. No click listeners are attached here, because HomeActivity sets its
 * own in onCreate, so the only state held is the target reference.
 */
package com.welnofen.knocktounlock.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnofen.knocktounlock.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    // Each lookup throws IllegalStateException with its description if the id is missing or the
    // view has another type, so a layout change fails at bind time instead of as a null field
    // later.
    this.target = target;

    target.icSettings = Utils.findRequiredViewAsType(source, R.id.ic_Settings, "field 'icSettings'", ImageView.class);
    target.ivAppCenter = Utils.findRequiredViewAsType(source, R.id.icAppCenter, "field 'ivAppCenter'", ImageView.class);
    target.rltoolbar = Utils.findRequiredViewAsType(source, R.id.rltoolbar, "field 'rltoolbar'", RelativeLayout.class);
    target.switchLockUnlock = Utils.findRequiredViewAsType(source, R.id.switchLockUnlock, "field 'switchLockUnlock'", SwitchCompat.class);
    target.llForChangeGesture = Utils.findRequiredViewAsType(source, R.id.llForChangeGesture, "field 'llForChangeGesture'", LinearLayout.class);
    target.llSelectTheme = Utils.findRequiredViewAsType(source, R.id.llSelectTheme, "field 'llSelectTheme'", LinearLayout.class);
    target.llBackupPin = Utils.findRequiredViewAsType(source, R.id.llBackupPin, "field 'llBackupPin'", LinearLayout.class);
    target.llPreview = Utils.findRequiredViewAsType(source, R.id.llPreview, "field 'llPreview'", LinearLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.contentMain = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'contentMain'", RelativeLayout.class);
  }

  /**
   * target is nulled first, so a second unbind throws; clearing the fields drops the activity's
   * references into the view tree.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icSettings = null;
    target.ivAppCenter = null;
    target.rltoolbar = null;
    target.switchLockUnlock = null;
    target.llForChangeGesture = null;
    target.llSelectTheme = null;
    target.llBackupPin = null;
    target.llPreview = null;
    target.rlAds = null;
    target.contentMain = null;
  }
}
