/*
 * Wires GuideActivity's three view fields to views found by id in the given root and clears them
 * again on unbind. The constructor must run before the activity uses the fields. A second unbind
 * is rejected with an exception.
 */
package com.dratavex.chargingpile.app.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.rd.pageindicatorview.view.PageIndicatorView;

public class GuideActivity_ViewBinding implements Unbinder {

    private GuideActivity activity;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity activity, View source) {
        this.activity = activity;

        // Each lookup fails if the view is missing or of a different type, so a layout change that
        // removes one of these ids breaks binding at construction.
        activity.viewpagerGuide = Utils.findRequiredViewAsType(source, R.id.viewpager_guide, "field 'viewpagerGuide'", ViewPager.class);
        activity.pagerIndicatorView = Utils.findRequiredViewAsType(source, R.id.pager_indicator_view, "field 'pagerIndicatorView'", PageIndicatorView.class);
        activity.btToHome = Utils.findRequiredViewAsType(source, R.id.bt_to_home, "field 'btToHome'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity activity = this.activity;
        if (activity == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored reference first makes any later unbind call hit the "already
        // cleared" exception above.
        this.activity = null;

        activity.viewpagerGuide = null;
        activity.pagerIndicatorView = null;
        activity.btToHome = null;
    }
}
