/*
 * Turns ViewPager visibility hints into onVisibleChanged callbacks. Hints that arrive while
 * mRootView is null are ignored. onViewCreated sends a visible call if the page is already visible
 * and no hint has yet been handled. A hidden call is sent only after a visible one.
 */
package com.dratavex.lib_uiframework.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * <p/>
 * 在ViewPager中根据可见性回调 onVisibleChanged() 的Fragment基类，
 * 在相邻的Fragment之间切换时会调用setUserVisibleHint()方法。
 */
public class BaseViewPagerFragment extends BaseFragment {

    private boolean mIsPrepared;
    private boolean mVisibleDispatched;
    protected View mRootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mRootView == null) {
            return;
        }
        // Records that a hint arrived while a view existed, so onViewCreated no longer sends its
        // own first visible call.
        mIsPrepared = true;
        // Each true hint dispatches again, so repeated true hints call onVisibleChanged(true) more
        // than once.
        if (isVisibleToUser) {
            onVisibleChanged(true);
            mVisibleDispatched = true;
        } else {
            if (mVisibleDispatched) {
                onVisibleChanged(false);
                mVisibleDispatched = false;
            }
        }
    }

    /**
     * 视图可见性变更回调函数
     *
     * @param visible true:表示视图可见; false:表示视图离开屏幕
     */
    protected void onVisibleChanged(boolean visible) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetLazyState();
    }

    private void resetLazyState() {
        mIsPrepared = false;
        mVisibleDispatched = false;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mIsPrepared && getUserVisibleHint()) {
            onVisibleChanged(true);
            mVisibleDispatched = true;
        }
    }

}
