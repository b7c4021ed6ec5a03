package com.dratavex.chargingpile.app.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeSuccessContract;
import com.dratavex.chargingpile.app.usercenter.di.RechargeSuccessModule;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeSuccessDateEntity;
import com.dratavex.chargingpile.app.usercenter.presenter.RechargeSuccessPresenter;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;
import com.dratavex.lib_uiframework.base.BaseMvpActivity;
import com.dratavex.lib_utils.StringUtils;
import com.dratavex.lib_utils.ToastUtils;

/**
 * 充值成功：充值金额、赠送金额、支付方式，以及当前的充值活动
 */
public class RechargeSuccessActivity extends BaseMvpActivity<RechargeSuccessPresenter>
        implements RechargeSuccessContract.View {

    ImageLoader imageLoader;
    RechargeSuccessPresenter presenter;

    private TextView tvActivityTitle;
    private ImageView ivActivity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    public void initView() {
        TextView tvMoney = findViewOf(R.id.tv_recharge_money);
        TextView tvGift = findViewOf(R.id.tv_gift_money);
        TextView tvPayType = findViewOf(R.id.tv_pay_type);
        tvActivityTitle = findViewOf(R.id.tv_activity_title);
        ivActivity = findViewOf(R.id.iv_activity);

        String money = getIntent().getStringExtra("money");
        String giftMoney = getIntent().getStringExtra("gift_money");
        tvMoney.setText(getString(R.string.recharge_money) + "：￥" + money);
        tvGift.setText(getString(R.string.gift_money) + "：￥"
                + (StringUtils.isEmpty(giftMoney) ? "0" : giftMoney));
        tvPayType.setText(getString(R.string.pay_type) + "：" + getIntent().getStringExtra("type"));

        findViewOf(R.id.bt_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeBackHelper.finishWithBackward();
            }
        });
    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.recharge_success);
        mPresenter.loadSuccessData();
    }

    @Override
    public void showActivity(RechargeSuccessDateEntity.ActivityBean data) {
        // 没有充值活动时不显示
        if (data == null) {
            return;
        }
        tvActivityTitle.setText(data.getTitle());
        tvActivityTitle.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(data.getImage())) {
            ivActivity.setVisibility(View.VISIBLE);
            imageLoader.loadImage(data.getImage(), ivActivity);
        }
    }

    @Override
    public void initPresenter() {
        EstateChargingPileApplicationLike.applicationLike.getAppComponent()
                .plus(new RechargeSuccessModule(this)).inject(this);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
