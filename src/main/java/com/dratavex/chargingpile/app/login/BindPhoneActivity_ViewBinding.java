/*
 * Connects BindPhoneActivity's view fields to the inflated layout. The constructor looks up each
 * required view by id in source, checks its type and assigns it to the target; unbind sets those
 * fields back to null. A binding can be cleared only once, because a second unbind finds the
 * target reference already null and throws IllegalStateException.
 */
package com.dratavex.chargingpile.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.ClearableEditText;
import com.dratavex.chargingpile.widget.CommonCountdownButton;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error message when a view is missing or has the wrong
    // type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearableEditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", ClearableEditText.class);
    target.btGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.bt_get_verification_code, "field 'btGetVerificationCode'", CommonCountdownButton.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", AppCompatButton.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later unbind call fails at once.
    this.target = null;

    target.etPhone = null;
    target.etVerificationCode = null;
    target.btGetVerificationCode = null;
    target.btLogin = null;
    target.tvProtocol = null;
  }
}
