package com.drametro.workzcb.moudle.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.moudle.home.Posters;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.moudle.mine.activity.MyQrActivity;
import com.drametro.workzcb.moudle.mine.activity.PersonalProfileTest;
import com.drametro.workzcb.moudle.mine.activity.WorkHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR picture is decoded
public class MineFragmentTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first row of a list, once laid out. */
    private static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A worker at company 101 (东莞华辉电子) on the mine tab. */
    private MainActivity mineTab() {
        PersonalProfileTest.logIn();
        ApiClient.getIns().getService().confirm("101").blockingFirst();
        MainActivity main = Posters.launch(MainActivity.class, host -> MainActivity.start(host, 4));
        await(() -> text(main, R.id.tv_item_mine_sign).length() > 0);
        return main;
    }

    @Test
    public void showsTheUsersProfileAndCurrentWork() {
        MainActivity main = mineTab();
        String nick = ApiClient.getIns().getService().userInfo().blockingFirst().data.nick;
        assertEquals(nick, text(main, R.id.tv_item_mine_name));
        assertEquals("务工中", text(main, R.id.tv_item_mine_sign));
        View work = row(main, R.id.rv_work_progress, 0);
        assertEquals("东莞华辉电子有限公司", ((TextView) work.findViewById(R.id.tv_address_title)).getText().toString());
        assertEquals("已上工", ((TextView) work.findViewById(R.id.tv_confim_get_in)).getText().toString());
    }

    @Test
    public void quittingMovesTheWorkToTheHistory() {
        MainActivity main = mineTab();
        row(main, R.id.rv_work_progress, 0).findViewById(R.id.rad_leave_work).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> text(main, R.id.tv_item_mine_sign).equals("待业中"));
        assertEquals("1", ApiClient.getIns().getService().userInfo().blockingFirst().data.worker.status);

        main.findViewById(R.id.stv_mine_history).performClick();
        WorkHistoryActivity history = Robolectric.buildActivity(WorkHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View left = row(history, R.id.rv_content, 1); // after the month's header
        assertEquals("东莞华辉电子有限公司", ((TextView) left.findViewById(R.id.tv_address_title)).getText().toString());
        assertFalse(left.findViewById(R.id.rad_leave_work).getVisibility() == View.VISIBLE);
    }

    @Test
    public void qrScreenShowsTheUsersQrImage() {
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_mine_two).performClick();
        MyQrActivity qr = Robolectric.buildActivity(MyQrActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ImageView image = qr.findViewById(R.id.iv_qrcode);
        await(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 240);
        String path = ApiClient.getIns().getService().userInfo().blockingFirst().data.qrcode;
        assertTrue(server.storedFile(path).length > 0);
    }
}
