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
    /**
     * Screen operations given to HomePresenter. HomeModule passes this view into the presenter's
     * constructor.
     */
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
        void moveCamera(boolean b, int zoom, float bearing, double latitude, double longitude, float tilt);

        /**
         * 充电
         */
        void showCharging(long deviceId, String snCode);

        void hideDevicePanel();

        void shareAdvertising(ChargingAdvertisingInfoEntity adEntity);

        /**
         * Details for one device, separate from the nearby list in showNearbyDevices.
         */
        void showDeviceInfo(ChargingDeviceListEntity entity);

        void showChargingList(ChargingListEntity entity);

        /**
         * Cost is passed as a String, so any formatting happens before the call.
         */
        void showAlreadyCharged(long orderId, String cost);

        void showActivityDialog(ChargingNewCommerActivityDetailEntity info);

        void resetMessageIcon();

        void setOrderInfo(String remainTime, int chargeLevel);

        void hideChargingView();

        void onCountDownFinished();

        void startReloadAnimation();

        void markReloadStopped();

        /**
         * The ride path is passed along with its start and end points.
         */
        void showRoute(RidePath entity, LatLonPoint mStartLatlonPoint, LatLonPoint mEndLatlonPoint);


        /**
         * This is the only method that returns a value. Every other method pushes state to the
         * screen.
         */
        boolean isCountDown();

        void showUpgradeDialog();

        void openLogin();

        void openScanCharging();
    }
}
