/*
 * Defines the calls the home-screen presenter can make on its view: placing charging devices on
 * the map, moving the camera, showing charging and fully-charged countdowns, device and order
 * details, advertising and activity dialogs, and ride routes, and opening the login or
 * scan-to-charge screens. Every method except isCountDown returns void, so that query is the only
 * way the view reports state back.
 */
package com.dratavex.chargingpile.app.home.contract;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.dratavex.chargingpile.app.home.entity.ChargingAdvertisingInfoEntity;
import com.dratavex.chargingpile.app.home.entity.ChargingDeviceListEntity;
import com.dratavex.chargingpile.app.home.entity.ChargingListEntity;
import com.dratavex.chargingpile.app.home.entity.ChargingNewCommerActivityDetailEntity;
import com.dratavex.lib_uiframework.base.BaseView;

import java.util.ArrayList;

public class HomeContract {
    public interface HomeView extends BaseView {
        /**
         * 显示周边充电桩
         *
         * @param list 充电桩列表
         */
        void showNearbyDevices(ArrayList<ChargingDeviceListEntity> list, boolean isSelect);

        /**
         * 相机移动到指定的位置
         */
        void moveCamera(boolean animate, int bearing, float accuracy, double latitude, double longitude, float zoom);

        /**
         * 充电：剩余时间（毫秒）倒计时与设备名
         */
        void showCharging(long time, String deviceName);

        void hideDevicePanel();

        void shareAdvertising(ChargingAdvertisingInfoEntity adEntity);

        void showDeviceInfo(ChargingDeviceListEntity entity);

        void showChargingList(ChargingListEntity entity);

        /**
         * 电量已满：时间（毫秒）与设备名
         */
        void showAlreadyCharged(long time, String deviceName);

        void showActivityDialog(ChargingNewCommerActivityDetailEntity info);

        void resetMessageIcon();

        /**
         * The int type is passed through as given, and this contract fixes no range for it.
         */
        void setOrderInfo(String orderNo, int type);

        void hideChargingView();

        void onCountDownFinished();

        void startReloadAnimation();

        void markReloadStopped();

        /**
         * Takes an AMap ride path together with the start and end points it was computed for.
         */
        void showRoute(RidePath entity, LatLonPoint mStartLatlonPoint, LatLonPoint mEndLatlonPoint);


        boolean isCountDown();

        void showUpgradeDialog();

        void openLogin();

        void openScanCharging();
    }
}
