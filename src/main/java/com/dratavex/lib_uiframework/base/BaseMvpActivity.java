/*
 * MVP variant of BaseActivity that creates the presenter before super.onCreate, so mPresenter
 * already exists when initView and initData run. It detaches the presenter after the base
 * teardown.
 */
package com.dratavex.lib_uiframework.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    public P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mActivity = this;
        initPresenter();
        super.onCreate(savedInstanceState);
    }

    public abstract void initPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
