/*
 * Consultation contract whose View reuses the shared complaint form unchanged.
 */
package com.dratavex.chargingpile.app.customerservice.contract;

/**
 * 充电站咨询 - 契约类：表单视图与消费投诉相同
 */
public interface CustomerServiceUnlinkContract {
    interface View extends CustomerServiceOtherContract.View {
    }
}
