/*
 * Connects the three views of ChargingOrderSubmitSuccessActivity to its fields by resource id,
 * throwing if one is missing or has the wrong type. unbind nulls those fields again and throws if
 * called a second time.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;

public class ChargingOrderSubmitSuccessActivity_ViewBinding implements Unbinder {
  private ChargingOrderSubmitSuccessActivity target;

  @UiThread
  public ChargingOrderSubmitSuccessActivity_ViewBinding(ChargingOrderSubmitSuccessActivity target, View source) {
    this.target = target;

    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", AppCompatTextView.class);
    target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", AppCompatTextView.class);
    target.btComplete = Utils.findRequiredViewAsType(source, R.id.bt_complete, "field 'btComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingOrderSubmitSuccessActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayMoney = null;
    target.tvDeviceNumber = null;
    target.btComplete = null;
  }
}
