/*
 * Connects the view fields of a CustomerServiceQrcodeActivity to views found under a given root
 * view, and clears them again. The constructor looks up five views by id and casts each to its
 * field's type, and unbind nulls those same five fields. The target reference is dropped before
 * the fields are cleared, so a second unbind throws IllegalStateException instead of running
 * twice.
 */
package com.dratavex.chargingpile.app.customerservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.ClearableEditText;

public class CustomerServiceQrcodeActivity_ViewBinding implements Unbinder {
  private CustomerServiceQrcodeActivity target;

  @UiThread
  public CustomerServiceQrcodeActivity_ViewBinding(CustomerServiceQrcodeActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from source or the
    // view has another type, so the layout must hold all five ids with matching view classes.
    target.etDiviceNumber = Utils.findRequiredViewAsType(source, R.id.et_divice_number, "field 'etDiviceNumber'", ClearableEditText.class);
    target.etException = Utils.findRequiredViewAsType(source, R.id.et_exception, "field 'etException'", ClearableEditText.class);
    target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
    target.tvCanInput = Utils.findRequiredViewAsType(source, R.id.tv_can_input, "field 'tvCanInput'", TextView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceQrcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDiviceNumber = null;
    target.etException = null;
    target.ryView = null;
    target.tvCanInput = null;
    target.btSubmit = null;
  }
}
