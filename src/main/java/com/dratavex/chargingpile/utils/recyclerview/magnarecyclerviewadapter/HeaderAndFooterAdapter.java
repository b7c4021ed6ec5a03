/*
 * Shows header views, the wrapped data rows and footer views in one list by giving every header
 * and footer its own view type. getItemViewType works out which region a position falls in.
 * onCreateViewHolder returns the stored View for a header or footer type. onBindViewHolder skips
 * headers and footers and shifts data positions down by the header count before the base class
 * binds them.
 */
package com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部、尾部 View 的通用适配器：位置依次为头部、数据、尾部，convert 收到的是数据下标
 */
public abstract class HeaderAndFooterAdapter<T> extends RcyBaseAdapterHelper<T> {

    /**
     * Header i gets type 100000 + i and footer i gets 200000 + i, so the type alone tells
     * onCreateViewHolder which stored View to return. All data rows share type 0.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER_BASE = 100000;
    private static final int TYPE_FOOTER_BASE = 200000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    public HeaderAndFooterAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // Each add refreshes the whole list, because every position after the new view moves.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    private int getDataCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getDataCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return TYPE_HEADER_BASE + position;
        }
        // Example with 2 headers, 5 data rows and 1 footer (8 items): position 1 gives type
        // 100001; position 6 gives footerIndex -1 and so type 0; position 7 gives footerIndex 0
        // and type 200000.
        int footerIndex = position - getHeadersCount() - getDataCount();
        if (footerIndex >= 0) {
            return TYPE_FOOTER_BASE + footerIndex;
        }
        return TYPE_ITEM;
    }

    @Override
    public RcyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types are checked first because they also lie above the header base.
        if (viewType >= TYPE_FOOTER_BASE) {
            return new RcyBaseHolder(detach(mFooterViews.get(viewType - TYPE_FOOTER_BASE)));
        }
        if (viewType >= TYPE_HEADER_BASE) {
            return new RcyBaseHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER_BASE)));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RcyBaseHolder holder, int position) {
        // Header and footer views carry their own content; only data rows go through convert.
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        // In the example above, position 3 reaches convert as data index 1.
        super.onBindViewHolder(holder, position - getHeadersCount());
    }

    /**
     * 头部/尾部 View 布局参数改为 RecyclerView 的，并从旧父布局移除
     */
    private View detach(View view) {
        // A View can have only one parent, so it is taken out of any earlier parent before
        // RecyclerView adds it. Its width and height are kept; with no layout params it defaults
        // to match-parent width and wrap-content height.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        return view;
    }
}
