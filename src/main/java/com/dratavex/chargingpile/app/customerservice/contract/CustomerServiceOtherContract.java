/*
 * Defines the form View shared by the customer service screens: presenters read the device value,
 * description and image paths from it, and drive the loading dialog, error message and success
 * dialog through it.
 */
package com.dratavex.chargingpile.app.customerservice.contract;

import com.dratavex.lib_uiframework.base.BaseView;

import java.util.ArrayList;

/**
 * 消费投诉 - 契约类；它的 View 是四个客服表单共有的视图
 */
public interface CustomerServiceOtherContract {
    interface View extends BaseView {
        void showLoadingDialog();

        void hideLoadingDialog();

        ArrayList<String> getImagePaths();

        /**
         * 设备编号或二维码内容（消费投诉固定为 "-1"）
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
