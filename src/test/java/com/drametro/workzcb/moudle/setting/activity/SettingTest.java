/*
 * Robolectric tests of the settings screen against the test server. They cover the silence switch,
 * the service phone and version rows with their confirm dialogs, the rows that open other screens,
 * logout, and a rejected token. settings builds the screen with the user passed as an extra, or
 * null when logged out; awaitAlert polls until a support AlertDialog is showing, and awaitStarted
 * waits for a started intent matching a class or a test. Each test logs in its own phone number.
 */
package com.drametro.workzcb.moudle.setting.activity;

import static com.drametro.workzcb.moudle.loginandreg.Accounts.awaitStarted;
import static com.drametro.workzcb.moudle.loginandreg.Accounts.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.home.activity.WebHtmlActivity;
import com.drametro.workzcb.moudle.loginandreg.Accounts;
import com.drametro.workzcb.moudle.loginandreg.ForgetPwdActivity;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingTest extends AppTestBase {

    private SettingActivity settings(UserInfoEntity user) {
        return Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("userInfoEntity", user)).setup().get();
    }

    private static AlertDialog awaitAlert() {
        // Polls both type and visibility, so a dialog of another type, or one no longer showing,
        // does not count.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // Reads the dialog's body through the platform message id.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void silenceSwitchIsStoredOnTheServer() {
        SettingActivity a = settings(Accounts.loggedIn(server, "13904040031"));
        CheckBox box = a.findViewById(R.id.rcb_mian);
        // The switch starts off for a new user.
        assertFalse(box.isChecked());
        box.performClick();
        // Checked maps to silence 0 on the server, so the test polls the stored user until that
        // value arrives.
        await(() -> ApiClient.getIns().getService().userInfo().blockingFirst().data.silence == 0);
        assertTrue(box.isChecked());
    }

    @Test
    public void contactRowDialsTheServersNumber() {
        SettingActivity a = settings(Accounts.loggedIn(server, "13904040032"));
        SuperTextView row = a.findViewById(R.id.stv_contract_service);
        // The number is drawn by the row's last child view and filled in once the server answers.
        TextView number = (TextView) row.getChildAt(row.getChildCount() - 1);
        await(() -> "400-800-1234".equals(number.getText().toString()));
        row.performClick();
        // Dialling waits for the confirm dialog's positive button.
        awaitAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = awaitStarted(i -> Intent.ACTION_DIAL.equals(i.getAction()));
        // The intent opens the dialler with a tel URI of the number; it does not place the call.
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void versionRowOffersTheNewerRelease() {
        SettingActivity a = settings(Accounts.loggedIn(server, "13904040033"));
        a.findViewById(R.id.stv_version).performClick();
        AlertDialog update = awaitAlert();
        // The dialog body is the newer release's notes from the server.
        assertEquals("修复已知问题，优化地图找工作", message(update));
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent download = awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        // Confirming opens the download link with a view intent.
        assertEquals("https://download.workzcb.example/workzcb-2.0.0.apk", download.getDataString());
    }

    @Test
    public void rowsOpenTheirScreensOrTheLoginWhenLoggedOut() {
        SettingActivity a = settings(Accounts.loggedIn(server, "13904040034"));
        a.findViewById(R.id.stv_change_password).performClick();
        // Changing the password goes to the forgot-password screen with type 2.
        assertEquals(2, awaitStarted(ForgetPwdActivity.class).getIntExtra("type", 0));
        a.findViewById(R.id.stv_feed_bback).performClick();
        awaitStarted(FeedBackActivity.class);
        a.findViewById(R.id.stv_about_us).performClick();
        // About us is a web page screen with type 4.
        assertEquals(4, awaitStarted(WebHtmlActivity.class).getIntExtra("type", 0));
        // Logged out: the flag is cleared and no user is passed, so both rows send the user to the
        // login with type 2 instead.
        prefs().setIsLogin(false);
        SettingActivity out = settings(null);
        out.findViewById(R.id.stv_change_password).performClick();
        assertEquals(2, awaitStarted(LoginActivity.class).getIntExtra("type", 0));
        out.findViewById(R.id.stv_feed_bback).performClick();
        assertEquals(2, awaitStarted(LoginActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void logoutClearsTheLogin() {
        SettingActivity a = settings(Accounts.loggedIn(server, "13904040035"));
        a.findViewById(R.id.tv_logout).performClick();
        awaitAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An explicit logout opens the login with type 1, unlike the type 2 used when a logged-out
        // user or a rejected token is sent there.
        assertEquals(1, awaitStarted(LoginActivity.class).getIntExtra("type", 0));
        assertFalse(prefs().isLogin());
        assertEquals("", prefs().token());
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnknownTokenLogsTheAppOutAndOpensTheLogin() {
        UserInfoEntity user = Accounts.loggedIn(server, "13904040036");
        // A token the server does not know; the next request, here made by the silence switch, is
        // refused.
        prefs().setToken("no-such-token");
        SettingActivity a = settings(user);
        a.findViewById(R.id.rcb_mian).performClick();
        assertEquals(2, awaitStarted(LoginActivity.class).getIntExtra("type", 0));
        // The refusal clears the stored login as a logout does, but opens the login with type 2.
        assertFalse(prefs().isLogin());
        assertEquals("", prefs().token());
    }
}
