/*
 * Binds the five views of the other-issue customer-service screen to the @BindView fields of
 * CustomerServiceOtherActivity, and releases them again. The constructor looks up each id under
 * source and checks its type. unbind sets the same fields and the stored target to null, and
 * throws if the bindings were already cleared.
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

public class CustomerServiceOtherActivity_ViewBinding implements Unbinder {
    private CustomerServiceOtherActivity target;

    @UiThread
    public CustomerServiceOtherActivity_ViewBinding(CustomerServiceOtherActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another type, raises an exception that names the quoted
        // field, so the layout must hold all five ids.
        target.etDiviceNumber = Utils.findRequiredViewAsType(source, R.id.et_divice_number, "field 'etDiviceNumber'", ClearableEditText.class);
        target.etException = Utils.findRequiredViewAsType(source, R.id.et_exception, "field 'etException'", ClearableEditText.class);
        target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
        target.tvCanInput = Utils.findRequiredViewAsType(source, R.id.tv_can_input, "field 'tvCanInput'", TextView.class);
        target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerServiceOtherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null here makes any later unbind fail the check above.
        this.target = null;

        target.etDiviceNumber = null;
        target.etException = null;
        target.ryView = null;
        target.tvCanInput = null;
        target.btSubmit = null;
    }
}
