package com.dratavex.chargingpile.app.scancharging.contract;

import com.dratavex.chargingpile.app.scancharging.entity.ChargingDetailsEntity;
import com.dratavex.lib_uiframework.base.BaseView;

public interface ChargingDetailsContract {

    /**
     * View for an active charging session. Messages arrive as ready-made strings, so formatting
     * happens before these calls.
     */
    interface ChargingDetailsView extends BaseView{
        void showDetails(ChargingDetailsEntity e);

        void showLoadError(String message);

        void showRequestError(String message);

        void showCancelError(String message);

        void reloadAfterStop();

        void closeAfterCancel();

        /**
         * Read back from the view by the presenter, not pushed to it.
         */
        String getOrderNo();
        int getOrderId();
    }
}
