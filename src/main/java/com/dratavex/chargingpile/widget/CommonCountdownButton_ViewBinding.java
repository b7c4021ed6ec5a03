/*
 * Fills the countdown view's button field from its inflated layout and clears it again;
 * ButterKnife.bind finds this class by its name and builds it. The lookup fails with an exception
 * if the id is missing or is not a Button, and a second unbind throws.
 */
package com.dratavex.chargingpile.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;

public class CommonCountdownButton_ViewBinding implements Unbinder {
  private CommonCountdownButton target;

  @UiThread
  public CommonCountdownButton_ViewBinding(CommonCountdownButton target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCountdownButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
