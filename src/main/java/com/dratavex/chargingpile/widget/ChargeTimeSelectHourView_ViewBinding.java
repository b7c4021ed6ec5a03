/*
 * Fills the hour-selection view's seven annotated fields from its inflated layout and clears them
 * again; ButterKnife.bind finds this class by its name and builds it. The constructor looks up
 * each id under source and casts the view to the field's type; findRequiredViewAsType fails with
 * an exception if an id is missing or has another type. unbind nulls the same seven fields and
 * drops the target.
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

public class ChargeTimeSelectHourView_ViewBinding implements Unbinder {
  private ChargeTimeSelectHourView target;

  @UiThread
  public ChargeTimeSelectHourView_ViewBinding(ChargeTimeSelectHourView target, View source) {
    this.target = target;

    target.chargHourTimeAdd = Utils.findRequiredViewAsType(source, R.id.charg_hour_time_add, "field 'chargHourTimeAdd'", AppCompatImageView.class);
    target.chargMinuteTimeAdd = Utils.findRequiredViewAsType(source, R.id.charg_minute_time_add, "field 'chargMinuteTimeAdd'", AppCompatImageView.class);
    target.Hour = Utils.findRequiredViewAsType(source, R.id.charg_hour, "field 'Hour'", AppCompatTextView.class);
    target.Munite = Utils.findRequiredViewAsType(source, R.id.charg_minute, "field 'Munite'", AppCompatTextView.class);
    target.chargHourTimeLess = Utils.findRequiredViewAsType(source, R.id.charg_hour_time_less, "field 'chargHourTimeLess'", AppCompatImageView.class);
    target.chargMuniteTimeLess = Utils.findRequiredViewAsType(source, R.id.charg_munite_time_less, "field 'chargMuniteTimeLess'", AppCompatImageView.class);
    target.tvChargCompleteStop = Utils.findRequiredViewAsType(source, R.id.charg_complete_stop_textview, "field 'tvChargCompleteStop'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeTimeSelectHourView target = this.target;
    // unbind may run once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargHourTimeAdd = null;
    target.chargMinuteTimeAdd = null;
    target.Hour = null;
    target.Munite = null;
    target.chargHourTimeLess = null;
    target.chargMuniteTimeLess = null;
    target.tvChargCompleteStop = null;
  }
}
