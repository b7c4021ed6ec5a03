// Stand-in for the PageIndicatorView library's indicator (com.rd.pageindicatorview.view.PageIndicatorView):
// a view drawing one dot per page of its ViewPager, the selected page's dot highlighted, following the
// pager's page changes and adapter changes.
package com.rd.pageindicatorview.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    /**
     * Dot size, gap and colours are fixed; the library reads them from piv_radius, piv_padding and
     * its colour attributes, which these constructors ignore.
     */
    private static final int RADIUS_DP = 4;
    private static final int PADDING_DP = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private ViewPager viewPager;
    private PagerAdapter observedAdapter;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateFromPager();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The selection jumps straight to the new dot; the library animates the change as the
            // pager scrolls.
            setSelection(position);
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            updateFromPager();
        }
    };

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Follows the pager: one dot per page, the current page selected. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterChangeListener);
        }
        updateFromPager();
    }

    private void setSelection(int position) {
        selection = Math.max(0, Math.min(position, count - 1));
        invalidate();
    }

    private void updateFromPager() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        if (observedAdapter != adapter) {
            if (observedAdapter != null) observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = adapter;
            if (adapter != null) adapter.registerDataSetObserver(adapterObserver);
        }
        count = adapter != null ? adapter.getCount() : 0;
        selection = viewPager != null ? viewPager.getCurrentItem() : 0;
        setSelection(selection);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int diameter = (int) (2 * RADIUS_DP * density);
        int width = count * diameter + Math.max(0, count - 1) * (int) (PADDING_DP * density)
                + getPaddingLeft() + getPaddingRight();
        int height = diameter + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) return;
        float density = getResources().getDisplayMetrics().density;
        float radius = RADIUS_DP * density;
        float step = 2 * radius + PADDING_DP * density;
        float total = count * 2 * radius + (count - 1) * PADDING_DP * density;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.rgb(0x2D, 0xD4, 0x6D) : Color.rgb(0xCC, 0xCC, 0xCC));
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
