/*
 * Contract for the abnormal-charging report; its View keeps the shared complaint form methods and
 * adds a callback to show the latest order.
 */
package com.dratavex.chargingpile.app.customerservice.contract;

import com.dratavex.chargingpile.app.customerservice.entity.CustomerServiceGetAbnormalDetailEntity;

/**
 * 充不进电异常上报 - 契约类：表单视图与消费投诉相同，另显示最近一次充电订单
 */
public interface CustomerServiceContract {
    interface View extends CustomerServiceOtherContract.View {
        /**
         * 显示最近一次充电订单
         */
        void showDetail(CustomerServiceGetAbnormalDetailEntity detail);
    }
}
