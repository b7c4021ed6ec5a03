/*
 * Holds the spacing values and an optional divider colour for item decorations; subclasses supply
 * the offset and drawing logic through the two abstract methods. Those methods are package-private
 * and take the same arguments as RecyclerView's ItemDecoration callbacks.
 */
package com.dratavex.chargingpile.utils.recyclerview.recyclerviewDecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseItemDecoration {
    protected int horizontalSpacing;

    protected int verticalSpacing;

    protected Drawable mDivider;

    public BaseItemDecoration(int horizontalSpacing, int verticalSpacing, int color) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        // A colour value of 0 creates no drawable, so mDivider stays null.
        if (color != 0) mDivider = new ColorDrawable(color);
    }

    abstract void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state);

    abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);
}
