/*
 * Butter Knife binding for MyMessageActivity: the constructor assigns six views from the source
 * view to the activity's fields by id, and unbind clears them once, throwing if it is called
 * again.
 */
package com.dratavex.chargingpile.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.recyclerview.LoadMoreRecyclerView;
import com.dratavex.chargingpile.widget.CommonSwipeRefreshLayout;
import com.dratavex.chargingpile.widget.ErrorInfoLayout;

public class MyMessageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private MyMessageActivity target;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", LoadMoreRecyclerView.class);
    target.swiperefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh_layout, "field 'swiperefreshLayout'", CommonSwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ErrorInfoLayout.class);
    target.headMessage_layout = Utils.findRequiredViewAsType(source, R.id.item_my_message_headview_layout, "field 'headMessage_layout'", RelativeLayout.class);
    // These two ids are bound from the activity layout; MyMessageActivity looks up the same ids
    // separately inside its inflated header row.
    target.tvTimeHeader = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'tvTimeHeader'", AppCompatTextView.class);
    target.tv_charge_content = Utils.findRequiredViewAsType(source, R.id.tv_charge_content, "field 'tv_charge_content'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind throw "Bindings already cleared."
    this.target = null;

    target.recyclerview = null;
    target.swiperefreshLayout = null;
    target.emptyView = null;
    target.headMessage_layout = null;
    target.tvTimeHeader = null;
    target.tv_charge_content = null;
  }
}
