package com.dratavex.chargingpile.app.login;

import android.content.Intent;
import android.widget.EditText;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.utils.jpush.JPushManager;
import com.dratavex.lib_utils.SpUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a phone to a WeChat account that has none, reached from WeChat login (status 1031). */
public class BindPhoneActivityTest extends LoginTest {

    private static final String PHONE = "13600002222";

    @Test
    public void bindingThePhoneSignsInWithTheWechatAccountAndReloadsHome() throws Exception {
        BindPhoneActivity bind = openBindPhone(PHONE, "wx-code-3");
        // The number typed on Login is carried over, so the code button is enabled at once while
        // the login button waits for a code.
        assertEquals(PHONE, ((EditText) bind.findViewById(R.id.et_phone)).getText().toString());
        assertTrue(codeButton(bind).isEnabled());
        assertFalse(bind.findViewById(R.id.bt_login).isEnabled());

        askForCode(bind);
        assertFalse(codeButton(bind).isEnabled());
        type(bind, R.id.et_verification_code, server.lastCodeSentTo(PHONE));
        tap(bind.findViewById(R.id.bt_login));
        waitFor(bind::isFinishing);

        String uid = SpUtils.getInstance().getString("uid");
        assertFalse(uid == null || uid.isEmpty());
        assertEquals(PHONE, SpUtils.getInstance().getString("tel"));
        // The WeChat code "wx-code-3" comes back as the stored id "union_wx-code-3".
        assertEquals("union_wx-code-3", SpUtils.getInstance().getString("openid"));
        assertEquals(uid, JPushManager.getInstance().getAlias());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // the WeChat account now signs in by itself
        JsonObject again = server.call("login", Collections.singletonMap("openId", "union_wx-code-3"))
                .getAsJsonObject();
        // A login by that id alone now returns the same uid, so the bind was kept by the server
        // and not just stored on the phone.
        assertEquals(uid, again.getAsJsonObject("data").get("uid").getAsString());

        // back to the Home already open (singleTask), which reloads signed in
        Intent toHome = shadowOf(bind).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // Bind sends no result; it starts Home with is_refresh set.
        assertTrue(toHome.getBooleanExtra("is_refresh", false));
        // Robolectric does not route the started intent, so it is handed to the running Home by
        // hand, as a singleTask start would.
        home.newIntent(toHome);
        waitFor(() -> "新消息".equals(messageMenu()));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndBindsNothing() throws Exception {
        BindPhoneActivity bind = openBindPhone(PHONE, "wx-code-4");
        askForCode(bind);
        // Picks a code that cannot match: 1234, or 4321 if 1234 happens to be the code that was
        // sent.
        String wrong = server.lastCodeSentTo(PHONE).equals("1234") ? "4321" : "1234";
        type(bind, R.id.et_verification_code, wrong);
        tap(bind.findViewById(R.id.bt_login));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(bind.isFinishing());
        assertNull(SpUtils.getInstance().getString("uid", null));
        assertNull(JPushManager.getInstance().getAlias());
        // A login by the same id still answers 1031, so nothing was bound on the server.
        assertEquals(1031, server.call("login", Collections.singletonMap("openId", "union_wx-code-4"))
                .getAsJsonObject().get("status").getAsInt());
    }
}
