/*
 * Declares view callbacks for showing a chosen pile with its port, reporting scan errors as a code
 * and message or as network failures, and resetting the scanner.
 */
package com.dratavex.chargingpile.app.scancharging.contract;

import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.lib_uiframework.base.BaseView;

public interface ChargingPileDetailContract {

    interface DetailView extends BaseView{
        void showSelectedPile(ChargingPileSelectDetailsEntity entity, String port);
        void showScanError(int code, String message);
        void resetScanner();
        void showNetworkError();
    }
}
