/*
 * Tests ChangePhoneActivity end to end against the test server. It enters a new phone and requests
 * its SMS code, supplies an ID photo through the gallery picker, then saves with a wrong code and
 * with the right one. A wrong code keeps the session. The right one shows a success toast, logs
 * the user out, starts LoginActivity and makes the new phone a login.
 */
package com.drametro.workzcb.moudle.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.moudle.home.Posters;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.widget.title.TitleBarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class ChangePhoneTest extends AppTestBase {

    @Test
    public void phoneChangesWithTheRightSmsCodeAndTheUserIsLoggedOut() throws Exception {
        PersonalProfileTest.logIn();
        // `PersonalProfileTest.logIn` must run first so the screen's requests carry a session.
        ChangePhoneActivity screen = Posters.launch(ChangePhoneActivity.class, ChangePhoneActivity::start);
        String newPhone = "13655550001";
        ((TextView) screen.findViewById(R.id.et_new_phone)).setText(newPhone);
        screen.findViewById(R.id.tv_code).performClick();
        await(() -> server.lastCode(newPhone) != null);

        // a photo from the gallery
        screen.findViewById(R.id.iv_id_img).performClick();
        ArrayList<View> rows = new ArrayList<>();
        // The photo source dialog is searched for its gallery row by text, and the first match is
        // clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, "从手机上传", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        File photo = new File(screen.getCacheDir(), "me.jpg");
        // The file is written before the result is delivered, so the screen receives a URI to a
        // file that exists.
        Files.write(photo.toPath(), "my photo".getBytes());
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker intent is answered with RESULT_OK and the file's URI, as a gallery app would
        // answer.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        TextView save = ((TitleBarView) screen.findViewById(R.id.titleBar)).getTextView(Gravity.RIGHT);
        // The wrong code is derived from the real one so it always differs: if the server issued
        // "111111", "222222" is typed, otherwise "111111".
        String code = server.lastCode(newPhone);
        ((TextView) screen.findViewById(R.id.et_code)).setText(code.equals("111111") ? "222222" : "111111");
        // Save is enabled only once the phone, code and photo are all filled in.
        assertTrue(save.isEnabled());
        save.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must not log the user out.
        assertTrue(UserInfoPrefs.getInstence(screen).isLogin());

        ((TextView) screen.findViewById(R.id.et_code)).setText(code);
        save.performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfoPrefs.getInstence(screen).isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // After the change the new phone logs in with password "123456", and the server answers
        // with `ret` 0.
        assertEquals(0, ApiClient.getIns().getService().login("1", newPhone, "123456").blockingFirst().ret);
    }
}
