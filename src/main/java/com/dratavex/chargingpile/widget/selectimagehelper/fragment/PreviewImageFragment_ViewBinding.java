/*
 * Connects a PreviewImageFragment's view fields to views in an inflated layout, and later releases
 * them. The constructor looks up each required view by id inside the given root view and casts it
 * to the field's type. unbind then sets every one of those fields to null and drops its own
 * target, so the two calls form a one-time pair. The binding holds no other state, and a second
 * unbind is rejected.
 */
package com.dratavex.chargingpile.widget.selectimagehelper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;

public class PreviewImageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private PreviewImageFragment target;

  @UiThread
  public PreviewImageFragment_ViewBinding(PreviewImageFragment target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is absent from the
    // layout or the view has a different type.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'checkBox'", AppCompatCheckBox.class);
    target.rlAnimParent = Utils.findRequiredViewAsType(source, R.id.rl_anim_parent, "field 'rlAnimParent'", RelativeLayout.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ivDelect = Utils.findRequiredViewAsType(source, R.id.iv_delect, "field 'ivDelect'", AppCompatImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AppCompatTextView.class);
    target.btComfirm = Utils.findRequiredViewAsType(source, R.id.bt_comfirm, "field 'btComfirm'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewImageFragment target = this.target;
    // Clearing is allowed only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding keeps no reference to the fragment
    // after unbind.
    this.target = null;

    target.checkBox = null;
    target.rlAnimParent = null;
    target.tvSelect = null;
    target.recyclerview = null;
    target.ivDelect = null;
    target.toolbarTitle = null;
    target.btComfirm = null;
    target.toolbar = null;
  }
}
