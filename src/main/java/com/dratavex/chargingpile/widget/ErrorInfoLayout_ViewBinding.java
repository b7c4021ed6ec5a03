/*
 * ButterKnife binding for ErrorInfoLayout. The constructor finds the swipe-refresh view in source
 * by its id and stores it in the target's field, failing if that view is absent or of another
 * type. unbind() clears both that field and the target, so a second unbind throws.
 */
package com.dratavex.chargingpile.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;

public class ErrorInfoLayout_ViewBinding implements Unbinder {
  private ErrorInfoLayout target;

  @UiThread
  public ErrorInfoLayout_ViewBinding(ErrorInfoLayout target, View source) {
    this.target = target;

    target.swiperefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh_layout, "field 'swiperefreshLayout'", CommonSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorInfoLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshLayout = null;
  }
}
