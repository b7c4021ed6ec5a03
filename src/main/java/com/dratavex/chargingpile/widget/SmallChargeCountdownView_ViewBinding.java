/*
 * ButterKnife binding for SmallChargeCountdownView: the constructor fills the eight digit and
 * colon text-view fields from the inflated layout by id, and unbind() sets them back to null.
 */
package com.dratavex.chargingpile.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;

public class SmallChargeCountdownView_ViewBinding implements Unbinder {
  private SmallChargeCountdownView target;

  @UiThread
  public SmallChargeCountdownView_ViewBinding(SmallChargeCountdownView target, View source) {
    // The target is kept so that unbind reaches the same instance whose fields were filled.
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or its view is not an
    // AppCompatTextView, so the layout must contain all eight views.
    target.tvHourOne = Utils.findRequiredViewAsType(source, R.id.tv_countdown_hour_one, "field 'tvHourOne'", AppCompatTextView.class);
    target.tvHourTwo = Utils.findRequiredViewAsType(source, R.id.tv_countdown_hour_two, "field 'tvHourTwo'", AppCompatTextView.class);
    target.viewColonTwo = Utils.findRequiredViewAsType(source, R.id.view_colon_two, "field 'viewColonTwo'", AppCompatTextView.class);
    target.tvMinuteOne = Utils.findRequiredViewAsType(source, R.id.tv_countdown_minute_one, "field 'tvMinuteOne'", AppCompatTextView.class);
    target.tvMinuteTwo = Utils.findRequiredViewAsType(source, R.id.tv_countdown_minute_two, "field 'tvMinuteTwo'", AppCompatTextView.class);
    target.viewColonOne = Utils.findRequiredViewAsType(source, R.id.view_colon_one, "field 'viewColonOne'", AppCompatTextView.class);
    target.tvSeconeOne = Utils.findRequiredViewAsType(source, R.id.tv_countdown_second_one, "field 'tvSeconeOne'", AppCompatTextView.class);
    target.tvSeconeTwo = Utils.findRequiredViewAsType(source, R.id.tv_countdown_second_two, "field 'tvSeconeTwo'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallChargeCountdownView target = this.target;
    // Clearing the target before the fields means a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null the countdown view must not update its digits, since resetDisplay,
    // updateDisplay and the countdown's finish handler write to these fields directly.
    target.tvHourOne = null;
    target.tvHourTwo = null;
    target.viewColonTwo = null;
    target.tvMinuteOne = null;
    target.tvMinuteTwo = null;
    target.viewColonOne = null;
    target.tvSeconeOne = null;
    target.tvSeconeTwo = null;
  }
}
