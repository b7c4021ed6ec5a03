/*
 * Reads the theme's listDivider drawable and passes it to GridDivider with a span count of 0, so
 * the column count is read from the RecyclerView's GridLayoutManager on every layout and draw.
 */
package com.dratavex.chargingpile.widget.recyclerviewItemdecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.dratavex.chargingpile.utils.recyclerview.recyclerviewDecoration.GridDivider;

/**
 * 网格分割线：主题的 listDivider，列数取自 GridLayoutManager
 */
public class DividerGridItemDecoration extends GridDivider {

    public DividerGridItemDecoration(Context context) {
        super(0, listDivider(context));
    }

    private static Drawable listDivider(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        // The TypedArray is recycled once the drawable has been read. If the theme has no
        // listDivider, the drawable is null and GridDivider adds no offsets and draws nothing.
        a.recycle();
        return divider;
    }
}
