/*
 * Binds the fields of AddChargeTimeSelectHourView to the views in its inflated layout and clears
 * them again. ButterKnife.bind(this) in that view finds this class by its name and passes the view
 * as both target and source.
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

public class AddChargeTimeSelectHourView_ViewBinding implements Unbinder {
    private AddChargeTimeSelectHourView target;

    @UiThread
    public AddChargeTimeSelectHourView_ViewBinding(AddChargeTimeSelectHourView target, View source) {
        this.target = target;

        // Each lookup searches the source by id and casts the view to the given type. A missing id
        // or a view of another type throws IllegalStateException, with the quoted field
        // description in the message.
        target.chargHourTimeAdd = Utils.findRequiredViewAsType(source, R.id.charg_hour_time_add, "field 'chargHourTimeAdd'", AppCompatImageView.class);
        target.chargMinuteTimeAdd = Utils.findRequiredViewAsType(source, R.id.charg_minute_time_add, "field 'chargMinuteTimeAdd'", AppCompatImageView.class);
        target.Hour = Utils.findRequiredViewAsType(source, R.id.charg_hour, "field 'Hour'", AppCompatTextView.class);
        target.Munite = Utils.findRequiredViewAsType(source, R.id.charg_minute, "field 'Munite'", AppCompatTextView.class);
        target.chargHourTimeLess = Utils.findRequiredViewAsType(source, R.id.charg_hour_time_less, "field 'chargHourTimeLess'", AppCompatImageView.class);
        target.chargMuniteTimeLess = Utils.findRequiredViewAsType(source, R.id.charg_munite_time_less, "field 'chargMuniteTimeLess'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddChargeTimeSelectHourView target = this.target;
        // A second unbind throws, because the first call sets target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chargHourTimeAdd = null;
        target.chargMinuteTimeAdd = null;
        target.Hour = null;
        target.Munite = null;
        target.chargHourTimeLess = null;
        target.chargMuniteTimeLess = null;
    }
}
