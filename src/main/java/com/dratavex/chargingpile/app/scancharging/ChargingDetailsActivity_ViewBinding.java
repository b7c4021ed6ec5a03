/*
 * Connects the views of ChargingDetailsActivity to its fields and releases them again. The
 * constructor looks up each view by resource id under the given root view and stores it in the
 * matching field of the activity. unbind later sets every one of those fields back to null. The
 * binding keeps the activity only until unbind runs, so unbind works once and a second call
 * throws.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.ChargeCountdownView;
import com.dratavex.chargingpile.widget.ChargeStatusView;
import com.dratavex.chargingpile.widget.ErrorInfoLayout;

public class ChargingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private ChargingDetailsActivity target;

  /**
   * source is the root view that is searched. If a required view is missing or has another type,
   * findRequiredViewAsType throws at that lookup. The fields assigned before it stay set and the
   * later ones stay unset.
   */
  @UiThread
  public ChargingDetailsActivity_ViewBinding(ChargingDetailsActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when this lookup fails. The class
    // argument is the type the found view is cast to.
    target.chargeStatusView = Utils.findRequiredViewAsType(source, R.id.charge_status_view, "field 'chargeStatusView'", ChargeStatusView.class);
    target.tvChargeStatus = Utils.findRequiredViewAsType(source, R.id.tv_charge_status, "field 'tvChargeStatus'", AppCompatTextView.class);
    target.chargeCountdownView = Utils.findRequiredViewAsType(source, R.id.charge_countdown_view, "field 'chargeCountdownView'", ChargeCountdownView.class);
    target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", AppCompatTextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", AppCompatTextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", AppCompatTextView.class);
    target.tvPurchaseTime = Utils.findRequiredViewAsType(source, R.id.tv_purchase_time, "field 'tvPurchaseTime'", AppCompatTextView.class);
    target.tvOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_order_sum, "field 'tvOrderSum'", AppCompatTextView.class);
    target.btComplete = Utils.findRequiredViewAsType(source, R.id.bt_complete, "field 'btComplete'", Button.class);
    // The field name and the layout id differ here (erorLayout vs error_layout). Renaming either
    // one means changing this lookup and its matching line in unbind.
    target.erorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'erorLayout'", ErrorInfoLayout.class);
    target.tvChargePort = Utils.findRequiredViewAsType(source, R.id.tv_charge_port, "field 'tvChargePort'", AppCompatTextView.class);
    // Ids come from the layout and are not derived from field names. For example, linearlayoutPort
    // binds linearlayout_tv_charge_port and linearlayoutPortFinish binds
    // linearlayout_tv_charge_finish.
    target.linearlayoutPort = Utils.findRequiredViewAsType(source, R.id.linearlayout_tv_charge_port, "field 'linearlayoutPort'", LinearLayout.class);
    target.linearlayoutPortFinish = Utils.findRequiredViewAsType(source, R.id.linearlayout_tv_charge_finish, "field 'linearlayoutPortFinish'", LinearLayout.class);
    target.tvEndCharge = Utils.findRequiredViewAsType(source, R.id.tv_end_charge, "field 'tvEndCharge'", AppCompatTextView.class);
    target.relativeLayoutEndTime = Utils.findRequiredViewAsType(source, R.id.relativeLayout_end_time, "field 'relativeLayoutEndTime'", RelativeLayout.class);
    target.relativeLayoutOrderSum = Utils.findRequiredViewAsType(source, R.id.relativeLayout_tv_order_sum, "field 'relativeLayoutOrderSum'", RelativeLayout.class);
    target.tvStopTint = Utils.findRequiredViewAsType(source, R.id.text_stop_charge_tint, "field 'tvStopTint'", AppCompatTextView.class);
    target.chargingRules = Utils.findRequiredViewAsType(source, R.id.charging_rules, "field 'chargingRules'", LinearLayout.class);
    target.tv_charge_port_error = Utils.findRequiredViewAsType(source, R.id.tv_charge_port_error, "field 'tv_charge_port_error'", AppCompatTextView.class);
    target.reActualCharging_time = Utils.findRequiredViewAsType(source, R.id.relativeLayout_actual_charging_time, "field 'reActualCharging_time'", RelativeLayout.class);
    // The ids text_actual_chargin_time and text_actual_chargin_money must match the layout
    // exactly. Otherwise these lookups throw when the screen is bound.
    target.tvActualCharging_time = Utils.findRequiredViewAsType(source, R.id.text_actual_chargin_time, "field 'tvActualCharging_time'", AppCompatTextView.class);
    target.reActualCharging_money = Utils.findRequiredViewAsType(source, R.id.relativeLayout_actual_charging_money, "field 'reActualCharging_money'", RelativeLayout.class);
    target.tvActualCharging_money = Utils.findRequiredViewAsType(source, R.id.text_actual_chargin_money, "field 'tvActualCharging_money'", AppCompatTextView.class);
    target.reActualCharging_socket = Utils.findRequiredViewAsType(source, R.id.relativeLayout_chargeing_socket, "field 'reActualCharging_socket'", RelativeLayout.class);
    target.tvActualCharging_socket = Utils.findRequiredViewAsType(source, R.id.tv_order_sum_socket, "field 'tvActualCharging_socket'", AppCompatTextView.class);
    target.tv_quick_order_sum_socket = Utils.findRequiredViewAsType(source, R.id.tv_quick_order_sum_socket, "field 'tv_quick_order_sum_socket'", AppCompatTextView.class);
    target.tvHelp1 = Utils.findRequiredViewAsType(source, R.id.tv_help1, "field 'tvHelp1'", AppCompatTextView.class);
    target.realitivity = Utils.findRequiredViewAsType(source, R.id.realitivity, "field 'realitivity'", RelativeLayout.class);
    target.realitivity2 = Utils.findRequiredViewAsType(source, R.id.realitivity2, "field 'realitivity2'", RelativeLayout.class);
    target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", AppCompatTextView.class);
    target.charging_name = Utils.findRequiredViewAsType(source, R.id.charging_name, "field 'charging_name'", AppCompatTextView.class);
    target.tv_charging_rule_time = Utils.findRequiredViewAsType(source, R.id.tv_charging_rule_time, "field 'tv_charging_rule_time'", AppCompatTextView.class);
    target.tv_charging_rule_time2 = Utils.findRequiredViewAsType(source, R.id.tv_charging_rule_time2, "field 'tv_charging_rule_time2'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingDetailsActivity target = this.target;
    // A null target means unbind already ran. Calling it again fails fast rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first. If a later line failed, a retry would still hit the guard
    // above instead of running twice.
    this.target = null;

    // This list must mirror the 33 assignments in the constructor. A field added there must also
    // be nulled here, or the activity keeps holding that view after unbind.
    target.chargeStatusView = null;
    target.tvChargeStatus = null;
    target.chargeCountdownView = null;
    target.tvDeviceNumber = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvPurchaseTime = null;
    target.tvOrderSum = null;
    target.btComplete = null;
    target.erorLayout = null;
    target.tvChargePort = null;
    target.linearlayoutPort = null;
    target.linearlayoutPortFinish = null;
    target.tvEndCharge = null;
    target.relativeLayoutEndTime = null;
    target.relativeLayoutOrderSum = null;
    target.tvStopTint = null;
    target.chargingRules = null;
    target.tv_charge_port_error = null;
    target.reActualCharging_time = null;
    target.tvActualCharging_time = null;
    target.reActualCharging_money = null;
    target.tvActualCharging_money = null;
    target.reActualCharging_socket = null;
    target.tvActualCharging_socket = null;
    target.tv_quick_order_sum_socket = null;
    target.tvHelp1 = null;
    target.realitivity = null;
    target.realitivity2 = null;
    target.order_number = null;
    target.charging_name = null;
    target.tv_charging_rule_time = null;
    target.tv_charging_rule_time2 = null;
  }
}
