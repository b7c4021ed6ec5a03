package com.dratavex.chargingpile.app.usercenter.entity;

/**
 * 通联支付宝支付信息实体类
 *
 * Only a type argument: the Allinpay keys (retcode, payinfo, reqsn, trxid, trxstatus, randomstr,
 * sign) sit at the top level of the answer and are read from BaseResponse itself.
 */

public class AllinpayAlipayResponseEntity {
}
