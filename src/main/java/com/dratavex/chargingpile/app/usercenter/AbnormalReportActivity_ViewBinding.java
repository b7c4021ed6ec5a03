package com.dratavex.chargingpile.app.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.ClearableEditText;

/**
 * Binds the four widget fields of AbnormalReportActivity to views found in the given layout, and
 * unbind sets them back to null. The constructor runs on the UI thread once the layout exists, and
 * unbind can be called only once.
 */
public class AbnormalReportActivity_ViewBinding implements Unbinder {
    private AbnormalReportActivity activity;

    @UiThread
    public AbnormalReportActivity_ViewBinding(AbnormalReportActivity activity, View view) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so a layout change fails at bind time rather than later.
        activity.etDiviceNumber = Utils.findRequiredViewAsType(view, R.id.et_divice_number, "field 'etDiviceNumber'", ClearableEditText.class);
        activity.etException = Utils.findRequiredViewAsType(view, R.id.et_exception, "field 'etException'", ClearableEditText.class);
        activity.ryView = Utils.findRequiredViewAsType(view, R.id.ry_view, "field 'ryView'", RecyclerView.class);
        activity.btSubmit = Utils.findRequiredViewAsType(view, R.id.bt_submit, "field 'btSubmit'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AbnormalReportActivity target = activity;
        // A second unbind throws, because the first call clears the activity reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Drops the activity's references to the bound views.
        target.etDiviceNumber = null;
        target.etException = null;
        target.ryView = null;
        target.btSubmit = null;
    }
}
