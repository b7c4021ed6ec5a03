package com.dratavex.chargingpile.app.scancharging.contract;

import com.dratavex.chargingpile.app.scancharging.entity.ChargingDetailsEntity;
import com.dratavex.lib_uiframework.base.BaseView;

public interface ChargingDetailsContract {

    /**
     * View for an active charging session. Readings arrive as ready-made strings, so formatting
     * happens before these calls.
     */
    interface ChargingDetailsView extends BaseView{
        void showDetails(ChargingDetailsEntity e);

        void showStatus(String status);

        void showPower(String kwh);

        void showCost(String cost);

        void showLoading();

        void hideLoading();

        /**
         * Read back from the view by the presenter, not pushed to it.
         */
        String getPileNo();
        int getProgress();
    }
}
