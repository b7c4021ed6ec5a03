package com.dratavex.chargingpile.app.usercenter.contract;

import com.dratavex.chargingpile.app.usercenter.entity.RechargeEntity;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeOrderInfoEntity;
import com.dratavex.chargingpile.app.usercenter.entity.WechatPayParamsEntity;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_uiframework.base.BaseView;

import java.util.ArrayList;

/**
 * Screen side of the recharge flow, covering order info, payment parameters, the Allinpay query, records and
 * the pay result.
 */
public interface RechargeContract {
    interface View extends BaseView {
        void showOrderInfo(RechargeOrderInfoEntity data);

        void showWechatPayParams(WechatPayParamsEntity data);

        void showQueryFailed(String message);

        void showStatus(String message);

        void showRecords(ArrayList<RechargeEntity> records);

        /**
         * Both Allinpay callbacks hand over the raw BaseResponse, so the view decides what to show.
         */
        void openAlipay(BaseResponse response);

        void showAllinpayQueryResult(BaseResponse response);

        RechargeEntity getRecharge();

        void showAlipayFailed(String message);

        void showPayInfo(String money, String giftMoney, String payType);

        void showPayResult(String message);
    }
}
