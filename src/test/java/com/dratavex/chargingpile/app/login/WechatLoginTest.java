/*
 * Drives WeChat sign-in from the login screen. Each test opens the screen, feeds WeChat's reply in
 * through wechatAnswers, and checks where that reply led: the stored session and push alias, the
 * bind-phone screen, or only a toast. A code such as "wx-code-1" is expected back as the unionid
 * "union_wx-code-1", so boundUser registers the phone under that id first.
 */
package com.dratavex.chargingpile.app.login;

import android.content.Intent;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.jpush.JPushManager;
import com.dratavex.lib_utils.SpUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login from the login screen: WeChat's answer reaches the login screen through WXEntryActivity. */
public class WechatLoginTest extends LoginTest {

    private static final String PHONE = "13700001111";

    @Test
    public void aBoundWechatAccountSignsInAndHomeReloads() throws Exception {
        String uid = boundUser(PHONE, "union_wx-code-1");
        LoginActivity login = openLogin();

        // this phone has no WeChat: the login screen says so
        tap(login.findViewById(R.id.tv_wechat_login));
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        // The tap above cannot reach WeChat, so the success reply and its code are injected
        // directly.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        waitFor(login::isFinishing);
        // A bound account stores the uid, the phone and the unionid (under "openid"), and the uid
        // becomes the push alias.
        assertEquals(uid, SpUtils.getInstance().getString("uid"));
        assertEquals(PHONE, SpUtils.getInstance().getString("tel"));
        assertEquals("union_wx-code-1", SpUtils.getInstance().getString("openid"));
        assertEquals(uid, JPushManager.getInstance().getAlias());
        // the app secret stays on the backend, which trades the code for the token: the app carries none
        assertEquals(0, login.getResources().getIdentifier("wx_app_secret", "string", login.getPackageName()));

        returnToHome(login);
        waitFor(() -> "新消息".equals(messageMenu()));
    }

    @Test
    public void anUnboundWechatAccountGoesOnToBindThePhone() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, PHONE);

        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        // No account holds this unionid, so the screen starts binding, passes on the unionid and
        // the typed phone, and stays open.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("union_wx-code-2", bind.getStringExtra("unionid"));
        assertEquals(PHONE, bind.getStringExtra("tel"));
        assertFalse(login.isFinishing());
        // No uid is stored until binding completes.
        assertNull(SpUtils.getInstance().getString("uid", null));
    }

    @Test
    public void aDeniedOrCancelledWechatLoginLeavesTheLoginScreenAsItWas() throws Exception {
        LoginActivity login = openLogin();

        wechatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("登录被拒绝", ShadowToast.getTextOfLatestToast());
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
        // Lets pending work run, so a late sign-in or a started screen would show up in the checks
        // below.
        waitFor(() -> true);

        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SpUtils.getInstance().getString("uid", null));
    }
}
