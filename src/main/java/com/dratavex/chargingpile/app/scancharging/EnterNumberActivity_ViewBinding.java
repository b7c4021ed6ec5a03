/*
 * Connects etNumber and btConfirm of EnterNumberActivity to their views by resource id, throwing
 * if one is missing or has the wrong type. unbind nulls both fields and throws if called again.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.ClearableEditText;

public class EnterNumberActivity_ViewBinding implements Unbinder {
  private EnterNumberActivity target;

  @UiThread
  public EnterNumberActivity_ViewBinding(EnterNumberActivity target, View source) {
    this.target = target;

    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", ClearableEditText.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterNumberActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.btConfirm = null;
  }
}
