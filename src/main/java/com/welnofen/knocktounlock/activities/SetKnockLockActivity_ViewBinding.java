/*
 * Connects SetKnockLockActivity to its layout. The constructor finds each annotated view in the
 * source view, casts it and stores it in the activity's fields. It gives the four knock areas, the
 * back icon and the save button a listener that forwards to target.onClick. unbind reverses this:
 * it nulls every view field and detaches those six listeners. After that the binding is unusable,
 * and a second call throws.
 */
package com.welnofen.knocktounlock.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnofen.knocktounlock.R;
import com.welnofen.knocktounlock.custom.CustomTextView;

public class SetKnockLockActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound, set to null by unbind to mark the binding as cleared.
   */
  private SetKnockLockActivity target;

  /**
   * The six clickable views are kept so unbind can remove the listeners they hold, since each
   * listener references target.
   */
  private View knock1Click;
  private View knock2Click;
  private View knock3Click;
  private View knock4Click;
  private View backClick;
  private View saveClick;

  @UiThread
  public SetKnockLockActivity_ViewBinding(final SetKnockLockActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail with the description string, instead of returning null, when
    // the id is missing from the layout or has the wrong type.
    target.ivknock1 = Utils.findRequiredViewAsType(source, R.id.ivknock1, "field 'ivknock1'", ImageView.class);
    // The clickable views are found once as plain View. The same object is then cast for the
    // field, kept for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.llknock1, "field 'llknock1' and method 'onClick'");
    target.llknock1 = Utils.castView(view, R.id.llknock1, "field 'llknock1'", LinearLayout.class);
    knock1Click = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same onClick, which tells the views apart by id.
        target.onClick(clickedView);
      }
    });
    target.ivknock2 = Utils.findRequiredViewAsType(source, R.id.ivknock2, "field 'ivknock2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llknock2, "field 'llknock2' and method 'onClick'");
    target.llknock2 = Utils.castView(view, R.id.llknock2, "field 'llknock2'", LinearLayout.class);
    knock2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivknock3 = Utils.findRequiredViewAsType(source, R.id.ivknock3, "field 'ivknock3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llknock3, "field 'llknock3' and method 'onClick'");
    target.llknock3 = Utils.castView(view, R.id.llknock3, "field 'llknock3'", LinearLayout.class);
    knock3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivknock4 = Utils.findRequiredViewAsType(source, R.id.ivknock4, "field 'ivknock4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llknock4, "field 'llknock4' and method 'onClick'");
    target.llknock4 = Utils.castView(view, R.id.llknock4, "field 'llknock4'", LinearLayout.class);
    knock4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onClick'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvbtnSavePattern, "field 'tvbtnSavePattern' and method 'onClick'");
    target.tvbtnSavePattern = Utils.castView(view, R.id.tvbtnSavePattern, "field 'tvbtnSavePattern'", CustomTextView.class);
    saveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These views are only bound to fields and get no click handling.
    target.tvSetInfoText = Utils.findRequiredViewAsType(source, R.id.tvSetInfoText, "field 'tvSetInfoText'", CustomTextView.class);
    target.tvsetSecondaryInfoText = Utils.findRequiredViewAsType(source, R.id.tvsetSecondaryInfoText, "field 'tvsetSecondaryInfoText'", CustomTextView.class);
    target.iverrorknock1 = Utils.findRequiredViewAsType(source, R.id.iverrorknock1, "field 'iverrorknock1'", ImageView.class);
    target.iverrorknock2 = Utils.findRequiredViewAsType(source, R.id.iverrorknock2, "field 'iverrorknock2'", ImageView.class);
    target.iverrorknock3 = Utils.findRequiredViewAsType(source, R.id.iverrorknock3, "field 'iverrorknock3'", ImageView.class);
    target.iverrorknock4 = Utils.findRequiredViewAsType(source, R.id.iverrorknock4, "field 'iverrorknock4'", ImageView.class);
    target.rlcontentmain = Utils.findRequiredViewAsType(source, R.id.rlcontentmain, "field 'rlcontentmain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before cleanup, so any later call
    // sees null and throws.
    SetKnockLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be collected even if the activity object is still
    // referenced.
    target.ivknock1 = null;
    target.llknock1 = null;
    target.ivknock2 = null;
    target.llknock2 = null;
    target.ivknock3 = null;
    target.llknock3 = null;
    target.ivknock4 = null;
    target.llknock4 = null;
    target.icBack = null;
    target.tvbtnSavePattern = null;
    target.tvSetInfoText = null;
    target.tvsetSecondaryInfoText = null;
    target.iverrorknock1 = null;
    target.iverrorknock2 = null;
    target.iverrorknock3 = null;
    target.iverrorknock4 = null;
    target.rlcontentmain = null;

    // Each listener is detached before its reference is dropped, because the listener still holds
    // the activity.
    knock1Click.setOnClickListener(null);
    knock1Click = null;
    knock2Click.setOnClickListener(null);
    knock2Click = null;
    knock3Click.setOnClickListener(null);
    knock3Click = null;
    knock4Click.setOnClickListener(null);
    knock4Click = null;
    backClick.setOnClickListener(null);
    backClick = null;
    saveClick.setOnClickListener(null);
    saveClick = null;
  }
}
