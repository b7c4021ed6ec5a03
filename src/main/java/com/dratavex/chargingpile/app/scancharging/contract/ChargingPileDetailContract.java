package com.dratavex.chargingpile.app.scancharging.contract;

import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.lib_uiframework.base.BaseView;

public interface ChargingPileDetailContract {

    interface DetailView extends BaseView{
        void showSelectedPile(ChargingPileSelectDetailsEntity entity, String time);
        void showItem(int index, String time);
        /**
         * Paired toggles for the empty state that replaces the selected-pile display.
         */
        void showEmpty();
        void hideEmpty();
    }
}
