package com.dratavex.chargingpile.utils.recyclerview.recyclerviewDecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个格子右侧与下方画 divider（最后一列不画右侧，最后一行不画下方）
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final Drawable mDivider;

    public GridDivider(int spanCount, Drawable divider) {
        mSpanCount = spanCount;
        mDivider = divider;
    }

    private int dividerWidth() {
        return Math.max(mDivider.getIntrinsicWidth(), 1);
    }

    private int dividerHeight() {
        return Math.max(mDivider.getIntrinsicHeight(), 1);
    }

    private boolean isLastColumn(int position) {
        return (position + 1) % mSpanCount == 0;
    }

    private boolean isLastRow(int position, int itemCount) {
        int rows = (itemCount + mSpanCount - 1) / mSpanCount;
        return position / mSpanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int itemCount = state.getItemCount();
        outRect.set(0, 0,
                isLastColumn(position) ? 0 : dividerWidth(),
                isLastRow(position, itemCount) ? 0 : dividerHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastColumn(position)) {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, child.getTop(), left + dividerWidth(), child.getBottom() + params.bottomMargin);
                mDivider.draw(c);
            }
            if (!isLastRow(position, itemCount)) {
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(child.getLeft(), top, child.getRight() + params.rightMargin + dividerWidth(), top + dividerHeight());
                mDivider.draw(c);
            }
        }
    }
}
