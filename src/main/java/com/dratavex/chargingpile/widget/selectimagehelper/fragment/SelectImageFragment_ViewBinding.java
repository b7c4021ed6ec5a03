/*
 * Connects SelectImageFragment's view fields to views in its inflated layout, and later releases
 * them. The constructor looks up each required view by id inside the given root view and casts it
 * to the field's type, including the custom DisableableCoordinatorLayout. unbind nulls every one
 * of those fields and its own target, so the binding can be cleared only once. The fragment's
 * field types and the layout's view types must agree, or lookup fails during binding.
 */
package com.dratavex.chargingpile.widget.selectimagehelper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.selectimagehelper.widget.DisableableCoordinatorLayout;

public class SelectImageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; null after unbind, which marks the binding as cleared.
   */
  private SelectImageFragment target;

  @UiThread
  public SelectImageFragment_ViewBinding(SelectImageFragment target, View source) {
    this.target = target;

    // Each description names its field in the error raised when that id is missing from the layout
    // or has a different view type.
    target.btComfirm = Utils.findRequiredViewAsType(source, R.id.bt_comfirm, "field 'btComfirm'", Button.class);
    target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
    target.tvCatalogue = Utils.findRequiredViewAsType(source, R.id.tv_catalogue, "field 'tvCatalogue'", TextView.class);
    target.ivArrows = Utils.findRequiredViewAsType(source, R.id.iv_arrows, "field 'ivArrows'", ImageView.class);
    target.rlShowPopup = Utils.findRequiredViewAsType(source, R.id.rl_show_popup, "field 'rlShowPopup'", RelativeLayout.class);
    target.btPerview = Utils.findRequiredViewAsType(source, R.id.bt_perview, "field 'btPerview'", Button.class);
    target.rlButtom = Utils.findRequiredViewAsType(source, R.id.rl_buttom, "field 'rlButtom'", RelativeLayout.class);
    target.rlTransparent = Utils.findRequiredViewAsType(source, R.id.rl_transparent, "field 'rlTransparent'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AppCompatTextView.class);
    // Bound as the custom coordinator type, so the fragment can call setPassScrolling on it.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", DisableableCoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageFragment target = this.target;
    // Rejects a repeated unbind instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so nothing here keeps the fragment reachable after
    // unbind.
    this.target = null;

    target.btComfirm = null;
    target.ryView = null;
    target.tvCatalogue = null;
    target.ivArrows = null;
    target.rlShowPopup = null;
    target.btPerview = null;
    target.rlButtom = null;
    target.rlTransparent = null;
    target.progressBar = null;
    target.toolbarTitle = null;
    target.rlParent = null;
    target.appBarLayout = null;
    target.toolbar = null;
  }
}
