/*
 * Connects BackUpPinActivity's annotated view fields to views found under a given view tree, and
 * releases them again. The constructor looks up each id under source and assigns the cast view to
 * the matching field. unbind clears the same fields and may run only once per binding.
 */
package com.welnofen.knocktounlock.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.custom.CustomEditText;
import com.welnofen.knocktounlock.custom.CustomTextView;

/**
 * Holds the activity between binding and unbind; null afterwards marks the bindings as cleared.
 */
public class BackUpPinActivity_ViewBinding implements Unbinder {
  private BackUpPinActivity target;

  /**
   * Each lookup is required: Butter Knife's helper throws IllegalStateException when an id is
   * missing under source or the view has another type, and the quoted field name goes into that
   * message. Only views are set here; the activity attaches its click listeners itself in
   * onCreate.
   */
  @UiThread
  public BackUpPinActivity_ViewBinding(BackUpPinActivity target, View source) {
    this.target = target;

    target.icBack = Utils.findRequiredViewAsType(source, R.id.icBack, "field 'icBack'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.tvForInstuction = Utils.findRequiredViewAsType(source, R.id.tvForInstuction, "field 'tvForInstuction'", CustomTextView.class);
    target.edtPin1 = Utils.findRequiredViewAsType(source, R.id.edtPin1, "field 'edtPin1'", CustomEditText.class);
    target.edtPin2 = Utils.findRequiredViewAsType(source, R.id.edtPin2, "field 'edtPin2'", CustomEditText.class);
    target.edtPin3 = Utils.findRequiredViewAsType(source, R.id.edtPin3, "field 'edtPin3'", CustomEditText.class);
    target.edtPin4 = Utils.findRequiredViewAsType(source, R.id.edtPin4, "field 'edtPin4'", CustomEditText.class);
    target.ivbackstack = Utils.findRequiredViewAsType(source, R.id.ivbackstack, "field 'ivbackstack'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", CustomTextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", CustomTextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", CustomTextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", CustomTextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", CustomTextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", CustomTextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", CustomTextView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", CustomTextView.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", CustomTextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", CustomTextView.class);
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", CustomTextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", CustomTextView.class);
    target.contentMain = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'contentMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackUpPinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind call fail at the check above instead of
    // clearing the fields twice.
    this.target = null;

    // Clearing the fields releases the activity's references to the views.
    target.icBack = null;
    target.toolbar = null;
    target.rlAds = null;
    target.tvForInstuction = null;
    target.edtPin1 = null;
    target.edtPin2 = null;
    target.edtPin3 = null;
    target.edtPin4 = null;
    target.ivbackstack = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tvClear = null;
    target.tv0 = null;
    target.tvOk = null;
    target.contentMain = null;
  }
}
