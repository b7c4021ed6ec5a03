/*
 * Lets the user pick a recharge amount from a grid and a payment method, then pays through WeChat
 * or Alipay. The confirm button asks the presenter to create an order, and the presenter calls
 * showOrderInfo, which starts the chosen payment. For Alipay, openAlipay stores the reply's query
 * fields and sets hasPendingPay; when the user returns from the pay app, onResume sends those
 * fields to the presenter to query the result. The WeChat outcome instead arrives as a broadcast,
 * which WechatPayReceiver handles. selectedIndex and payType are shared state read by getRecharge,
 * showOrderInfo and updateConfirmButton.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeContract;
import com.dratavex.chargingpile.app.usercenter.di.RechargeModule;
import com.dratavex.chargingpile.app.usercenter.presenter.RechargePresenter;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeEntity;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeOrderInfoEntity;
import com.dratavex.chargingpile.app.usercenter.entity.WechatPayParamsEntity;
import com.dratavex.chargingpile.utils.PayAppUtils;
import com.dratavex.chargingpile.utils.pay.PayInfoUtils;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.PayEvent;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseAdapterHelper;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseHolder;
import com.dratavex.chargingpile.widget.ErrorInfoLayout;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_uiframework.base.BaseMvpActivity;
import com.dratavex.lib_utils.Logger;
import com.dratavex.lib_utils.NetworkUtils;
import com.dratavex.lib_utils.StringUtils;
import com.dratavex.lib_utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class BalanceRechargeActivity extends BaseMvpActivity<RechargePresenter>
        implements RechargeContract.View {
  @BindView(R.id.recyclerview) RecyclerView recyclerview;
  @BindView(R.id.realitivity_wechat_play) RelativeLayout wechatPay;
  @BindView(R.id.realitivity_alipay) RelativeLayout alipay;
  @BindView(R.id.wechat_checkbox) AppCompatCheckBox wechatCheckbox;
  @BindView(R.id.aliplay_checkbox) AppCompatCheckBox aliCheckbox;
  @BindView(R.id.bt_confirm) AppCompatButton btConfirm;
  @BindView(R.id.tv_protocol) AppCompatTextView tvProtocol;
  @BindView(R.id.empty_view) ErrorInfoLayout emptyView;

  private ArrayList<RechargeEntity> rechargeList = new ArrayList<>();
  private RcyBaseAdapterHelper<RechargeEntity> adapter;
  /**
   * -1 means no amount is chosen; showRecords or a tap on a grid cell sets it to a row index.
   */
  private int selectedIndex = -1;
  /**
   * 1 selects Alipay and any other value selects WeChat in showOrderInfo; the pay-method click
   * handlers set 1 or 2, and the screen starts on 2.
   */
  private int payType = 2;

  private IWXAPI wxApi;
  /**
   * Set only when Alipay was opened with payment info; onResume uses it once to query the result.
   */
  public boolean hasPendingPay;

  /**
   * Taken from the Alipay reply and passed back unchanged to the result query.
   */
  public String trxId, randomStr, reqSn, sign;

  @Override public int getLayoutId() {
    return R.layout.activity_balance_recharge;
  }

  @Override public void initData() {
    initToolbarWithTitleRes(R.string.balance_recharge);
    // 金额列表到达并选中金额之前确认按钮不可用
    updateConfirmButton();
    if (NetworkUtils.isConnected()) {
      mPresenter.loadRechargeList();
    } else {
      showNetworkError();
    }
    final String yuanUnit = getString(R.string.yuan);
    // The amount grid has three columns.
    recyclerview.setLayoutManager(new GridLayoutManager(mActivity, 3));
    adapter = new RcyBaseAdapterHelper<RechargeEntity>(R.layout.item_select_recharge_balance,
            rechargeList) {
      @Override public void convert(RcyBaseHolder holder, RechargeEntity item, int position) {
        holder.setText(R.id.tv_money, yuanUnit + item.getMoney());
        String str = item.getDiscount();
        // The gift label appears only when the discount is non-empty and greater than zero; "0" or
        // an empty value hides it.
        if (!StringUtils.isEmpty(str) && Integer.valueOf(str) > 0) {
          holder.setText(R.id.tv_gift, "赠送" + str + "元");
          holder.setVisible(R.id.tv_gift, true);
        } else {
          holder.setVisible(R.id.tv_gift, false);
        }
        LinearLayout view = holder.getView(R.id.ll_parent);
        // The row position is stored as a tag so that the click listener can find the tapped item.
        view.setTag(position);
        if (item.isSelected()) {
          view.setSelected(true);
        } else {
          view.setSelected(false);
        }
        holder.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
          @Override public void onClick(View v) {
            int index = (int) v.getTag();
            // Picking a different row marks it, unmarks the previous row if there was one, and
            // redraws the grid; tapping the selected row again only refreshes the button.
            if (index != selectedIndex) {
              mData.get(index).setSelected(true);
              if (selectedIndex != -1) {
                mData.get(selectedIndex).setSelected(false);
              }
              adapter.notifyDataSetChanged();
              selectedIndex = index;
            }
            selectedIndex = index;
            updateConfirmButton();
          }
        });
      }

      @Override public RcyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(mActivity).inflate(R.layout.item_select_recharge_balance, null);
        return new RcyBaseHolder(view);
      }
    };
    recyclerview.setAdapter(adapter);
    // Registered here and unregistered in onDestroy.
    registerWechatReceiver();
  }

  /**
   * The retry button checks connectivity again before reloading the amount list; if the device is
   * still offline, it only shows a toast.
   */
  public void showNetworkError() {
    emptyView.setButtonClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (NetworkUtils.isConnected()) {
          emptyView.showLoading();
          mPresenter.loadRechargeList();
        } else {
          ToastUtils.show(R.string.network_error_hint);
        }
      }
    });
    emptyView.showNetworkError();
  }

  /**
   * With selectedIndex at -1, get would throw; the confirm button stays disabled while no amount
   * is selected.
   */
  @Override public RechargeEntity getRecharge() {
    return rechargeList.get(selectedIndex);
  }

  @Override public void showOrderInfo(RechargeOrderInfoEntity entity) {
    // Alipay receives the fee, order number, a description and the order id; WeChat receives only
    // the order number.
    if (payType == 1) {
      mPresenter.payAlipay(entity.getFee(), entity.getOrderNo(), "蓝鲸快电余额充值",
              entity.getOrderId());
    } else {
      mPresenter.payWechat(entity.getOrderNo());
    }
  }

  @Override public void showPayResult(String result) {
    ToastUtils.show(result);
  }

  /**
   * Opens the success screen with the amounts and type, sets a result carrying is_refresh=true
   * under RESULT_CANCELED for the caller, and closes this screen.
   */
  @Override public void showPayInfo(String money, String gift_money, String payType) {
    Intent intent = new Intent(mActivity, RechargeSuccessActivity.class);
    intent.putExtra("money", money);
    intent.putExtra("gift_money", gift_money);
    intent.putExtra("type", payType);

    Intent backResult = new Intent();
    backResult.putExtra("is_refresh", true);
    setResult(Activity.RESULT_CANCELED, backResult);
    mSwipeBackHelper.startActivityWithForwardAndFinish(intent);
  }

  @Override protected void onResume() {
    super.onResume();
    // Back from the pay app: query the result of the pending payment
    if (hasPendingPay) {
      // The flag is cleared before querying, so each payment hand-off is queried only once even if
      // the activity resumes again.
      hasPendingPay = false;
      mPresenter.queryAllinpay(reqSn, trxId, randomStr, sign);
    }
  }

  @Override public void openAlipay(BaseResponse response) {
    if (response != null) {
      try {
        // Empty payment info means there is nothing to open, and the flag stays false so onResume
        // makes no query.
        if (StringUtils.isEmpty(response.getPayinfo())) {
          ToastUtils.show("alipay error");
          hasPendingPay = false;
        } else {
          // The flag and the query fields are set before the pay app opens, so they are ready when
          // onResume runs on return.
          hasPendingPay = true;
          reqSn = response.getReqsn();
          trxId = response.getTrxid();
          randomStr = response.getRandomstr();
          sign = response.getSign();
          Logger.debug("toAlipaySuccess2",
                  PayInfoUtils.formatPayInfo(response.getPayinfo()));
          PayAppUtils.openPay(getContext(),
                  PayInfoUtils.formatPayInfo(response.getPayinfo()));
        }
      } catch (Exception e) {
        // Exceptions here are only printed; the user gets no message.
        e.printStackTrace();
      }
    }
  }

  @Override public void showAlipayFailed(String msg) {
    // A null or empty message falls back to a fixed failure text.
    if (msg != null && !msg.equals("")) {
      ToastUtils.show(msg);
    } else {
      ToastUtils.showMessage("支付宝支付失败");
    }
  }

  @Override public void showAllinpayQueryResult(BaseResponse response) {
    if (response != null) {
      try {
        // SUCCESS means the query itself worked, and trxstatus then gives the transaction outcome;
        // FAIL goes to showQueryFailed, and any other retcode shows nothing.
        if (response.getRetcode().equals("SUCCESS")) {
          String trxstatus = response.getTrxstatus();
          // Only this status counts as paid: it posts a PayEvent for other subscribers and closes
          // the screen. Each other listed status shows its own message, and unknown ones get a
          // generic text.
          if (trxstatus.equals("0000")) {
            ToastUtils.showMessage("交易成功");
            try {
              EventBus.getInstance().post(new PayEvent(true, "支付宝支付"));
              finish();
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else if (trxstatus.equals("3045")) {
            ToastUtils.showMessage("交易超时");
          } else if (trxstatus.equals("3008")) {
            ToastUtils.showMessage("余额不足");
          } else if (trxstatus.equals("3999")) {
            ToastUtils.showMessage("交易失败");
          } else if (trxstatus.equals("2008")) {
            ToastUtils.showMessage("交易处理中");
          } else if (trxstatus.equals("3050")) {
            ToastUtils.showMessage("交易已撤销");
          } else {
            ToastUtils.showMessage("交易未成功");
          }
        } else if (response.getRetcode().equals("FAIL")) {
          showQueryFailed("");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override public void showQueryFailed(String msg) {
    // Shows the same fixed text whatever msg holds, so passing an empty string has the same effect
    // as any other message.
    ToastUtils.showMessage("查询支付宝交易结果失败");
  }

  @Override public void showWechatPayParams(WechatPayParamsEntity entity) {
    Logger.debug("获取微信支付参数成功", entity.getAppId());
    // Without WeChat installed, only a toast is shown and no request is built.
    if (!PayAppUtils.isWechatInstalled(mActivity)) {
      ToastUtils.show(R.string.not_winxin);
    } else {
      // The API is registered with the app id from resources, while the request itself carries the
      // app id from the server reply.
      String appID = getString(R.string.wx_app_id);
      wxApi = WXAPIFactory.createWXAPI(mActivity, appID, false);
      wxApi.registerApp(appID);
      try {
        PayReq req = new PayReq();
        req.appId = entity.getAppId();
        req.partnerId = entity.getPartnerId();
        req.prepayId = entity.getPrepayId();
        req.nonceStr = entity.getNonceStr();
        req.timeStamp = entity.getTimeStamp();
        req.packageValue = entity.getPackageValue();
        req.sign = entity.getSign();
        req.extData = "蓝鲸快电余额充值";
        Logger.info("wxpay",
                req.appId + ";" + req.partnerId + ";" + req.timeStamp + ";" + req.nonceStr + ";" + req.packageValue + ";" + req.prepayId + ";" + req.sign);
        // sendReq only hands the request to WeChat; the outcome comes back later as the broadcast
        // that WechatPayReceiver handles.
        wxApi.sendReq(req);
      } catch (Exception e) {
        ToastUtils.showMessage("支付处理异常:" + e.getMessage());
      }
    }
  }

  @Override public void showStatus(String msg) {
    ToastUtils.showMessage(msg);
  }

  @Override public void initView() {
    // Each pay-method row checks its own box and unchecks the other, so exactly one box matches
    // payType.
    RxView.clicks(wechatPay)
            .throttleFirst(0, TimeUnit.SECONDS)
            .compose(this.<Void>bindToLifecycle())
            .subscribe(new Action1<Void>() {
              @Override public void call(Void aVoid) {
                wechatCheckbox.setChecked(true);
                payType = 2;
                aliCheckbox.setChecked(false);
                updateConfirmButton();
              }
            });
    RxView.clicks(alipay)
            .throttleFirst(0, TimeUnit.SECONDS)
            .compose(this.<Void>bindToLifecycle())
            .subscribe(new Action1<Void>() {
              @Override public void call(Void aVoid) {
                wechatCheckbox.setChecked(false);
                payType = 1;
                aliCheckbox.setChecked(true);
                updateConfirmButton();
              }
            });
    RxView.clicks(btConfirm)
            .throttleFirst(1, TimeUnit.SECONDS)
            .compose(this.<Void>bindToLifecycle())
            .subscribe(new Action1<Void>() {
              @Override public void call(Void aVoid) {
                mPresenter.createOrder(payType);
              }
            });
    RxView.clicks(tvProtocol)
            .throttleFirst(1, TimeUnit.SECONDS)
            .compose(this.<Void>bindToLifecycle())
            .subscribe(new Action1<Void>() {
              @Override public void call(Void aVoid) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", "https://web.chargeapp.example/html/rechargeAgreement");
                intent.putExtra("title", "充值协议");
                intent.putExtra("is_show_share", false);
                mSwipeBackHelper.startActivityWithForward(intent);
              }
            });
  }

  @Override public void showToast(String msg) {
    // The empty view is hidden as well, so an error after a retry does not leave it showing its
    // loading state.
    hideEmptyView();
    ToastUtils.show(msg);
  }

  @Override public Context getContext() {
    return mActivity;
  }

  private void hideEmptyView() {
    emptyView.hide();
  }

  @Override public void showRecords(ArrayList<RechargeEntity> records) {
    hideEmptyView();
    if (records != null) {
      // The list is refilled in place because the adapter holds this same list object.
      rechargeList.clear();
      rechargeList.addAll(records);
      // 列表为空时不选中任何金额，确认按钮不可用
      if (!rechargeList.isEmpty()) {
        // The first amount is preselected, so the confirm button is enabled as soon as the list
        // arrives.
        rechargeList.get(0).setSelected(true);
        selectedIndex = 0;
      }
      adapter.notifyDataSetChanged();
      updateConfirmButton();
    }
  }

  @Override public void initPresenter() {
    EstateChargingPileApplicationLike.applicationLike.getAppComponent()
            .plus(new RechargeModule(this))
            .inject(this);
  }

  private void updateConfirmButton() {
    // The button is enabled only when an amount is selected and a pay method is set.
    if (selectedIndex != -1 && payType != -1) {
      btConfirm.setEnabled(true);
    } else {
      btConfirm.setEnabled(false);
    }
  }

  /**
   * Null until registerWechatReceiver runs; onDestroy checks it before unregistering.
   */
  private WechatPayReceiver wechatPayReceiver;

  private void registerWechatReceiver() {
    wechatPayReceiver = new WechatPayReceiver();
    IntentFilter intentFilter = new IntentFilter();
    // This action must match the one used by the component that broadcasts the WeChat result.
    intentFilter.addAction("com.obtain.wechat.pay.back");
    registerReceiver(wechatPayReceiver, intentFilter);
  }

  /** Receives the WeChat pay result broadcast. */
  private class WechatPayReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // A missing extra counts as false, so the payment is reported as cancelled.
      boolean success = intent.getBooleanExtra("success", false);
      if (action != null) {
        switch (action) {
          case "com.obtain.wechat.pay.back":
            if (!success) {
              ToastUtils.showMessage(R.string.recharge_cancel);
            } else {
              ToastUtils.showMessage(R.string.recharge_success);
              try {
                EventBus.getInstance().post(new PayEvent(true, "微信支付"));
                // On success, a PayEvent is posted for other subscribers before this screen
                // closes.
                finish();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            break;
        }
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    // Pairs with the registration in initData, so the receiver does not outlive the activity.
    if (wechatPayReceiver != null) {
      unregisterReceiver(wechatPayReceiver);
    }

  }
}
