/*
 * Connects ScanChargingActivity's four view fields to the views in a given layout root, and clears
 * them again. The constructor looks up each id as a required view of the stated type. unbind nulls
 * the same four fields, and it works only once per binding object.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class ScanChargingActivity_ViewBinding implements Unbinder {
    private ScanChargingActivity target;

    @UiThread
    public ScanChargingActivity_ViewBinding(ScanChargingActivity target, View source) {
        this.target = target;

        // A required lookup fails when the id is missing from the layout or the view is not of the
        // given class. The quoted field name only labels that failure.
        target.tvEnterNumber = Utils.findRequiredViewAsType(source, R.id.tv_enter_number, "field 'tvEnterNumber'", AppCompatTextView.class);
        target.tvFlashlight = Utils.findRequiredViewAsType(source, R.id.tv_flashlight, "field 'tvFlashlight'", AppCompatTextView.class);
        target.tvHelpDescription = Utils.findRequiredViewAsType(source, R.id.tv_help_description, "field 'tvHelpDescription'", AppCompatTextView.class);
        target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ScannerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ScanChargingActivity target = this.target;
        // The target is cleared first, so a second unbind call throws instead of silently nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEnterNumber = null;
        target.tvFlashlight = null;
        target.tvHelpDescription = null;
        target.scannerView = null;
    }
}
