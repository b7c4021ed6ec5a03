/*
 * CoordinatorLayout whose nested scrolling can be switched off with setPassScrolling; it starts
 * enabled and then behaves like a plain CoordinatorLayout.
 */
package com.dratavex.chargingpile.widget.selectimagehelper.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class DisableableCoordinatorLayout extends CoordinatorLayout{
    private boolean passScrolling = true;

    public DisableableCoordinatorLayout(Context context) {
        super(context);
    }

    public DisableableCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableableCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // When the flag is false the superclass is not asked and every nested scroll from children
        // is refused, so no behaviour reacts to it.
        return passScrolling && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    public void setPassScrolling(boolean enable) {
        this.passScrolling = enable;
    }
}
