/*
 * Connects a BalanceRechargeActivity to its layout views and later releases them. The constructor
 * looks up each view by id under the given source view and assigns it to the matching field of the
 * target. unbind may then be called only once, and it clears those same fields so the activity no
 * longer holds the views.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.ErrorInfoLayout;

public class BalanceRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity. It becomes null after unbind, which is how a second
   * call is detected.
   */
  private BalanceRechargeActivity target;

  @UiThread
  public BalanceRechargeActivity_ViewBinding(BalanceRechargeActivity target, View source) {
    this.target = target;

    // Each lookup uses findRequiredViewAsType, which requires the id to exist under source with
    // the given type. The quoted field name appears in the failure message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ErrorInfoLayout.class);
    target.wechatPay = Utils.findRequiredViewAsType(source, R.id.realitivity_wechat_play, "field 'wechatPay'", RelativeLayout.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.realitivity_alipay, "field 'alipay'", RelativeLayout.class);
    target.wechatCheckbox = Utils.findRequiredViewAsType(source, R.id.wechat_checkbox, "field 'wechatCheckbox'", AppCompatCheckBox.class);
    target.aliCheckbox = Utils.findRequiredViewAsType(source, R.id.aliplay_checkbox, "field 'aliCheckbox'", AppCompatCheckBox.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", AppCompatButton.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceRechargeActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.emptyView = null;
    target.wechatPay = null;
    target.alipay = null;
    target.wechatCheckbox = null;
    target.aliCheckbox = null;
    target.btConfirm = null;
    target.tvProtocol = null;
  }
}
