/*
 * Ties the six annotated view fields of a PreviewActivity to views found by id in its inflated
 * layout, and releases them again. A missing id or a mismatched view type makes the lookup in the
 * constructor fail. unbind() nulls every field and the stored target, so each binding can be
 * unbound once.
 */
package com.welnofen.knocktounlock.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.custom.CustomTextView;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    // The quoted string names the field in ButterKnife's error message when this lookup fails.
    target.contentPreview = Utils.findRequiredViewAsType(source, R.id.content_preview, "field 'contentPreview'", RelativeLayout.class);
    target.tvOkPreview = Utils.findRequiredViewAsType(source, R.id.tvOkPreview, "field 'tvOkPreview'", CustomTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", CustomTextView.class);
    target.icBackUpPinn = Utils.findRequiredViewAsType(source, R.id.ic_BackUpPinn, "field 'icBackUpPinn'", ImageView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // A repeated unbind() ends here with an exception, because the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentPreview = null;
    target.tvOkPreview = null;
    target.tvDate = null;
    target.tvTime = null;
    target.icBackUpPinn = null;
    target.rlAds = null;
  }
}
