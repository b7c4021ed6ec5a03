/*
 * Connects a ChargingRecoringActivity to its list, swipe-refresh and error views and later
 * releases them. The constructor looks up each view by id under source and assigns it to the
 * activity's field. unbind clears the same fields and may be called only once.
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

public class ChargingRecoringActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees that and throws IllegalStateException.
   */
  private ChargingRecoringActivity target;

  @UiThread
  public ChargingRecoringActivity_ViewBinding(ChargingRecoringActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, and the message names the field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", LoadMoreRecyclerView.class);
    target.swiperefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh_layout, "field 'swiperefreshLayout'", CommonSwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ErrorInfoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingRecoringActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.swiperefreshLayout = null;
    target.emptyView = null;
  }
}
