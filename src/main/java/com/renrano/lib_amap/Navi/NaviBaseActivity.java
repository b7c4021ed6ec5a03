/*
 * Base activity for AMap navigation screens. onCreate gets the AMapNavi instance and registers
 * this activity as its listener, and the lifecycle methods pass through to mAMapNaviView once a
 * subclass has set it. onDestroy stops and destroys navigation. The callbacks are empty hooks,
 * except that cancelling navigation closes the screen.
 */
package com.renrano.lib_amap.Navi;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;

/**
 * 导航页基类：创建 AMapNavi 并监听其回调，把生命周期转给 AMapNaviView。
 * 子类在 onCreate 中设置布局并给 mAMapNaviView 赋值，在 onInitNaviSuccess 中算路，
 * 在 onCalculateRouteSuccess 中开始导航。
 */
public class NaviBaseActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {

    /**
     * Null until a subclass assigns it; every lifecycle forward checks for null, so nothing is
     * passed on before it is set.
     */
    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        // Subclasses must call super.onCreate before touching mAMapNavi; the registration made
        // here lasts until destroy in onDestroy.
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAMapNaviView != null) {
            mAMapNaviView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAMapNaviView != null) {
            mAMapNaviView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAMapNaviView != null) {
            mAMapNaviView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
        }
        // 停止导航并释放导航对象
        mAMapNavi.stopNavi();
        // mAMapNavi is used without a null check, so onDestroy relies on onCreate having set it.
        mAMapNavi.destroy();
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    /**
     * 导航页上点了退出导航
     */
    @Override
    public void onNaviCancel() {
        // finish leads to onDestroy, which stops and destroys navigation.
        finish();
    }

    /**
     * false：由导航页按默认方式处理返回
     */
    @Override
    public boolean onNaviBackClick() {
        return false;
    }
}
