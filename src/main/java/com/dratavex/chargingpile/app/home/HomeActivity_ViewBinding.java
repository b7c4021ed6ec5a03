/*
 * Butter Knife binding for HomeActivity: the constructor looks up eight views in the source view
 * by id and assigns them to the activity's fields, and unbind clears those fields and its
 * reference to the activity. unbind may run only once after construction; a second call throws.
 */
package com.dratavex.chargingpile.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.ResizableImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and held only until unbind; null marks the bindings as already cleared.
   */
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so a layout change breaks binding at once instead of leaving a null field.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageViewHomeReload = Utils.findRequiredViewAsType(source, R.id.imageView_home_reload, "field 'imageViewHomeReload'", AppCompatImageView.class);
    target.imageViewHomeRelocation = Utils.findRequiredViewAsType(source, R.id.imageView_home_relocation, "field 'imageViewHomeRelocation'", AppCompatImageView.class);
    target.textViewScanCharging = Utils.findRequiredViewAsType(source, R.id.textView_scan_charging, "field 'textViewScanCharging'", AutoCompleteTextView.class);
    target.imageViewHomeShare = Utils.findRequiredViewAsType(source, R.id.imageView_home_share, "field 'imageViewHomeShare'", ResizableImageView.class);
    target.imageViewHomeCustomerService = Utils.findRequiredViewAsType(source, R.id.imageView_home_customer_service, "field 'imageViewHomeCustomerService'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind hits the null check and
    // throws.
    this.target = null;

    target.mapView = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.imageViewHomeReload = null;
    target.imageViewHomeRelocation = null;
    target.textViewScanCharging = null;
    target.imageViewHomeShare = null;
    target.imageViewHomeCustomerService = null;
  }
}
