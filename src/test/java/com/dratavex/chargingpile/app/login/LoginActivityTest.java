package com.dratavex.chargingpile.app.login;

import android.content.Intent;
import android.widget.EditText;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.usercenter.WebViewActivity;
import com.dratavex.chargingpile.utils.jpush.JPushManager;
import com.dratavex.lib_utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by phone and SMS code, reached from Home's scan button. */
public class LoginActivityTest extends LoginTest {

    private static final String PHONE = "13912345678";

    @Test
    public void theSentCodeSignsInAndHomeReloadsSignedIn() throws Exception {
        LoginActivity login = openLogin();

        // Ten digits, one short of a full number, so the code button stays disabled; the
        // eleven-digit number below enables it.
        type(login, R.id.et_phone, "1391234567");
        assertFalse(codeButton(login).isEnabled());
        type(login, R.id.et_phone, PHONE);
        assertTrue(codeButton(login).isEnabled());
        askForCode(login);
        assertFalse(codeButton(login).isEnabled());
        String code = server.lastCodeSentTo(PHONE);

        // Three characters of the code keep login disabled; the full code enables it.
        type(login, R.id.et_verification_code, code.substring(0, 3));
        assertFalse(login.findViewById(R.id.bt_login).isEnabled());
        type(login, R.id.et_verification_code, code);
        assertTrue(login.findViewById(R.id.bt_login).isEnabled());
        tap(login.findViewById(R.id.bt_login));
        waitFor(login::isFinishing);

        String uid = SpUtils.getInstance().getString("uid");
        assertFalse(uid == null || uid.isEmpty());
        assertEquals(PHONE, SpUtils.getInstance().getString("tel"));
        // After a phone login, openid is stored as an empty string rather than left unset; an
        // unset key would return the null default instead.
        assertEquals("", SpUtils.getInstance().getString("openid", null));
        assertEquals(uid, JPushManager.getInstance().getAlias());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Login finishes with a result intent; is_refresh in it is what makes Home reload.
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("is_refresh", false));

        // Home reloads its list as the signed-in user, who has an unread welcome message
        returnToHome(login);
        waitFor(() -> "新消息".equals(messageMenu()));
    }

    @Test
    public void theServersRefusalsShowItsMessageAndStoreNothing() throws Exception {
        LoginActivity login = openLogin();

        // a number the server does not take: no code, no countdown
        type(login, R.id.et_phone, "23912345678");
        // The eleven characters enable the button, so the request does reach the server, and the
        // toast is the server's refusal text; with no countdown started, the button stays enabled.
        tap(codeButton(login));
        waitFor(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(codeButton(login).isEnabled());

        // a wrong code
        type(login, R.id.et_phone, PHONE);
        askForCode(login);
        String wrong = server.lastCodeSentTo(PHONE).equals("1234") ? "4321" : "1234";
        type(login, R.id.et_verification_code, wrong);
        tap(login.findViewById(R.id.bt_login));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // The loading dialog shown during the request is gone after the refusal.
        assertTrue(noDialogShowing());
        // The null default comes back, so no uid was written.
        assertNull(SpUtils.getInstance().getString("uid", null));
        assertNull(JPushManager.getInstance().getAlias());
    }

    @Test
    public void theKeptNumberIsFilledInAndTheCodeButtonWaitsSixtySeconds() throws Exception {
        // the number of an earlier login (kept on logout) is filled in
        SpUtils.getInstance().put("tel", PHONE);
        LoginActivity login = openLogin();
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        askForCode(login);

        // retyping the number does not cut the countdown short
        type(login, R.id.et_phone, "139123456789");
        type(login, R.id.et_phone, PHONE);
        // At 58 seconds the button is still counting down; 3 seconds more (61 in all) passes the
        // 60-second countdown, which re-enables the button with its original label.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(codeButton(login).isEnabled());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(codeButton(login).isEnabled());
        assertEquals("获取验证码", codeButton(login).getText().toString());
        // A new request is accepted once the countdown has run out.
        askForCode(login);
        assertFalse(codeButton(login).isEnabled());
    }

    @Test
    public void theUserAgreementOpensInTheWebPage() throws Exception {
        LoginActivity login = openLogin();
        tap(login.findViewById(R.id.tv_protocol));
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.charging.example/html/userAgreement", page.getStringExtra("url"));
        assertEquals("用户协议", page.getStringExtra("title"));
        // Building WebViewActivity from the same intent shows it starts with those extras;
        // destroyAll tears it down like every other built screen.
        build(WebViewActivity.class, page);
    }
}
