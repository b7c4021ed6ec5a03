package com.dratavex.chargingpile.app.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.usercenter.contract.UserCenterContract;
import com.dratavex.chargingpile.app.usercenter.di.UserCenterModule;
import com.dratavex.chargingpile.app.usercenter.entity.UserCenterDataEntity;
import com.dratavex.chargingpile.app.usercenter.presenter.UserCenterPresenter;
import com.dratavex.lib_uiframework.base.BaseMvpActivity;
import com.dratavex.lib_utils.ToastUtils;

/**
 * 个人中心：余额、手机号，以及余额明细、充电记录、充值记录、充值和退出登录的入口
 */
public class UserCenterActivity extends BaseMvpActivity<UserCenterPresenter>
        implements UserCenterContract.View {

    /**
     * 充值和充电记录返回 is_refresh 时重新加载余额
     */
    private static final int REQUEST_CODE_REFRESH = 1;

    private TextView tvBalance;
    private TextView tvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    public void initView() {
        tvBalance = findViewOf(R.id.tv_user_balance);
        tvPhone = findViewOf(R.id.tv_user_phone);
        findViewOf(R.id.tv_user_balance_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeBackHelper.startActivityWithForward(BalanceDetailActivity.class);
            }
        });
        findViewOf(R.id.tv_user_charging_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeBackHelper.startActivityForResult(ChargingRecoringActivity.class, REQUEST_CODE_REFRESH);
            }
        });
        findViewOf(R.id.tv_user_recharge_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeBackHelper.startActivityWithForward(RechargeRecoringActivity.class);
            }
        });
        findViewOf(R.id.bt_user_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeBackHelper.startActivityForResult(BalanceRechargeActivity.class, REQUEST_CODE_REFRESH);
            }
        });
        findViewOf(R.id.bt_user_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.logout();
                // 退出登录后回到首页
                mSwipeBackHelper.startActivityWithBackwardAndFinish(HomeActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.user_center);
        mPresenter.loadUserCenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REFRESH && data != null
                && data.getBooleanExtra("is_refresh", false)) {
            mPresenter.loadUserCenter();
        }
    }

    @Override
    public void showUserCenter(UserCenterDataEntity data) {
        if (data != null) {
            tvBalance.setText(getString(R.string.yuan) + data.getMoney());
            tvPhone.setText(getString(R.string.user_phone) + "：" + data.getTel());
        }
    }

    @Override
    public void initPresenter() {
        EstateChargingPileApplicationLike.applicationLike.getAppComponent()
                .plus(new UserCenterModule(this)).inject(this);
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
