package com.dratavex.chargingpile.di;

import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceChargingComponent;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceModule;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceUnlinkComponent;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceUnlinkModule;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceOtherComponent;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceOtherModule;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceQrcodeComponent;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceQrcodeModule;
import com.dratavex.chargingpile.app.delaychargetime.di.DelayChargeTimeInjector;
import com.dratavex.chargingpile.app.delaychargetime.model.DelayChargeTimeModule;
import com.dratavex.chargingpile.app.home.di.MyMessageComponent;
import com.dratavex.chargingpile.app.home.di.MyMessageModule;
import com.dratavex.chargingpile.app.home.di.HomeComponent;
import com.dratavex.chargingpile.app.home.di.HomeModule;
import com.dratavex.chargingpile.app.login.module.BindPhoneActivityInjector;
import com.dratavex.chargingpile.app.login.module.BindPhoneModule;
import com.dratavex.chargingpile.app.login.module.LoginActivityInjector;
import com.dratavex.chargingpile.app.login.module.LoginModule;
import com.dratavex.chargingpile.app.scancharging.di.ChargingDetailsComponent;
import com.dratavex.chargingpile.app.scancharging.di.ChargingDetailsModule;
import com.dratavex.chargingpile.app.scancharging.di.ChargingPileDetailModule;
import com.dratavex.chargingpile.app.scancharging.di.ChargingPileSelectModule;
import com.dratavex.chargingpile.app.scancharging.di.ChildListModule;
import com.dratavex.chargingpile.app.scancharging.di.EnterNumberComponent;
import com.dratavex.chargingpile.app.scancharging.di.ScanChargingComponent;
import com.dratavex.chargingpile.app.scancharging.di.SelectDurationComponent;
import com.dratavex.chargingpile.app.usercenter.di.AbnormalReportComponent;
import com.dratavex.chargingpile.app.usercenter.di.AbnormalReportModule;
import com.dratavex.chargingpile.app.usercenter.di.BalanceDetailActivityInjector;
import com.dratavex.chargingpile.app.usercenter.di.BalanceModule;
import com.dratavex.chargingpile.app.usercenter.di.BalanceRechargeActivityInjector;
import com.dratavex.chargingpile.app.usercenter.di.ChargingRecordModule;
import com.dratavex.chargingpile.app.usercenter.di.ChargingRecordingActivityInjector;
import com.dratavex.chargingpile.app.usercenter.di.RechargeModule;
import com.dratavex.chargingpile.app.usercenter.di.RechargeRecordModule;
import com.dratavex.chargingpile.app.usercenter.di.RechargeRecordingActivityInjector;
import com.dratavex.chargingpile.app.usercenter.di.RechargeSuccessActivityInjector;
import com.dratavex.chargingpile.app.usercenter.di.RechargeSuccessModule;
import com.dratavex.chargingpile.app.usercenter.di.UserCenterComponent;
import com.dratavex.chargingpile.app.usercenter.di.UserCenterModule;
import com.dratavex.chargingpile.widget.selectimagehelper.fragment.SelectImageFragment;

/**
 * Sub-injector factory for screens and fragments. Which module a screen gets is decided by each
 * plus method's parameter type, not by the comment above it. For example, the EnterNumberComponent
 * comes from plus(ChargingPileSelectModule), and the SelectDurationComponent from
 * plus(ChildListModule).
 */
public interface FragmentInjector {

    /**
     * Fills the dependencies of the fragment instance passed in. SelectImageFragment has no module
     * of its own, so everything it receives must already be provided by this injector.
     */
    SelectImageFragment inject(SelectImageFragment fragment);

    /**
     * Each plus method takes the screen's module as an argument and returns a child injector.
     * The child sees the bindings of that module plus everything this injector provides. Pass a
     * module built with the screen's own arguments.
     */
    CustomerServiceChargingComponent plus(CustomerServiceModule customerServiceModule);

    CustomerServiceOtherComponent plus(CustomerServiceOtherModule customerServiceOtherModule);

    CustomerServiceQrcodeComponent plus(CustomerServiceQrcodeModule customerServiceQrcodeModule);

    /**
     * Customer service has four separate child injectors, one per page, each with its own module
     * type. The module types cannot be exchanged between these methods.
     */
    CustomerServiceUnlinkComponent plus(CustomerServiceUnlinkModule customerServiceUnlinkModule);

    // 充电时间
    DelayChargeTimeInjector plus(DelayChargeTimeModule delayChargeTimeModule);

    // 首页
    HomeComponent plus(HomeModule homeModule);
    /**
     * The home page and the message list page are separate children. HomeModule and
     * MyMessageModule are never installed together.
     */
    MyMessageComponent plus(MyMessageModule myMessageModule);

    //登录
    LoginActivityInjector plus(BindPhoneModule bindPhoneModule);

    //绑定手机
    BindPhoneActivityInjector plus(LoginModule loginModule);

    //充电动画
    ChargingDetailsComponent plus(ChargingDetailsModule chargingDetailsModule);

    //输入编号
    EnterNumberComponent plus(ChargingPileSelectModule chargingPileSelectModule);

    //桩机详情
    ScanChargingComponent plus(ChargingPileDetailModule chargingPileDetailModule);

    //选择加时
    SelectDurationComponent plus(ChildListModule childListModule);
    //异常上报
    AbnormalReportComponent plus(AbnormalReportModule abnormalReportModule);

    //用户中心
    UserCenterComponent plus(UserCenterModule userCenterModule);

    //余额明细
    BalanceDetailActivityInjector plus(BalanceModule balanceModule);

    //余额充值
    BalanceRechargeActivityInjector plus(RechargeModule rechargeModule);

    //充电记录
    ChargingRecordingActivityInjector plus(ChargingRecordModule chargingRecordModule);

    //充值成功
    RechargeSuccessActivityInjector plus(RechargeSuccessModule rechargeSuccessModule);

    //充值记录
    RechargeRecordingActivityInjector plus(RechargeRecordModule rechargeRecordModule);

}
