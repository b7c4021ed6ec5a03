/*
 * Fills the minute-selection view's four annotated fields from its inflated layout and clears them
 * again; ButterKnife.bind finds this class by its name and builds it. Each lookup fails with an
 * exception if its id is missing or the view has another type.
 */
package com.dratavex.chargingpile.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;

public class ChargeTimeSelectMinView_ViewBinding implements Unbinder {
  private ChargeTimeSelectMinView target;

  @UiThread
  public ChargeTimeSelectMinView_ViewBinding(ChargeTimeSelectMinView target, View source) {
    this.target = target;

    target.chargMinuteTimeAdd = Utils.findRequiredViewAsType(source, R.id.charg_minute_time_add, "field 'chargMinuteTimeAdd'", AppCompatImageView.class);
    target.chargMinute = Utils.findRequiredViewAsType(source, R.id.charg_minute, "field 'chargMinute'", AppCompatTextView.class);
    target.chargeTimeType = Utils.findRequiredViewAsType(source, R.id.charge_time_type, "field 'chargeTimeType'", AppCompatTextView.class);
    target.chargMuniteTimeLess = Utils.findRequiredViewAsType(source, R.id.charg_munite_time_less, "field 'chargMuniteTimeLess'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeTimeSelectMinView target = this.target;
    // Clearing is allowed once; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargMinuteTimeAdd = null;
    target.chargMinute = null;
    target.chargeTimeType = null;
    target.chargMuniteTimeLess = null;
  }
}
