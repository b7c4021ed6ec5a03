/*
 * Feedback contract whose View reuses the shared complaint form unchanged.
 */
package com.dratavex.chargingpile.app.customerservice.contract;

/**
 * 用户反馈 - 契约类：表单视图与消费投诉相同
 */
public interface CustomerServiceQrcodeContract {
    interface View extends CustomerServiceOtherContract.View {
    }
}
