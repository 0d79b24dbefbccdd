/*
 * Tests registration started from the login screen. It follows the intent LoginActivity records,
 * requests an SMS code, types the code the test server issued along with a password, and submits.
 * It then checks the success toast, that the screen closed, and that the phone and password now
 * log in.
 */
package com.drametro.workzcb.moudle.loginandreg;

import static com.drametro.workzcb.moudle.loginandreg.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {

    @Test
    public void registrationFromTheLoginScreenLetsThePhoneLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // The register screen is built from the recorded intent so it gets the extras
        // LoginActivity gave it.
        Intent intent = Accounts.awaitStarted(RegisterActivity.class);
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(a, R.id.et_phone, "13904040021");
        a.findViewById(R.id.tv_code).performClick();
        // The code arrives asynchronously, so the test waits until the server has recorded one for
        // the phone.
        await(() -> server.lastCode("13904040021") != null);
        type(a, R.id.et_code, server.lastCode("13904040021"));
        type(a, R.id.et_password, "secret1");
        a.findViewById(R.id.tv_register).performClick();
        // The screen finishing is the sign that registration went through.
        await(a::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        // A non-empty token proves the account exists on the server with this password.
        assertFalse(Accounts.login("13904040021", "secret1").isEmpty());
    }
}
