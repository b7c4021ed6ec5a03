package com.dratavex.chargingpile.app.scancharging.contract;

import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.lib_uiframework.base.BaseView;

public interface ChargingPileSelectContract {

    interface SelectView extends BaseView{
        void showPileDetails(ChargingPileSelectDetailsEntity e);
        /**
         * Index and time are passed together, so the view marks one item and shows its time in one
         * call.
         */
        void showSelectedItem(int index, String time);
        String getSelectedTime();
    }
}
