package com.dratavex.chargingpile.di;

import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceInjector;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceModule;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceMessageInjector;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceMessageModule;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceOtherInjector;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceOtherModule;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceQrcodeInjector;
import com.dratavex.chargingpile.app.customerservice.di.CustomerServiceQrcodeModule;
import com.dratavex.chargingpile.app.delaychargetime.di.DelayChargeTimeInjector;
import com.dratavex.chargingpile.app.delaychargetime.model.DelayChargeTimeModule;
import com.dratavex.chargingpile.app.home.di.HomeDetailInjector;
import com.dratavex.chargingpile.app.home.di.HomeDetailModule;
import com.dratavex.chargingpile.app.home.di.HomeInjector;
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
 * method's parameter type, not by its name or the comment above it. For example,
 * createEnterNumberComponent takes ChargingPileSelectModule, and createSelectDurationComponent
 * takes ChildListModule.
 */
public interface FragmentInjector {

    /**
     * Fills the dependencies of the fragment instance passed in. SelectImageFragment has no module
     * of its own, so everything it receives must already be provided by this injector.
     */
    SelectImageFragment injectSelectImageFragment(SelectImageFragment fragment);

    /**
     * Each create method takes the screen's module as an argument and returns a child injector.
     * The child sees the bindings of that module plus everything this injector provides. Pass a
     * module built with the screen's own arguments.
     */
    CustomerServiceInjector createCustomerServiceInjector(CustomerServiceModule customerServiceModule);

    CustomerServiceOtherInjector createCustomerServiceOtherInjector(CustomerServiceOtherModule customerServiceOtherModule);

    CustomerServiceQrcodeInjector createCustomerServiceQrcodeInjector(CustomerServiceQrcodeModule customerServiceQrcodeModule);

    /**
     * Customer service has four separate child injectors, one per page, each with its own module
     * type. The module types cannot be exchanged between these methods.
     */
    CustomerServiceMessageInjector createCustomerServiceMessageInjector(CustomerServiceMessageModule customerServiceMessageModule);

    // 充电时间
    DelayChargeTimeInjector createDelayChargeTimeInjector(DelayChargeTimeModule delayChargeTimeModule);

    // 首页
    HomeInjector createHomeInjector(HomeModule homeModule);
    /**
     * The home list and the home detail page are separate children. HomeModule and
     * HomeDetailModule are never installed together.
     */
    HomeDetailInjector createHomeDetailInjector(HomeDetailModule homeDetailModule);

    //登录
    LoginActivityInjector createLoginActivityInjector(BindPhoneModule bindPhoneModule);

    //绑定手机
    BindPhoneActivityInjector createBindPhoneActivityInjector(LoginModule loginModule);

    //充电动画
    ChargingDetailsComponent createChargingDetailsComponent(ChargingDetailsModule chargingDetailsModule);

    //输入编号
    EnterNumberComponent createEnterNumberComponent(ChargingPileSelectModule chargingPileSelectModule);

    //桩机详情
    ScanChargingComponent createScanChargingComponent(ChargingPileDetailModule chargingPileDetailModule);

    //选择加时
    SelectDurationComponent createSelectDurationComponent(ChildListModule childListModule);
    //异常上报
    AbnormalReportComponent createAbnormalReportComponent(AbnormalReportModule abnormalReportModule);

    //用户中心
    UserCenterComponent createUserCenterComponent(UserCenterModule userCenterModule);

    //余额明细
    BalanceDetailActivityInjector createBalanceDetailActivityInjector(BalanceModule balanceModule);

    //余额充值
    BalanceRechargeActivityInjector createBalanceRechargeActivityInjector(RechargeModule rechargeModule);

    //充电记录
    ChargingRecordingActivityInjector createChargingRecordingActivityInjector(ChargingRecordModule chargingRecordModule);

    //充值成功
    RechargeSuccessActivityInjector createRechargeSuccessActivityInjector(RechargeSuccessModule rechargeSuccessModule);

    //充值记录
    RechargeRecordingActivityInjector createRechargeRecordingActivityInjector(RechargeRecordModule rechargeRecordModule);

}
