/*
 * Adds paged loading to a RecyclerView by appending a footer with a progress bar and a "load
 * completed" view to a HeaderAndFooterAdapter. When scrolling stops near the end and more data is
 * flagged, it shows the progress bar and calls the registered OnLoadMoreListener. The caller then
 * hides the bar with onDataInserted, finishLoading or cancelLoading, and calls updateLoadState to
 * set whether more pages exist and whether the completed view shows. setAdapter must run before
 * onDataInserted, since that uses the stored adapter.
 */
package com.dratavex.chargingpile.utils.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.HeaderAndFooterAdapter;

/**
 * <br> ClassName:   LoadMoreRecyclerView
 * <br> Description: 加载更多
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private Context mContext;

    private HeaderAndFooterAdapter headerFooterAdapter;

    /**
     * Starts false, so no load is triggered until updateLoadState reports that more data exists.
     */
    private boolean hasMore;

    private View footerView;
    private ProgressBar loadingProgress;
    private LinearLayout loadCompletedView;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Only a HeaderAndFooterAdapter is accepted because the footer must be added to it; the
        // footer is added before the adapter is attached, with both of its views hidden.
        if (adapter instanceof HeaderAndFooterAdapter) {
            headerFooterAdapter = (HeaderAndFooterAdapter) adapter;
            footerView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);

            loadingProgress = footerView.findViewById(R.id.footer_load_pb);
            loadCompletedView = footerView.findViewById(R.id.load_completed);

            loadingProgress.setVisibility(GONE);
            loadCompletedView.setVisibility(GONE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footerView.setLayoutParams(params);

            headerFooterAdapter.addFooterView(footerView);
            super.setAdapter(adapter);
        } else {
            throw new RuntimeException("必须使用 HeaderAndFooterAdapter 设置adapter");
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public OnLoadMoreListener loadMoreListener;

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (hasMore) {
                LayoutManager layoutManager = getLayoutManager();

                int lastVisibleItemPosition;

                // A staggered grid reports one last position per span, so the largest is used; any
                // other layout manager must be a LinearLayoutManager or a subclass of it, since it
                // is cast to one.
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                    ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(into);
                    lastVisibleItemPosition = findMax(into);
                } else if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                } else {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                }

                // Fires when the last fully visible item is within three of the end; with 20 items
                // the load starts once position 17 or later is fully visible.
                if (lastVisibleItemPosition >= layoutManager.getItemCount() - 3) {
                    // Nothing happens without a listener or without the footer that setAdapter
                    // creates; each later idle state near the end calls the listener again, since
                    // nothing here records a load in progress.
                    if (loadMoreListener != null && loadingProgress != null) {
                        loadingProgress.setVisibility(VISIBLE);
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        }
    }

    public void onDataInserted(int positionStart, int itemCount) {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(GONE);
        }

        // Positions are shifted by the header count before notifying. With one header,
        // inserting 10 items at 0 notifies positions 1 to 10.
        headerFooterAdapter.notifyItemRangeInserted(positionStart + headerFooterAdapter.getHeadersCount(), itemCount);
    }

    /**
     * Like cancelLoading, only hides the progress bar; neither changes hasMore or the completed
     * view.
     */
    public void finishLoading() {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(GONE);
        }
    }

    public void cancelLoading() {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(GONE);
        }
    }

    public void setLoadMoreCallBack(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Sets hasMore for later scroll checks; for example (false, 3) shows the completed view, while
     * (true, n) or (false, 1) hides it.
     */
    public void updateLoadState(boolean loadHasMore, int currentPage) {
        hasMore = loadHasMore;

        // Page 1 is a pull-down refresh: the "load completed" footer stays hidden then
        if (loadHasMore || currentPage == 1) {
            if (loadCompletedView != null) {
                loadCompletedView.setVisibility(GONE);
            }
        } else {
            if (loadCompletedView != null) {
                loadCompletedView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Returns the largest span position; for [14, 16, 15] it returns 16.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];

        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }

        return max;
    }
}
