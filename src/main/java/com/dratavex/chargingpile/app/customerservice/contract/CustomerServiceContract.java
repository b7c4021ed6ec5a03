package com.dratavex.chargingpile.app.customerservice.contract;

import com.dratavex.chargingpile.app.customerservice.entity.CustomerServiceGetAbnormalDetailEntity;
import com.dratavex.lib_uiframework.base.BaseView;

import java.util.ArrayList;

/**
 * 充不进电异常上报 - 契约类
 */
public interface CustomerServiceContract {
    interface View extends BaseView {
        void showLoadingDialog();

        void hideLoadingDialog();

        ArrayList<String> getImagePaths();

        /**
         * 设备编号
         */
        String getNoOrUri();

        String getContent();

        void showError(String message);

        /**
         * 提交成功
         */
        void showSubmitSuccessDialog();

        /**
         * 显示最近一次充电订单
         */
        void showDetail(CustomerServiceGetAbnormalDetailEntity detail);
    }
}
