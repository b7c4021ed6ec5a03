/*
 * Item decoration that reserves space to the right of and below each grid cell in getItemOffsets,
 * then paints the divider Drawable into that space in onDraw. Both steps use the same column and
 * row tests. These tests work only from the adapter position and the span count, so every cell is
 * treated as one span wide.
 */
package com.dratavex.chargingpile.utils.recyclerview.recyclerviewDecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个格子右侧与下方画 divider（最后一列不画右侧，最后一行不画下方）。
 * spanCount 为 0 时取 GridLayoutManager 的列数。
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final Drawable mDivider;

    public GridDivider(int spanCount, Drawable divider) {
        mSpanCount = spanCount;
        mDivider = divider;
    }

    private int dividerWidth() {
        // A divider with no intrinsic size still gets 1 pixel, so a plain colour drawable remains
        // visible.
        return Math.max(mDivider.getIntrinsicWidth(), 1);
    }

    private int dividerHeight() {
        return Math.max(mDivider.getIntrinsicHeight(), 1);
    }

    private int spanCount(RecyclerView parent) {
        // When no span count was given, the layout manager must be a GridLayoutManager, or the
        // cast throws.
        return mSpanCount > 0 ? mSpanCount : ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
    }

    private boolean isLastColumn(int position, int spanCount) {
        // Positions count from 0 across the rows, so with 3 columns, positions 2, 5 and 8 end a
        // row.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int itemCount, int spanCount) {
        // The row count rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, so positions 6
        // and up are in the last row.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed, or not yet bound, has no adapter position and gets no offset.
        if (position == RecyclerView.NO_POSITION || mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int itemCount = state.getItemCount();
        int spanCount = spanCount(parent);
        // Offsets go only on the right and bottom; left and top stay 0, so each divider belongs to
        // the cell before it.
        outRect.set(0, 0,
                isLastColumn(position, spanCount) ? 0 : dividerWidth(),
                isLastRow(position, itemCount, spanCount) ? 0 : dividerHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int itemCount = state.getItemCount();
        int spanCount = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastColumn(position, spanCount)) {
                // The vertical line starts just past the child's right margin and runs down past
                // its bottom margin.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, child.getTop(), left + dividerWidth(), child.getBottom() + params.bottomMargin);
                mDivider.draw(c);
            }
            if (!isLastRow(position, itemCount, spanCount)) {
                int top = child.getBottom() + params.bottomMargin;
                // The horizontal line is one divider width longer than the cell, so it also covers
                // the corner where it meets the vertical line.
                mDivider.setBounds(child.getLeft(), top, child.getRight() + params.rightMargin + dividerWidth(), top + dividerHeight());
                mDivider.draw(c);
            }
        }
    }
}
