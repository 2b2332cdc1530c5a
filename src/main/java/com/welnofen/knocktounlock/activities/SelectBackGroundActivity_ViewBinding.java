/*
 * Binds six view fields of a SelectBackGroundActivity, among them the thumbnail container and the
 * large preview layout, to views found by id in the given source, and clears them again. The
 * constructor fails on a missing id or a wrong view type. unbind() nulls all six fields and the
 * stored target, and a second call throws.
 */
package com.welnofen.knocktounlock.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.custom.CustomTextView;

public class SelectBackGroundActivity_ViewBinding implements Unbinder {
  private SelectBackGroundActivity target;

  @UiThread
  public SelectBackGroundActivity_ViewBinding(SelectBackGroundActivity target, View source) {
    this.target = target;

    // llForScroll is the container that the activity fills with thumbnail ImageViews in onCreate.
    target.llForScroll = Utils.findRequiredViewAsType(source, R.id.llForScroll, "field 'llForScroll'", LinearLayout.class);
    target.hsvfortheme = Utils.findRequiredViewAsType(source, R.id.hsvfortheme, "field 'hsvfortheme'", HorizontalScrollView.class);
    target.tvSelectBackGround = Utils.findRequiredViewAsType(source, R.id.tvSelectBackGround, "field 'tvSelectBackGround'", CustomTextView.class);
    target.llimage = Utils.findRequiredViewAsType(source, R.id.llimage, "field 'llimage'", LinearLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.rlBackGroundSelect = Utils.findRequiredViewAsType(source, R.id.rlBackGroundSelect, "field 'rlBackGroundSelect'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBackGroundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target makes a later unbind() fail at the check above instead of nulling
    // the fields a second time.
    this.target = null;

    target.llForScroll = null;
    target.hsvfortheme = null;
    target.tvSelectBackGround = null;
    target.llimage = null;
    target.rlAds = null;
    target.rlBackGroundSelect = null;
  }
}
