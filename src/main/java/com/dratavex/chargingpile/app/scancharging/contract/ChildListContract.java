package com.dratavex.chargingpile.app.scancharging.contract;

import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileChildListEntity;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.lib_uiframework.base.BaseView;

public interface ChildListContract {

    /**
     * View for choosing a charge time and a port before paying.
     */
    interface ChildListView extends BaseView{
        String getPresetPort();
        String getDeviceNumber();
        boolean hasPresetPort();
        double getWalletBalance();
        double getTotalPrice();
        boolean isPortSelected();
        void showCountdown(String seconds);
        /**
         * isUnlimited is a boxed Boolean, so null is a possible value besides true and false.
         */
        void openOrderScreen(String orderNo, String dno, double price, Boolean isUnlimited);
        void showPreDeductDialog(double amount);
        void showInsufficientBalanceDialog();
        void showSelectPortError();

        void showDeviceDisconnected();
        void showConnected();

        void showEndPicker();
        void showConnectTimeout();

        void showChildPile(ChargingPileSelectDetailsEntity entity);
        void showConnectingDialog();
        void hideConnectingDialog();

        void openRecharge();
        ChargingPileChildListEntity getSelectedPort();
        /**
         * Converts a device type into a charge time in minutes; the mapping is defined by the
         * implementing view.
         */
        int getChargeMinutes(int type);
    }
}
