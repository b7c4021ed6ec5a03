/*
 * Binds seven view fields of a CustomerServiceUnlinkActivity, including the scan icon and the
 * scan-again text, to views under a source view, and releases them in unbind. Each lookup goes by
 * id through findRequiredViewAsType, which casts to the field's declared type. unbind clears the
 * target reference before the fields, so a second call throws IllegalStateException instead of
 * touching a released activity.
 */
package com.dratavex.chargingpile.app.customerservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.ClearableEditText;

public class CustomerServiceUnlinkActivity_ViewBinding implements Unbinder {
  private CustomerServiceUnlinkActivity target;

  @UiThread
  public CustomerServiceUnlinkActivity_ViewBinding(CustomerServiceUnlinkActivity target,
      View source) {
    this.target = target;

    // et_divice_number is looked up as an AppCompatEditText to match the activity's field, so a
    // layout where that view has another type fails when binding.
    target.etDiviceNumber = Utils.findRequiredViewAsType(source, R.id.et_divice_number, "field 'etDiviceNumber'", AppCompatEditText.class);
    target.etException = Utils.findRequiredViewAsType(source, R.id.et_exception, "field 'etException'", ClearableEditText.class);
    target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
    target.tvCanInput = Utils.findRequiredViewAsType(source, R.id.tv_can_input, "field 'tvCanInput'", TextView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", AppCompatButton.class);
    target.tvChargScanAgain = Utils.findRequiredViewAsType(source, R.id.tv_charg_scan_again, "field 'tvChargScanAgain'", AppCompatTextView.class);
    target.ivscanicon = Utils.findRequiredViewAsType(source, R.id.iv_scan_icon, "field 'ivscanicon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceUnlinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so adding a bound view means editing both
    // lists.
    target.etDiviceNumber = null;
    target.etException = null;
    target.ryView = null;
    target.tvCanInput = null;
    target.btSubmit = null;
    target.tvChargScanAgain = null;
    target.ivscanicon = null;
  }
}
