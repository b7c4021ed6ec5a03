/*
 * Binds the activity's view fields to the views under a given root by resource id, and clears them
 * again. The constructor looks up each id with findRequiredViewAsType, which throws if a view is
 * missing or of the wrong type and names the field in its message. Once it returns, every bound
 * field the activity reads is set. unbind drops the activity reference first and then nulls each
 * field, so a second call throws IllegalStateException instead of clearing twice. Binding must
 * come before any activity code touches the views, and nothing should use them after unbind.
 */
package com.dratavex.chargingpile.app.delaychargetime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.AddChargeTimeSelectHourView;
import com.dratavex.chargingpile.widget.AddChargeTimeSelectMinView;
import com.dratavex.chargingpile.widget.ErrorInfoLayout;

public class DelayChargeTimeActivity_ViewBinding implements Unbinder {
  private DelayChargeTimeActivity target;

  @UiThread
  public DelayChargeTimeActivity_ViewBinding(DelayChargeTimeActivity target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ErrorInfoLayout.class);
    target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", AppCompatTextView.class);
    // The tv_time_left view is assigned to tvChargePort, matching the field's annotation in the
    // activity.
    target.tvChargePort = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvChargePort'", AppCompatTextView.class);
    target.tvTimePrice = Utils.findRequiredViewAsType(source, R.id.charge_price_and_time, "field 'tvTimePrice'", AppCompatTextView.class);
    target.chargeTimeSelectHour = Utils.findRequiredViewAsType(source, R.id.charge_time_select_hour, "field 'chargeTimeSelectHour'", AddChargeTimeSelectHourView.class);
    // The minute selector is bound even though the activity's step buttons are all read from the
    // hour view.
    target.chargeTimeSelectMin = Utils.findRequiredViewAsType(source, R.id.charge_time_select_min, "field 'chargeTimeSelectMin'", AddChargeTimeSelectMinView.class);
    target.tvChargePlayMoney = Utils.findRequiredViewAsType(source, R.id.tv_charge_play_money, "field 'tvChargePlayMoney'", AppCompatTextView.class);
    target.realitivityPlayMoney = Utils.findRequiredViewAsType(source, R.id.realitivity_play_money, "field 'realitivityPlayMoney'", RelativeLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", AppCompatTextView.class);
    target.tvToRecharge = Utils.findRequiredViewAsType(source, R.id.tv_to_recharge, "field 'tvToRecharge'", AppCompatTextView.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_charging_time, "field 'tvStartTime'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DelayChargeTimeActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.tvDeviceNumber = null;
    target.tvChargePort = null;
    target.tvTimePrice = null;
    target.chargeTimeSelectHour = null;
    target.chargeTimeSelectMin = null;
    target.tvChargePlayMoney = null;
    target.realitivityPlayMoney = null;
    target.tvBalance = null;
    target.tvToRecharge = null;
    target.btConfirm = null;
    target.tvStartTime = null;
  }
}
