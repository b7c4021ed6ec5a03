/*
 * Declares the message screen's view: it shows a page of messages, reports its current page, and
 * shows empty or network-error states.
 */
package com.dratavex.chargingpile.app.home.contract;

import com.dratavex.chargingpile.app.home.entity.MyMessageListEntity;
import com.dratavex.lib_uiframework.base.BaseView;

public interface MyMessageContract {
    interface MyMessageView extends BaseView {
        void showMessages(MyMessageListEntity data);
        int getCurrentPage();

        void showNoMessage();

        void showNetworkError();
    }
}
