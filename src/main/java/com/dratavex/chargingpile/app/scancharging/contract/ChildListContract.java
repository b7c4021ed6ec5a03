package com.dratavex.chargingpile.app.scancharging.contract;

import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileChildListEntity;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.lib_uiframework.base.BaseView;

public interface ChildListContract {

    /**
     * View for choosing a start and end time and a child pile before paying.
     */
    interface ChildListView extends BaseView{
        String getStartTime();
        String getEndTime();
        boolean isValid();
        double getPrice();
        double getTotalPrice();
        boolean isSelected2();
        void showMessage(String message);
        /**
         * isToday is a boxed Boolean, so null is a possible value besides true and false.
         */
        void showDuration(String start, String end, double value, Boolean isToday);
        void setDuration(double duration);
        void resetDuration();
        void showTimeError();

        void showStartPicker();
        void hideStartPicker();

        void showEndPicker();
        void hideEndPicker();

        void showChildPile(ChargingPileSelectDetailsEntity entity);
        void showChildList();
        void hideChildList();

        void hideChildPicker();
        ChargingPileChildListEntity getChildList();
        /**
         * Converts a progress position into an item index; the mapping is defined by the
         * implementing view.
         */
        int getIndex(int progress);
    }
}
