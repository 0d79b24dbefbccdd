/*
 * Tests LoginActivity: password login, the server's error text, the rules that enable the login
 * button, and the WeChat path for an openid bound to no account. The `login` helper only opens the
 * screen with type 1 and fills both fields; each test decides whether to press the button. After a
 * login, the UserInfoPrefs state is checked against the server's profile.
 */
package com.drametro.workzcb.moudle.loginandreg;

import static com.drametro.workzcb.moudle.loginandreg.Accounts.prefs;
import static com.drametro.workzcb.moudle.loginandreg.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class LoginTest extends AppTestBase {

    private LoginActivity login(String phone, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_password, password);
        return a;
    }

    @Test
    public void passwordLoginStoresTheSessionAndTheServersProfile() {
        Accounts.register(server, "13904040001", "secret1");
        LoginActivity a = login("13904040001", "secret1");
        a.findViewById(R.id.tv_login).performClick();
        // A non-zero user id in prefs is the sign that the login answer has been stored.
        await(() -> prefs().getUserId() != 0);
        assertTrue(prefs().isLogin());
        UserInfoEntity user = ApiClient.getIns().getService().userInfo().blockingFirst().data;
        assertEquals("13904040001", user.mobile);
        assertEquals(user.id, prefs().getUserId());
        // A freshly registered worker has status "3", the status that triggers the verification
        // dialog below.
        assertEquals("3", user.worker.status);
        // a new worker is not verified yet: the screen offers the ID check, "先看看" goes to the mine tab
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button skips verification and opens MainActivity with position 4.
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(4, Accounts.awaitStarted(MainActivity.class).getIntExtra("position", 0));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Accounts.register(server, "13904040002", "secret1");
        LoginActivity a = login("13904040002", "secret2");
        a.findViewById(R.id.tv_login).performClick();
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused login nothing is marked logged in, and the button is enabled again for
        // another try.
        assertFalse(prefs().isLogin());
        assertTrue(a.findViewById(R.id.tv_login).isEnabled());
    }

    @Test
    public void loginStaysDisabledUntilPhoneAndPasswordAreLongEnough() {
        LoginActivity opened = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(opened.findViewById(R.id.tv_login).isEnabled());
        assertTrue(((EditText) opened.findViewById(R.id.et_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        // The cases pin the bounds: a 5-digit phone, a 5-character password or a 17-digit phone
        // keep the button disabled, while an 11-digit phone with a 6-character password enables
        // it.
        assertFalse(login("13800", "secret1").findViewById(R.id.tv_login).isEnabled());
        assertFalse(login("13904040003", "12345").findViewById(R.id.tv_login).isEnabled());
        assertFalse(login("13800000003123456", "secret1").findViewById(R.id.tv_login).isEnabled());
        assertTrue(login("13904040003", "123456").findViewById(R.id.tv_login).isEnabled());
    }

    @Test
    public void unboundWeChatOpensTheBindScreen() {
        LoginActivity a = login("", "");
        // what WeChat hands back after sign-in (no WeChat app here)
        a.threeLoginPlatfrom(SHARE_MEDIA.WEIXIN, Collections.singletonMap("openid", "wx-unbound"));
        Accounts.awaitStarted(UniteLoginActivity.class);
        // An unbound openid is saved in prefs for the bind screen, and the user stays logged out.
        assertEquals("wx-unbound", prefs().getopenid());
        assertFalse(prefs().isLogin());
    }
}
