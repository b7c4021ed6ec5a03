/*
 * Binds the nine views of the charging customer-service screen to fields of
 * CustomerServiceChargingActivity, and later releases them. The constructor looks up each id under
 * source, checks the view against the field's type, and stores it on the target. unbind later sets
 * the same nine fields to null. The two calls must come as a pair: the constructor stores the
 * target that unbind needs, and a second unbind throws.
 */
package com.dratavex.chargingpile.app.customerservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.ClearableEditText;

public class CustomerServiceChargingActivity_ViewBinding implements Unbinder {
    private CustomerServiceChargingActivity target;

    @UiThread
    public CustomerServiceChargingActivity_ViewBinding(CustomerServiceChargingActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception that names the quoted field if the id is not under
        // source or the view has another type. The layout must therefore hold all nine ids, or
        // binding stops at the first missing one.
        target.etDiviceNumber = Utils.findRequiredViewAsType(source, R.id.et_divice_number, "field 'etDiviceNumber'", ClearableEditText.class);
        target.etException = Utils.findRequiredViewAsType(source, R.id.et_exception, "field 'etException'", ClearableEditText.class);
        target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
        target.tvCanInput = Utils.findRequiredViewAsType(source, R.id.tv_can_input, "field 'tvCanInput'", TextView.class);
        target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", AppCompatButton.class);
        target.tvCustomerServiceNo = Utils.findRequiredViewAsType(source, R.id.tv_customer_service_no, "field 'tvCustomerServiceNo'", AppCompatTextView.class);
        target.tvCustomerServiceStarttime = Utils.findRequiredViewAsType(source, R.id.tv_customer_service_starttime, "field 'tvCustomerServiceStarttime'", AppCompatTextView.class);
        target.tvCustomerServiceEndtime = Utils.findRequiredViewAsType(source, R.id.tv_customer_service_endtime, "field 'tvCustomerServiceEndtime'", AppCompatTextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerServiceChargingActivity target = this.target;
        // The target is read and checked before this.target is set to null, so a second unbind
        // meets a null target here and throws instead of silently nulling nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the activity object itself is released by dropping
        // this.target above.
        target.etDiviceNumber = null;
        target.etException = null;
        target.ryView = null;
        target.tvCanInput = null;
        target.btSubmit = null;
        target.tvCustomerServiceNo = null;
        target.tvCustomerServiceStarttime = null;
        target.tvCustomerServiceEndtime = null;
        target.scrollView = null;
    }
}
