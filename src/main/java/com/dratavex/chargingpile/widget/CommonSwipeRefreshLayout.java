/*
 * Swipe-to-refresh layout tinted with the app's green that checks connectivity before passing a
 * pull on to the caller's listener. When offline it stops the spinner and shows a network toast
 * instead of calling the listener.
 */
package com.dratavex.chargingpile.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.dratavex.chargingpile.R;
import com.dratavex.lib_utils.NetworkUtils;
import com.dratavex.lib_utils.ToastUtils;

public class CommonSwipeRefreshLayout extends SwipeRefreshLayout {

    public CommonSwipeRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.text_green));
    }

    private RefreshListener refreshListener;

    /**
     * A pull does nothing until this is called; each call installs a new OnRefreshListener in
     * place of the previous one.
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        OnRefreshListener onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetworkUtils.isConnected()) {
                    // Posting queues the spinner reset on the view's message queue, so it runs
                    // after onRefresh has returned.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setRefreshing(false);
                        }
                    });
                    ToastUtils.show(R.string.network_interrupted);
                    return;
                }
                // Calls the listener passed to this setter, captured by the anonymous class,
                // rather than reading the field.
                refreshListener.onRefresh();
            }
        };
        setOnRefreshListener(onRefreshListener);
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
