/*
 * Loads the signed-in user's center data and handles logout. loadUserCenter sends the uid stored
 * in preferences. On a successful response it shows the data and caches the balance in preferences
 * under "wallet"; on an unsuccessful response it toasts the message. logout notifies the home
 * screen that charging has stopped, then signs out of push and analytics. It clears all
 * preferences except the phone number and the guide flag that SplashActivity reads at launch.
 */
package com.dratavex.chargingpile.app.usercenter.presenter;

import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.usercenter.api.UserCenterApi;
import com.dratavex.chargingpile.app.usercenter.contract.UserCenterContract;
import com.dratavex.chargingpile.app.usercenter.entity.UserCenterDataEntity;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.ChargingEvent;
import com.dratavex.chargingpile.utils.jpush.JPushManager;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.dratavex.lib_utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

public class UserCenterPresenter extends BasePresenter<UserCenterContract.View> {

    private UserCenterApi userCenterService;

    public UserCenterPresenter(UserCenterContract.View view, UserCenterApi userCenterService) {
        attachView(view);
        this.userCenterService = userCenterService;
    }

    public void loadUserCenter() {
        // 订阅回调
        ResponseCallback callback = new ResponseCallback() {
            @Override public void onNext(Object o) {
                showUserCenterData((BaseResponse<UserCenterDataEntity>) o);
            }

            public void showUserCenterData(BaseResponse<UserCenterDataEntity> baseResponseData) {
                // A null response is ignored silently; only non-null responses are inspected for
                // success.
                if (baseResponseData != null) {
                    if (baseResponseData.isSuccess()){
                        mView.showUserCenter(baseResponseData.data);
                        // Caching the balance here lets other screens read it from preferences
                        // without another request; it is only refreshed on a successful load.
                        SpUtils.getInstance().put("wallet", baseResponseData.data.getMoney());
                    } else {
                        mView.showToast(baseResponseData.msg);
                    }
                }
            }

            @Override public void onError(int code, String msg) {
                switch (code) {
                    default:
                        mView.showToast(msg);
                        break;
                }
            }
        };
        // The uid comes from preferences, so this call only makes sense after login has stored it.
        String uid = SpUtils.getInstance().getString("uid");
        // 订阅
        subscribe(userCenterService.getUserCenterData(uid),
                new ProgressSubscriber<BaseResponse<UserCenterDataEntity>>(callback, mView.getContext(), false));
    }

    /**
     * Clears the login state. It posts a stopped ChargingEvent (home hides its charging view),
     * disables the home dialog, signs out of push and analytics, then wipes the preferences.
     */
    public void logout() {
        // A ChargingEvent with zero and stopped set is posted before the preferences are cleared.
        ChargingEvent chargingEvent = new ChargingEvent(0L);
        chargingEvent.setStopped(true);
        EventBus.getInstance().post(chargingEvent);

        HomeActivity.actionDialogEnabled = false;
        // 退出登录时处理极光推送
        JPushManager.getInstance().onLogout();

        // 友盟退出统计账号
        MobclickAgent.onProfileSignOff();

        // 退出登录，只保留手机号和引导页标记
        String tel = SpUtils.getInstance().getString("tel");
        // Defaults to true, so if the guide flag was never written it stays true after logout and
        // the guide will show on the next launch.
        boolean is_open_guide = SpUtils.getInstance().getBoolean("is_open_guide", true);

        // The two values are read before clear because clear erases them. Writing them back
        // afterwards keeps the phone number for the next login and preserves whether the guide was
        // already seen.
        SpUtils.getInstance().clear();
        SpUtils.getInstance().put("tel", tel);
        SpUtils.getInstance().put("is_open_guide", is_open_guide);
    }

    @Override
    public void detachView() {
        // Only delegates to the base class; kept as an override point.
        super.detachView();
    }
}
