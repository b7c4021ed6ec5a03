/*
 * Computes item spacing for a StaggeredGridLayoutManager. Every item gets one leading and one
 * trailing spacing, and only items in the first row or column and in the last span get the extra
 * outer edge, so each gap between items receives a single spacing value. Drawing does nothing.
 */
package com.dratavex.chargingpile.utils.recyclerview.recyclerviewDecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class StaggeredGridItemDecoration extends BaseItemDecoration {
    public StaggeredGridItemDecoration(int horizontalSpacing, int verticalSpacing, int color) {
        super(horizontalSpacing, verticalSpacing, color);

    }

    @Override
    void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both casts assume the RecyclerView uses a StaggeredGridLayoutManager; any other manager
        // throws ClassCastException.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent
                .getLayoutManager();
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view
                .getLayoutParams();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();

        // A full-span item counts as filling every span, so it is in the first row only at
        // position 0 and it always touches the last span.
        int spanSize = 1;
        if (params.isFullSpan()) {
            spanSize = layoutManager.getSpanCount();
        }
        if (layoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
            // 第一行的条目设置上边的间距
            if (childAdapterPosition + spanSize - 1 < spanCount) {
                // With 3 spans, positions 0 to 2 pass the test (2 + 1 - 1 < 3) and get top
                // spacing; position 3 gives 3 < 3 and does not.
                outRect.top = verticalSpacing;
            }
            // Only the item whose span range ends at the last span gets the right edge, so the
            // spaces between columns come from each item's left offset alone.
            if (params.getSpanIndex() + spanSize == spanCount) {
                outRect.right = horizontalSpacing;
            }
            outRect.bottom = verticalSpacing;
            outRect.left = horizontalSpacing;

        } else {
            // 第一列的条目设置左边的间距
            if (childAdapterPosition + spanSize - 1 < spanCount) {
                outRect.left = horizontalSpacing;

            }

            if (params.getSpanIndex() + spanSize == spanCount) {
                outRect.bottom = verticalSpacing;
            }

            outRect.right = horizontalSpacing;
            outRect.top = verticalSpacing;

        }
    }
}
