package com.dratavex.chargingpile.app.delaychargetime.contract;

import com.dratavex.chargingpile.app.delaychargetime.entity.DelayChargeTimeSimpleDetailEntity;
import com.dratavex.lib_uiframework.base.BaseView;

/**
 * View side of the delay-charge screen; getChargeTime, getOid and getDeviceName supply the values
 * the presenter sends or posts.
 */
public interface DelayChargeTimeContract {

    interface DelayChargeTimeView extends BaseView {

        void showDetail(DelayChargeTimeSimpleDetailEntity detailEntity);

        void showSuccess(String msg);

        String getDeviceName();

        int getChargeTime();

        String getOid();
    }
}
