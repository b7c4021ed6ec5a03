/*
 * Connects BalanceDetailActivity's three annotated view fields to views in its inflated layout,
 * and disconnects them again. The constructor looks up each id under the source view and fails if
 * a view is missing or has another type. unbind nulls the same fields and can run only once per
 * binding.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.recyclerview.LoadMoreRecyclerView;
import com.dratavex.chargingpile.widget.CommonSwipeRefreshLayout;
import com.dratavex.chargingpile.widget.ErrorInfoLayout;

public class BalanceDetailActivity_ViewBinding implements Unbinder {
  private BalanceDetailActivity target;

  @UiThread
  public BalanceDetailActivity_ViewBinding(BalanceDetailActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", LoadMoreRecyclerView.class);
    target.swiperefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh_layout, "field 'swiperefreshLayout'", CommonSwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ErrorInfoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceDetailActivity target = this.target;
    // target is cleared just below, so a second unbind call throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.swiperefreshLayout = null;
    target.emptyView = null;
  }
}
