/*
 * Shows the payment-success screen for a charging order. initView fills in the paid amount and
 * device number from the "money" and "dno" intent extras. initData sets the toolbar title, removes
 * its navigation icon and sends the complete button to ChargingDetailsActivity, passing the
 * "order_no" extra along. Back navigation goes to HomeActivity and closes this screen.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import butterknife.BindView;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.lib_uiframework.base.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ChargingOrderSubmitSuccessActivity extends BaseActivity {


    @BindView(R.id.tv_pay_money)
    AppCompatTextView tvPayMoney;
    @BindView(R.id.tv_device_number)
    AppCompatTextView tvDeviceNumber;
    @BindView(R.id.bt_complete)
    Button btComplete;


    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back is turned off, so leaving this screen goes through the button or
        // onBackPressed.
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_pay_success;
    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.pay_success);
        Toolbar toolbar = findViewOf(R.id.toolbar);
        // With the navigation icon removed, the toolbar offers no up arrow. The back key, handled
        // in onBackPressed, becomes the only way back.
        toolbar.setNavigationIcon(null);
        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap opens a single details screen. bindToLifecycle ends the subscription with the
        // activity's lifecycle.
        RxView.clicks(btComplete)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        navigateToDetails(aVoid);
                    }

                    public void navigateToDetails(Void aVoid) {
                        // The order number is forwarded unchanged under the same key. If this
                        // screen was started without it, null is passed on.
                        String orderNo = getIntent().getStringExtra("order_no");
                        Intent intent = new Intent(mActivity, ChargingDetailsActivity.class);
                        intent.putExtra("order_no", orderNo);
                        mSwipeBackHelper.startActivityWithForward(intent);
                    }
                });
    }

    @Override
    public void initView() {
        String dno = getIntent().getStringExtra("dno");
        String money = getIntent().getStringExtra("money");
        // The currency string is joined with the raw extra, so "12.50" shows as that prefix
        // followed by 12.50. A missing extra shows the text "null".
        tvPayMoney.setText(getString(R.string.yuan) + money);
        tvDeviceNumber.setText(dno);
    }


    @Override
    public void onBackPressed() {
        // Back opens HomeActivity and finishes this activity instead of returning to the previous
        // screen.
        mSwipeBackHelper.startActivityWithBackwardAndFinish(HomeActivity.class);
    }
}
