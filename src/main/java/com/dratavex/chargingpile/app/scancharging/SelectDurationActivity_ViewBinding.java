/*
 * Binds the 22 view fields of SelectDurationActivity to views under a layout root, and releases
 * them. The constructor assigns each field through a required, typed lookup by resource id. unbind
 * clears the same 22 fields in the same order. A field added to one list must also be added to the
 * other, or its view stays referenced after unbinding. Several field names differ from their ids,
 * so renaming a field or an id means changing the matching line here too.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.ChargeTimeSelectHourView;
import com.dratavex.chargingpile.widget.ChargeTimeSelectMinView;

public class SelectDurationActivity_ViewBinding implements Unbinder {
    private SelectDurationActivity target;

    @UiThread
    public SelectDurationActivity_ViewBinding(SelectDurationActivity target, View source) {
        this.target = target;

        // Each lookup needs the id to exist under source and the view to be of the class given.
        // Otherwise binding fails at construction, before the activity can use any field.
        target.tvSelectDevice = Utils.findRequiredViewAsType(source, R.id.tv_select_device, "field 'tvSelectDevice'", AppCompatTextView.class);
        target.tvSelectDuration = Utils.findRequiredViewAsType(source, R.id.tv_select_duration, "field 'tvSelectDuration'", AppCompatTextView.class);
        target.tvStartCharging = Utils.findRequiredViewAsType(source, R.id.tv_start_charging, "field 'tvStartCharging'", AppCompatTextView.class);
        // The list view is bound as a plain RecyclerView. Its adapter and layout manager are left
        // to the activity.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", AppCompatTextView.class);
        target.tvDeviceInfo = Utils.findRequiredViewAsType(source, R.id.tv_device_info, "field 'tvDeviceInfo'", AppCompatTextView.class);
        target.tvToRecharge = Utils.findRequiredViewAsType(source, R.id.tv_to_recharge, "field 'tvToRecharge'", AppCompatTextView.class);
        // btConfirm is the only field bound as an android.widget.Button. A layout change to an
        // AppCompat text view here would fail the type check.
        target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
        target.tvConnectionHintThree = Utils.findRequiredViewAsType(source, R.id.tv_connection_hint_three, "field 'tvConnectionHintThree'", AppCompatTextView.class);
        target.tvConnected = Utils.findRequiredViewAsType(source, R.id.tv_connected, "field 'tvConnected'", AppCompatTextView.class);
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", AppCompatTextView.class);
        // The hour and minute pickers are the app's own ChargeTimeSelectHourView and
        // ChargeTimeSelectMinView classes. Their ids start with charge_time_select, not with the
        // field names.
        target.timeHourView = Utils.findRequiredViewAsType(source, R.id.charge_time_select_hour, "field 'timeHourView'", ChargeTimeSelectHourView.class);
        target.timeMinView = Utils.findRequiredViewAsType(source, R.id.charge_time_select_min, "field 'timeMinView'", ChargeTimeSelectMinView.class);
        // tvPriceTime reads id charge_price_and_time, and tvPlayMoney reads tv_charge_play_money.
        // Both field names differ from their ids.
        target.tvPriceTime = Utils.findRequiredViewAsType(source, R.id.charge_price_and_time, "field 'tvPriceTime'", AppCompatTextView.class);
        target.tvPlayMoney = Utils.findRequiredViewAsType(source, R.id.tv_charge_play_money, "field 'tvPlayMoney'", AppCompatTextView.class);
        // realitityPlayMoney is bound to id realitivity_play_mney, and both names must be kept as
        // written for the lookup to succeed.
        target.realitityPlayMoney = Utils.findRequiredViewAsType(source, R.id.realitivity_play_mney, "field 'realitityPlayMoney'", RelativeLayout.class);
        // tvSelectChargeDevice uses id charge_select_device. It is a different view from
        // tvSelectDevice above, which uses tv_select_device.
        target.tvSelectChargeDevice = Utils.findRequiredViewAsType(source, R.id.charge_select_device, "field 'tvSelectChargeDevice'", AppCompatTextView.class);
        // charge_time_top_title and linearLayout_fast_over are container layouts, not text views,
        // so they are typed RelativeLayout and LinearLayout.
        target.charge_time_top_title = Utils.findRequiredViewAsType(source, R.id.charge_time_top_title, "field 'charge_time_top_title'", RelativeLayout.class);
        target.imageFastChargeOwn = Utils.findRequiredViewAsType(source, R.id.image_fast_charge_own, "field 'imageFastChargeOwn'", AppCompatImageView.class);
        target.linearLayout_fast_over = Utils.findRequiredViewAsType(source, R.id.linearLayout_fast_over, "field 'linearLayout_fast_over'", LinearLayout.class);
        // tvChargingSock is bound to id tv_charging_socket. tv_charge_port keeps the same name as
        // its id.
        target.tvChargingSock = Utils.findRequiredViewAsType(source, R.id.tv_charging_socket, "field 'tvChargingSock'", AppCompatTextView.class);
        target.tv_charge_port = Utils.findRequiredViewAsType(source, R.id.tv_charge_port, "field 'tv_charge_port'", AppCompatTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectDurationActivity target = this.target;
        // The target reference is cleared before the views, so calling unbind again throws
        // IllegalStateException instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views, so any code in the
        // activity that runs after unbind will find these fields null.
        target.tvSelectDevice = null;
        target.tvSelectDuration = null;
        target.tvStartCharging = null;
        target.recyclerview = null;
        target.tvBalance = null;
        target.tvDeviceInfo = null;
        target.tvToRecharge = null;
        target.btConfirm = null;
        target.tvConnectionHintThree = null;
        target.tvConnected = null;
        target.tvCountdown = null;
        target.timeHourView = null;
        target.timeMinView = null;
        target.tvPriceTime = null;
        target.tvPlayMoney = null;
        target.realitityPlayMoney = null;
        target.tvSelectChargeDevice = null;
        target.charge_time_top_title = null;
        target.imageFastChargeOwn = null;
        target.linearLayout_fast_over = null;
        target.tvChargingSock = null;
        target.tv_charge_port = null;
    }
}
