/*
 * Tests the forgotten-password flow from LoginActivity through ForgetPwdActivity against the test
 * server. A wrong SMS code must leave the screen open with the server's error. The real code must
 * finish it and switch the account to the new password, which the test then proves with direct
 * login calls.
 */
package com.drametro.workzcb.moudle.loginandreg;

import static com.drametro.workzcb.moudle.loginandreg.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgetPwdTest extends AppTestBase {

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        Accounts.register(server, "13904040022", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        Intent intent = Accounts.awaitStarted(ForgetPwdActivity.class);
        // The login screen opens the reset screen with type 1.
        assertEquals(1, intent.getIntExtra("type", 0));
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        type(a, R.id.et_phone, "13904040022");
        a.findViewById(R.id.tv_code).performClick();
        // The code request is asynchronous; the test only reads the code once the server has
        // recorded one for the phone.
        await(() -> server.lastCode("13904040022") != null);
        type(a, R.id.et_password, "newpass1");
        // "abc" can never equal an issued code, so the first submit has to fail.
        type(a, R.id.et_code, "abc");
        a.findViewById(R.id.tv_sure).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        type(a, R.id.et_code, server.lastCode("13904040022"));
        a.findViewById(R.id.tv_sure).performClick();
        await(a::isFinishing);
        assertFalse(Accounts.login("13904040022", "newpass1").isEmpty());
        try {
            // The old password must now be refused; `blockingFirst` turns the server's refusal
            // into a RuntimeException whose message carries the server's text.
            Accounts.login("13904040022", "secret1");
            throw new AssertionError("old password still works");
        } catch (RuntimeException refused) {
            assertTrue(refused.getMessage(), refused.getMessage().contains("账号或密码错误"));
        }
    }
}
