/*
 * Declares the view for number entry: it supplies the typed number and shows either pile details
 * or an error code with its message.
 */
package com.dratavex.chargingpile.app.scancharging.contract;

import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.lib_uiframework.base.BaseView;

public interface ChargingPileSelectContract {

    interface SelectView extends BaseView{
        void showPileDetails(ChargingPileSelectDetailsEntity e);
        void showNumberError(int code, String message);
        String getEnteredNumber();
    }
}
