/*
 * Tests UniteLoginActivity, which links a stored WeChat openid to a phone number by SMS code.
 * `bind` stores the openid, requests and types the server's code, and submits. For a registered
 * phone that logs the user in and later lets the openid alone sign in from LoginActivity. For an
 * unknown phone the screen changes into a registration form that needs two matching passwords.
 */
package com.drametro.workzcb.moudle.loginandreg;

import static com.drametro.workzcb.moudle.loginandreg.Accounts.prefs;
import static com.drametro.workzcb.moudle.loginandreg.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class UniteLoginTest extends AppTestBase {

    /** The bind screen for the stored openid, with the phone's SMS code entered and sent. */
    private UniteLoginActivity bind(String openid, String phone) {
        // The openid is put in prefs before the screen is built.
        prefs().setopenid(openid);
        UniteLoginActivity a = Robolectric.buildActivity(UniteLoginActivity.class).setup().get();
        type(a, R.id.ed_phone, phone);
        a.findViewById(R.id.tv_code).performClick();
        // The code must be requested and recorded by the server before it can be typed.
        await(() -> server.lastCode(phone) != null);
        type(a, R.id.et_code, server.lastCode(phone));
        a.findViewById(R.id.tv_unite_login).performClick();
        return a;
    }

    @Test
    public void smsCodeBindsTheOpenIdToARegisteredPhone() {
        Accounts.register(server, "13904040011", "secret1");
        bind("wx-bound-1", "13904040011");
        // A stored user id shows the bind answer was handled and the session saved.
        await(() -> prefs().getUserId() != 0);
        assertTrue(prefs().isLogin());
        // a new worker (status 3) is not verified: asked to verify
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // the bound openid now signs in through WeChat
        prefs().setIsLogin(false);
        // Login state and token are cleared so the WeChat sign-in below has to get a session from
        // the bound openid alone.
        prefs().setToken("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.threeLoginPlatfrom(SHARE_MEDIA.WEIXIN, Collections.singletonMap("openid", "wx-bound-1"));
        // The sign-in is asynchronous, so the wait covers both the login flag and a non-empty
        // token being stored.
        await(() -> prefs().isLogin() && !prefs().token().isEmpty());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        Accounts.register(server, "13951000001", "secret1");
        prefs().setopenid("wx-bound-2");
        UniteLoginActivity a = Robolectric.buildActivity(UniteLoginActivity.class).setup().get();
        type(a, R.id.ed_phone, "13951000001");
        // No code was ever requested for this phone, so the server must refuse "000000" and its
        // message must reach a toast.
        type(a, R.id.et_code, "000000");
        a.findViewById(R.id.tv_unite_login).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unregisteredPhoneRegistersWithAPassword() {
        UniteLoginActivity a = bind("wx-new-1", "13904040012");
        // An unregistered phone makes the screen show `layout2` with the password fields and
        // change its button text.
        await(() -> a.findViewById(R.id.layout2).getVisibility() == View.VISIBLE);
        assertEquals("注册", ((TextView) a.findViewById(R.id.tv_unite_login)).getText().toString());
        type(a, R.id.et_password, "secret1");
        type(a, R.id.et_password_confim, "secret2");
        a.findViewById(R.id.tv_unite_login).performClick();
        // The mismatch is caught on the click itself, so the toast is checked without waiting and
        // no request is sent.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_password_confim, "secret1");
        // The looper is idled so the edit's effects settle before the second submit.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_unite_login).performClick();
        await(() -> prefs().getUserId() != 0);
        assertTrue(prefs().isLogin());
        // The registration stored the password, so a direct login with it returns a token.
        assertFalse(Accounts.login("13904040012", "secret1").isEmpty());
    }
}
