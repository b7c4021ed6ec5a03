/*
 * Tests the recharge success screen after a WeChat recharge of 10 with no gift. It shows the
 * amount, gift and way of paying from the intent extras without decimals, and it loads a current
 * promotion whose title and image appear later. The balance is checked first: 2 + 10 = 12, since
 * an empty gift adds nothing.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.chargingpile.R;
import com.dratavex.lib_utils.SpUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RechargeSuccessActivityTest extends UserCentreTest {

    @Test
    public void showsThePaymentAndTheCurrentPromotionWithItsImage() throws Exception {
        UserCenterActivity center = openUserCenter("13800000061", 2);
        ActivityController<BalanceRechargeActivity> recharge = openRecharge(center);
        // the preselected amount (10, no gift) and the preselected way (WeChat)
        recharge.get().findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        // an empty gift counts as none
        assertEquals(12.0, Double.parseDouble(SpUtils.getInstance().getString("wallet")), 1e-9);
        // The success screen is built from the intent the recharge screen started, and the
        // recharge screen is then destroyed.
        RechargeSuccessActivity success = build(started(recharge.get(), RechargeSuccessActivity.class),
                RechargeSuccessActivity.class).get();
        recharge.destroy();

        assertEquals("充值金额：￥10", ((TextView) success.findViewById(R.id.tv_recharge_money)).getText().toString());
        // The gift shows as 0 even though none was given.
        assertEquals("赠送额：￥0", ((TextView) success.findViewById(R.id.tv_gift_money)).getText().toString());
        assertEquals("支付方式：微信支付", ((TextView) success.findViewById(R.id.tv_pay_type)).getText().toString());
        final TextView title = success.findViewById(R.id.tv_activity_title);
        // The promotion title becomes visible only once it has loaded.
        waitFor(() -> title.getVisibility() == View.VISIBLE);
        assertEquals("充值有礼", title.getText().toString());
        final ImageView image = success.findViewById(R.id.iv_activity);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Picasso hands finished images over in batches, 200 ms apart on the (Robolectric) clock
        waitFor(() -> {
            // Each poll moves the clock 250 ms, just past one 200 ms batch, so every check can see
            // a newly delivered image.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return image.getDrawable() != null;
        });
    }
}
