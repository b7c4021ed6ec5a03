/*
 * Binds and clears the four view fields of AddChargeTimeSelectMinView; ButterKnife.bind(this) in
 * that view supplies the view as both target and source.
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

public class AddChargeTimeSelectMinView_ViewBinding implements Unbinder {
    private AddChargeTimeSelectMinView target;

    @UiThread
    public AddChargeTimeSelectMinView_ViewBinding(AddChargeTimeSelectMinView target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the layout lacks the id or the view is not
        // of the stated type, so the layout must contain all four views.
        target.chargMinuteTimeAdd = Utils.findRequiredViewAsType(source, R.id.charg_minute_time_add, "field 'chargMinuteTimeAdd'", AppCompatImageView.class);
        target.chargMinute = Utils.findRequiredViewAsType(source, R.id.charg_minute, "field 'chargMinute'", AppCompatTextView.class);
        target.chargeTimeType = Utils.findRequiredViewAsType(source, R.id.charge_time_type, "field 'chargeTimeType'", AppCompatTextView.class);
        target.chargMuniteTimeLess = Utils.findRequiredViewAsType(source, R.id.charg_munite_time_less, "field 'chargMuniteTimeLess'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddChargeTimeSelectMinView target = this.target;
        // Unbinding twice throws, because the target reference is dropped on the first call before
        // the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chargMinuteTimeAdd = null;
        target.chargMinute = null;
        target.chargeTimeType = null;
        target.chargMuniteTimeLess = null;
    }
}
