/*
 * Base fragment that stores the host Activity when it is attached, so subclasses can use
 * mActivity; the field stays null until onAttach runs.
 */
package com.dratavex.lib_uiframework.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Fragment 基类，mActivity 为所依附的 Activity（onAttach 时赋值）
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }
}
