package com.dratavex.chargingpile.app.usercenter.contract;

import com.dratavex.chargingpile.app.usercenter.entity.RechargeEntity;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeOrderInfoEntity;
import com.dratavex.chargingpile.app.usercenter.entity.WechatPayParamsEntity;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_uiframework.base.BaseView;

import java.util.ArrayList;

/**
 * Screen side of the recharge flow, covering order info, payment parameters, balance, records and
 * the pay result.
 */
public interface RechargeContract {
    interface View extends BaseView {
        void showOrderInfo(RechargeOrderInfoEntity data);

        void showWechatPayParams(WechatPayParamsEntity data);

        void showAmount(String balance);

        void showStatus(String accountStatus);

        void showRecords(ArrayList<RechargeEntity> records);

        /**
         * Both error callbacks hand over the raw BaseResponse, so the view decides what to show.
         */
        void showError(BaseResponse errorResponse);

        void showFailure(BaseResponse errorResponse);

        RechargeEntity getRecharge();

        void showOrderId(String orderId);

        void showPayInfo(String wechatAccount, String wechatNick, String wechatMobile);

        void showPayResult(String status);
    }
}
