/*
 * Covers the worker profile screen. Leaving with an unfinished resume asks first, and saved
 * options and text come back on the next open. The emergency phone must differ from the login
 * mobile, a refused session closes the screen, and a failed avatar upload closes its dialog. The
 * static logIn is shared with the other tests in this package. open waits until the name and all
 * three option lists are filled, and pick taps option chips after letting the layout run.
 */
package com.drametro.workzcb.moudle.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.moudle.home.Posters;
import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;
import com.drametro.workzcb.moudle.company.activity.Workers;
import com.drametro.workzcb.moudle.loginandreg.Accounts;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

public class PersonalProfileTest extends AppTestBase {

    /**
     * Static, so it keeps rising across the tests in one run, and every call to logIn makes a
     * fresh account.
     */
    private static int phone = 100;

    /** A new verified worker (待业中) with no resume, logged in. */
    public static String logIn() {
        // Worked example: the first call gives "1370000" + 1100 = "13700001100", and the next
        // gives "13700001101".
        String mobile = "1370000" + (1000 + phone++);
        Workers.logIn(server, mobile, "1", 0);
        return mobile;
    }


    /** The screen opened from the mine tab ("where" 2), once the user's data is shown. */
    private PersonalProfileActivity open() {
        PersonalProfileActivity screen = Posters.launch(PersonalProfileActivity.class, host -> PersonalProfileActivity.start(host, 2, 3));
        // All four conditions must hold, because tapping chips before the option lists load would
        // hit empty adapters.
        await(() -> ((TextView) screen.findViewById(R.id.et_name)).length() > 0 && !options(screen, R.id.rv_work_type).isEmpty()
                && !options(screen, R.id.rv_work_exercise).isEmpty() && !options(screen, R.id.rv_work_year).isEmpty());
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static List<SelectOptionsEntity> options(Activity screen, int list) {
        // Returns the adapter's live data list, so isSelect reflects the taps made on the chips.
        return ((BaseQuickAdapter<SelectOptionsEntity, ?>) ((RecyclerView) screen.findViewById(list)).getAdapter()).getData();
    }

    /** Opens a section and taps its option chips at these positions. */
    private static void pick(Activity screen, int section, int list, int... positions) {
        // Opens the section first; its chip list is then tapped position by position.
        screen.findViewById(section).performClick();
        RecyclerView rv = screen.findViewById(list);
        for (int p : positions) {
            shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the chips out
            // The click goes to the chip's text view, not to the whole item view.
            rv.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.tv_item_choose_text).performClick();
        }
    }

    @Test
    public void incompleteResumeAsksBeforeLeavingAndASavedOneComesBack() {
        logIn();
        PersonalProfileActivity screen = open();
        // The new account's resume is unfinished, so back should show a dialog instead of leaving.
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 继续编辑
        // The positive button keeps the user editing, so the screen must stay open.
        assertFalse(screen.isFinishing());

        ((TextView) screen.findViewById(R.id.et_jj_name)).setText("张三");
        ((TextView) screen.findViewById(R.id.et_jj_phone)).setText("13911112222");
        // Chooses type 1, experience 0 and 2, and age 3, so the reopened screen can be checked
        // against these positions.
        pick(screen, R.id.stv_form, R.id.rv_work_type, 1);
        pick(screen, R.id.stv_experience, R.id.rv_work_exercise, 0, 2);
        pick(screen, R.id.stv_age, R.id.rv_work_year, 3);
        ((TextView) screen.findViewById(R.id.et_personal_desc)).setText("做过五年电子厂");
        screen.findViewById(R.id.tv_save).performClick();
        await(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        PersonalProfileActivity again = open();
        assertEquals("张三", ((TextView) again.findViewById(R.id.et_jj_name)).getText().toString());
        assertEquals("做过五年电子厂", ((TextView) again.findViewById(R.id.et_personal_desc)).getText().toString());
        assertTrue(options(again, R.id.rv_work_type).get(1).isSelect);
        // Experience allows several choices: 0 and 2 both come back selected, while 1 stays
        // unselected.
        assertTrue(options(again, R.id.rv_work_exercise).get(2).isSelect);
        assertTrue(options(again, R.id.rv_work_exercise).get(0).isSelect);
        assertFalse(options(again, R.id.rv_work_exercise).get(1).isSelect);
        // Reset so getLatestDialog returns null unless back opens a new dialog.
        ShadowDialog.reset();
        again.onBackPressed();
        // With the resume now complete, back leaves without asking.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
    }

    @Test
    public void emergencyPhoneMustDifferFromTheUsersOwn() {
        String mobile = logIn();
        PersonalProfileActivity screen = open();
        ((TextView) screen.findViewById(R.id.et_jj_name)).setText("张三");
        ((TextView) screen.findViewById(R.id.et_jj_phone)).setText(mobile);
        screen.findViewById(R.id.tv_save).performClick();
        // Checked right after the click with no await, so the check happens before any request is
        // made.
        assertEquals("紧急联系人电话与联系电话不能一致", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutTheUsersDataBackLeavesAndARefusedLoadCloses() {
        Accounts.prefs().setToken("no-such-session");
        PersonalProfileActivity screen = Posters.launch(PersonalProfileActivity.class, host -> PersonalProfileActivity.start(host, 2, 3));
        screen.onBackPressed(); // no user data (yet): leaves at once
        assertTrue(screen.isFinishing());
        // No back press this time; the refused load alone should close the screen.
        PersonalProfileActivity again = Posters.launch(PersonalProfileActivity.class, host -> PersonalProfileActivity.start(host, 2, 3));
        await(again::isFinishing);
    }

    @Test
    public void aFailedAvatarUploadClosesItsDialog() {
        // A fixed mobile with its own account, separate from the logIn counter.
        Workers.logIn(server, "13954000001", "1", 0);
        PersonalProfileActivity screen = open();
        screen.findViewById(R.id.rrlayout_choose_head_pic).performClick();
        // Picks the upload-from-phone row in the chooser dialog, which starts the picker for a
        // result.
        CoinTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机上传").performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        File gone = new File(screen.getCacheDir(), "gone.jpg"); // the picked photo is gone before it is sent
        // The URI points at a file that was never written, so the upload should fail.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        await(() -> "图片上传失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog shown during the upload must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
