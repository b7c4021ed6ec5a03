package com.dratavex.chargingpile.app.customerservice.contract;

import com.dratavex.lib_uiframework.base.BaseView;

import java.util.ArrayList;

/**
 * 充电站咨询 - 契约类
 */
public interface CustomerServiceUnlinkContract {
    interface View extends BaseView {
        void showLoadingDialog();

        void hideLoadingDialog();

        ArrayList<String> getImagePaths();

        /**
         * 设备编号或二维码内容，扫描所得为二维码内容
         */
        String getNoOrUri();

        String getContent();

        void showError(String message);

        /**
         * 提交成功
         */
        void showSubmitSuccessDialog();
    }
}
