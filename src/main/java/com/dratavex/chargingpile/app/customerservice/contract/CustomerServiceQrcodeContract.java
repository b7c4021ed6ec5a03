package com.dratavex.chargingpile.app.customerservice.contract;

import com.dratavex.lib_uiframework.base.BaseView;

import java.util.ArrayList;

/**
 * 用户反馈 - 契约类
 */
public interface CustomerServiceQrcodeContract {
    interface View extends BaseView {
        void showLoadingDialog();

        void hideLoadingDialog();

        ArrayList<String> getImagePaths();

        /**
         * 设备编号或二维码内容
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
