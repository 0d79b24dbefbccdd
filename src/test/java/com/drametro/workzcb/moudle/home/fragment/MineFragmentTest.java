/*
 * Robolectric tests for the mine tab of MainActivity, run against the test backend `server` and
 * the app's own `ApiService` calls. `mineTab` logs a worker in with `PersonalProfileTest.logIn`,
 * confirms company 101 on the server, opens MainActivity at position 4 and waits for the sign
 * text, so each test starts from a loaded profile. The tests drive the screen by clicks and
 * EventBus posts. They then compare what it shows with what the server reports, following work
 * into WorkHistoryActivity and the QR image into MyQrActivity.
 */
package com.drametro.workzcb.moudle.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.moudle.home.Posters;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.moudle.loginandreg.Accounts;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.moudle.mine.activity.MyQrActivity;
import com.drametro.workzcb.moudle.mine.activity.PersonalProfileTest;
import com.drametro.workzcb.moudle.mine.activity.WorkHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.time.Duration;
import java.util.HashMap;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR picture is decoded
public class MineFragmentTest extends AppTestBase {

    /**
     * Reads a TextView's text as a plain String; it throws ClassCastException if the id is not a
     * TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first row of a list, once laid out. */
    private static View row(Activity a, int list, int position) {
        // `findViewHolderForAdapterPosition` returns null until the RecyclerView has laid the row
        // out. So this waits until the adapter holds more than `position` items, then runs the
        // main looper 100 ms of virtual time to let layout happen before reading the holder.
        RecyclerView rv = a.findViewById(list);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A worker at company 101 (东莞华辉电子) on the mine tab. */
    private MainActivity mineTab() {
        // Order matters: the user must be logged in before `confirm("101")` so the server ties
        // company 101 to that user, and both must happen before MainActivity loads the profile.
        PersonalProfileTest.logIn();
        ApiClient.getIns().getService().confirm("101").blockingFirst();
        // Position 4 is the tab that LoginTest also expects after login; the sign text filling in
        // is taken as the point where the profile request has come back and been shown.
        MainActivity main = Posters.launch(MainActivity.class, host -> MainActivity.start(host, 4));
        await(() -> text(main, R.id.tv_item_mine_sign).length() > 0);
        return main;
    }

    @Test
    public void showsTheUsersProfileAndCurrentWork() {
        MainActivity main = mineTab();
        // The expected nickname is read from the server rather than written out, so the test holds
        // whatever nick the account was created with.
        String nick = ApiClient.getIns().getService().userInfo().blockingFirst().data.nick;
        assertEquals(nick, text(main, R.id.tv_item_mine_name));
        assertEquals("务工中", text(main, R.id.tv_item_mine_sign));
        // Row 0 of the work-progress list is the current job at company 101, shown as started.
        View work = row(main, R.id.rv_work_progress, 0);
        assertEquals("东莞华辉电子有限公司", ((TextView) work.findViewById(R.id.tv_address_title)).getText().toString());
        assertEquals("已上工", ((TextView) work.findViewById(R.id.tv_confim_get_in)).getText().toString());
    }

    @Test
    public void quittingMovesTheWorkToTheHistory() {
        MainActivity main = mineTab();
        // Tapping leave asks for confirmation; only the dialog's positive button sends the
        // request, and the sign text switching to the idle wording shows the screen took the
        // answer.
        row(main, R.id.rv_work_progress, 0).findViewById(R.id.rad_leave_work).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> text(main, R.id.tv_item_mine_sign).equals("待业中"));
        // The server's worker status goes to "1" after quitting, where a new worker starts at "3"
        // (see LoginTest).
        assertEquals("1", ApiClient.getIns().getService().userInfo().blockingFirst().data.worker.status);
        // The tab keeps its current-work list until this event makes it reload; only then does the
        // no-company layout appear.
        EventBus.getDefault().post("", "REFREH_USER_INFO_DATA"); // reloaded: no current work left
        await(() -> main.findViewById(R.id.llayout_no_company).isShown());

        assertTrue(main.findViewById(R.id.stv_mine_history).isShown());
        main.findViewById(R.id.stv_mine_history).performClick();
        // The history screen is built from the intent MainActivity recorded, so it gets the same
        // extras a real start would.
        WorkHistoryActivity history = Robolectric.buildActivity(WorkHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Position 0 in the history list is a month header, so the quit job is the first data row
        // at position 1.
        View left = row(history, R.id.rv_content, 1); // after the month's header
        assertEquals("东莞华辉电子有限公司", ((TextView) left.findViewById(R.id.tv_address_title)).getText().toString());
        // A job in the history can no longer be left, so its leave button is hidden or gone.
        assertFalse(left.findViewById(R.id.rad_leave_work).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLoggedOutTabLeavesOneLoginScreen() throws Exception {
        // No one is logged in here, so the tab's requests are refused and each refusal starts
        // LoginActivity.
        MainActivity main = Posters.launch(MainActivity.class, host -> MainActivity.start(host, 4));
        Accounts.awaitStarted(LoginActivity.class);
        // Two calls consume two recorded LoginActivity intents; the launch-mode check below is
        // what makes those starts land on a single screen.
        Accounts.awaitStarted(LoginActivity.class); // each refused request starts it: the one screen takes them
        // The event carries 1 and arrives while the tab has no user data loaded; the test only
        // needs it not to crash before the manifest check.
        EventBus.getDefault().post(1, "REFREH_USER_INFO_DATA"); // do-not-disturb set while the tab has no user data
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager()
                .getActivityInfo(new ComponentName(main, LoginActivity.class), 0).launchMode);
    }

    @Test
    public void qrScreenShowsTheUsersQrImage() {
        MainActivity main = mineTab();
        HashMap<String, String> picture = new HashMap<>();
        // The post's picture path is stored on the server so the community tab has a picture cell
        // to load.
        picture.put("imgs", "/static/post/1.png");
        ApiClient.getIns().getService().releasePost(picture).blockingFirst();
        ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        // Child 1 of the tab bar is the community tab; its fragment is then found at index 1 of
        // the fragment manager once the looper has run the switch.
        tabs.getChildAt(1).performClick(); // 社区 first: its picture cells load before the QR does
        shadowOf(main.getMainLooper()).idle();
        CommunityFragment community = (CommunityFragment) main.getSupportFragmentManager().getFragments().get(1);
        await(() -> community.fragmentAll.rvContent != null && community.fragmentAll.rvContent.getAdapter().getItemCount() > 0);
        // Forcing the first picture cell of the first post to lay out makes its image load start
        // before the QR screen is opened.
        Posters.row((RecyclerView) Posters.row(community.fragmentAll.rvContent, 0).findViewById(R.id.rv_pic_content), 0);
        tabs.getChildAt(2).performClick();
        // Child 2 of the tab bar is clicked first so `tv_mine_two` is on screen; its click starts
        // MyQrActivity.
        main.findViewById(R.id.tv_mine_two).performClick();
        MyQrActivity qr = Robolectric.buildActivity(MyQrActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ImageView image = qr.findViewById(R.id.iv_qrcode);
        // The wait ends only when a real decoded bitmap 240 pixels wide is set, which needs native
        // graphics mode.
        await(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 240);
        String path = ApiClient.getIns().getService().userInfo().blockingFirst().data.qrcode;
        // The QR path comes from the server profile, and the server must hold a non-empty file at
        // it.
        assertTrue(server.storedFile(path).length > 0);
    }
}
