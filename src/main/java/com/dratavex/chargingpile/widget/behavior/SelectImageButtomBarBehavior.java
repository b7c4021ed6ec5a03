/*
 * Pushes the attached view down by however far an AppBarLayout inside the same CoordinatorLayout
 * has scrolled upward.
 */
package com.dratavex.chargingpile.widget.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class SelectImageButtomBarBehavior extends CoordinatorLayout.Behavior<View> {
    public SelectImageButtomBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // An app bar at top -120 gives a translation of 120 pixels; at top 0 the child returns to
        // its laid-out place.
        child.setTranslationY(Math.abs(dependency.getTop()));
        return true;
    }
}
