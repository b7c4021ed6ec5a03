/*
 * Runs start-up work for the Application and keeps the result reachable through the static
 * applicationLike field. onCreate sets that field first, then initialises the utility library and
 * the activity stack, configures analytics and finally builds the dependency graph. Pages reach
 * their injected objects through getAppComponent, which returns null until onCreate has run, so
 * any page injection depends on that order.
 */
package com.dratavex.chargingpile;

import android.content.Context;

import com.dratavex.chargingpile.di.AppComponent;
import com.dratavex.chargingpile.di.AppModule;
import com.dratavex.lib_network.di.NetworkModule;
import com.dratavex.lib_uiframework.swipebacklayout.ActivityStackManager;
import com.dratavex.lib_utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用初始化：工具库的 Context、Activity 栈、友盟统计和依赖注入组件。
 * applicationLike 为当前实例，页面通过 getAppComponent() 取得注入组件。
 */
public class EstateChargingPileApplicationLike {

    /**
     * Set in onCreate and never cleared in the shown code; it is null before the Application's
     * onCreate has run, a case that getApplicationContext handles.
     */
    public static EstateChargingPileApplicationLike applicationLike;

    private final EstateChargingPileApplication application;
    private AppComponent appComponent;

    public EstateChargingPileApplicationLike(EstateChargingPileApplication application) {
        this.application = application;
    }

    public void onCreate() {
        applicationLike = this;
        Utils.init(application);
        // 侧滑返回时需要找到上一个 Activity
        ActivityStackManager.getInstance().register(application);
        // 友盟统计（AppKey 读取自清单的 UMENG_APPKEY）
        MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Built last, with the network module given the base_url string resource; pages then
        // extend this component through plus(...) with their own screen module, as the charging
        // report activity does.
        appComponent = AppComponent.builder()
                .networkModule(new NetworkModule(application.getString(R.string.base_url)))
                .appModule(new AppModule(application))
                .build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public EstateChargingPileApplication getApplication() {
        return application;
    }

    /**
     * 应用级 Context（Application）
     */
    public static Context getApplicationContext(Context context) {
        // Before onCreate has set the static instance, this falls back to the given context's
        // application context, so the argument must be non-null in that case.
        return applicationLike != null ? applicationLike.application : context.getApplicationContext();
    }
}
