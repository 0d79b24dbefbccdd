/*
 * Tests the coin screens (balance, ledger, missions and charging) against the test server, using
 * accounts made by `logIn`. Server actions are triggered with direct ApiService calls, and the
 * screens are then read through their `rv_content` lists. `row` forces a layout so view holders
 * exist, and `withText` finds a clickable option inside a dialog. Payments never reach a real
 * wallet: WeChat's answer is fed to WXPayEntryActivity by hand, and PayTask's result is set by the
 * test.
 */
package com.drametro.workzcb.moudle.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.moudle.bean.CoinDetailsEntity;
import com.drametro.workzcb.moudle.bean.MySectionCoinEntity;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.loginandreg.Accounts;
import com.drametro.workzcb.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CoinTest extends AppTestBase {
    /**
     * Shared across all tests in the class, so each `logIn` gets a new phone number; the first
     * call gives "13910100100", the next "13910100101".
     */
    private static int next = 100;

    public static UserInfoEntity logIn() {
        // Four digits are padded from the counter, so numbers stay 11 digits until the counter
        // passes 9999.
        return Accounts.loggedIn(server, "1391010" + String.format("%04d", next++));
    }

    private static void publishPost() {
        HashMap<String, String> args = new HashMap<>();
        args.put("content", "今天发工资");
        ApiClient.getIns().getService().releasePost(args).blockingFirst();
    }

    private static double serverPoint() {
        // The balance is read straight from the server's profile, independent of any screen.
        return ApiClient.getIns().getService().userInfo().blockingFirst().data.point;
    }

    public static BaseQuickAdapter<?, ?> adapter(android.app.Activity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv_content)).getAdapter();
    }

    public static View row(android.app.Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // The list is measured and laid out by hand at 1000 by 5000 pixels so view holders exist
        // without a window; otherwise `findViewHolderForAdapterPosition` returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view showing this text in the tree (dialogs: their decor view). */
    public static View withText(View v, String text) {
        // Depth-first search in child order: the first TextView whose whole text equals `text`
        // wins, and null means no match anywhere in the tree.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static Intent nextStarted() {
        // Each call removes the intent it returns from the recorded queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void balanceAndLedgerShowTheServersCoins() {
        logIn();
        // A new account already has the daily-login 5, so posting brings the server balance to 15.
        publishPost(); // 发布帖子 +10, with 每日登录 +5
        MyCoinActivity coin = Robolectric.buildActivity(MyCoinActivity.class,
                new Intent().putExtra("point", 3.0)).setup().get();
        TextView balance = coin.findViewById(R.id.tv_my_coin);
        await(() -> balance.getText().toString().equals("15"));

        coin.findViewById(R.id.syv_coin_details).performClick();
        MyCoinDetailsActivity details = Robolectric.buildActivity(MyCoinDetailsActivity.class, nextStarted()).setup().get();
        // Three items: one month header followed by the two ledger records.
        await(() -> adapter(details).getData().size() == 3);
        assertTrue(((MySectionCoinEntity) adapter(details).getData().get(0)).isHeader);
        // Row 1 is the post reward listed above the login reward in row 2, so records run newest
        // first.
        assertEquals("+10金币", ((TextView) row(details, 1).findViewById(R.id.tv_coin_record)).getText().toString());
        assertEquals("发布帖子", ((TextView) row(details, 1).findViewById(R.id.tv_coin_content)).getText().toString());
        assertEquals("每日登录", ((TextView) row(details, 2).findViewById(R.id.tv_coin_content)).getText().toString());
    }

    @Test
    public void ledgerMonthsGoNewestFirst() {
        logIn();
        MyCoinDetailsActivity details = Robolectric.buildActivity(MyCoinDetailsActivity.class).setup().get();
        List<CoinDetailsEntity> list = new ArrayList<>();
        // The timestamps are given newest first, and the expected headers keep that order, one per
        // month.
        for (String created : new String[]{"1794744000000", "1789473600000", "1771156800000", "1739620800000", "1700049600000"}) {
            CoinDetailsEntity e = new CoinDetailsEntity();
            e.created = created;
            e.desc = "每日登录";
            e.point = "5";
            list.add(e);
        }
        // `initData` is called directly with made-up entries, so the month grouping is tested
        // without the server.
        details.initData(list);
        List<String> headers = new ArrayList<>();
        for (Object o : adapter(details).getData()) {
            if (((MySectionCoinEntity) o).isHeader) headers.add(((MySectionCoinEntity) o).header);
        }
        assertEquals(Arrays.asList("2026年11月", "2026年09月", "2026年02月", "2025年02月", "2023年11月"), headers);
    }

    @Test
    public void missionsShowDoneRowsAndOpenTheirTargets() throws Exception {
        UserInfoEntity me = logIn();
        MyCoinMissionActivity missions = Robolectric.buildActivity(MyCoinMissionActivity.class).setup().get();
        // The mission list has five rows; row 0 is daily login, already claimed by logging in.
        await(() -> adapter(missions).getData().size() == 5);
        TextView login = row(missions, 0).findViewById(R.id.rad_coin_mission_go);
        TextView post = row(missions, 1).findViewById(R.id.rad_coin_mission_go);
        assertEquals("已领取", login.getText().toString());
        assertFalse(login.isEnabled());
        assertEquals("去完成", post.getText().toString());
        post.performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The unfinished post mission opens MainActivity at position 1.
        assertEquals(1, main.getIntExtra("position", 0));

        MyCoinMissionActivity m = Robolectric.buildActivity(MyCoinMissionActivity.class).setup().get();
        await(() -> adapter(m).getData().size() == 5);
        // Row 4, the invitation mission, opens MyQrActivity.
        row(m, 4).findViewById(R.id.rad_coin_mission_go).performClick();
        assertEquals(MyQrActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The server records an invitation of this user, after which row 4 reads claimed and a +20
        // record appears.
        VoucherTest.invite(me); // a friend signs up through the shared invitation
        MyCoinMissionActivity invited = Robolectric.buildActivity(MyCoinMissionActivity.class).setup().get();
        await(() -> adapter(invited).getData().size() == 5);
        assertEquals("已领取", ((TextView) row(invited, 4).findViewById(R.id.rad_coin_mission_go)).getText().toString());
        MyCoinDetailsActivity details = Robolectric.buildActivity(MyCoinDetailsActivity.class).setup().get();
        await(() -> adapter(details).getData().size() == 3);
        // The newest record sits in row 1, just below the month header.
        assertEquals("+20金币", ((TextView) row(details, 1).findViewById(R.id.tv_coin_record)).getText().toString());
    }

    private static void charge(CoinChargeActivity charge, String way) {
        // The charge screen offers three packages; the first one's button opens a sheet of payment
        // ways.
        await(() -> adapter(charge).getData().size() == 3);
        row(charge, 0).findViewById(R.id.rad_chrge_coin).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Options are found by their full text, the way name followed by the price shown for the
        // first package; a missing option fails with NullPointerException here.
        withText(sheet.getWindow().getDecorView(), way + "（¥6）").performClick();
    }

    @Test
    public void chargingEndsUnpaidThroughEachWayOfPaying() {
        logIn();
        double before = serverPoint();
        CoinChargeActivity charge = Robolectric.buildActivity(CoinChargeActivity.class).setup().get();
        charge(charge, "微信支付");
        // No WeChat app is installed under Robolectric, so the screen refuses with a toast.
        await(() -> "微信客户端未安装或版本过低".equals(ShadowToast.getTextOfLatestToast()));
        PayResp answer = new PayResp(); // WeChat's answer, had it been installed
        answer.errCode = -1;
        // Error code -1 is handed straight to the callback screen, which answers with its
        // payment-error toast.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(answer);
        assertEquals("支付错误", ShadowToast.getTextOfLatestToast());
        charge(charge, "支付宝支付");
        // Without a status set by the test, the Alipay path ends in the cancelled toast.
        await(() -> "您取消了支付".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt may change the server balance; the delta is 0.
        assertEquals(before, serverPoint(), 0);
    }

    @Test
    public void aPaidAlipayChargeRefreshesTheBalance() {
        logIn();
        MyCoinActivity coin = Robolectric.buildActivity(MyCoinActivity.class).setup().get();
        TextView balance = coin.findViewById(R.id.tv_my_coin);
        // A new account starts at 5 from the daily login.
        await(() -> balance.getText().toString().equals("5"));
        // The balance can only reach 15 if the screen asks the server again after payment, which
        // is what the test checks.
        publishPost(); // the server's balance moves on to 15; the screen does not ask again by itself
        CoinChargeActivity charge = Robolectric.buildActivity(CoinChargeActivity.class).setup().get();
        // The status makes the charge end as paid; `finally` puts back the status the unpaid test
        // relies on, even when an assertion here fails.
        PayTask.setResultStatus("9000");
        try {
            charge(charge, "支付宝支付");
            await(() -> balance.getText().toString().equals("15"));
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        } finally {
            PayTask.setResultStatus("6001");
        }
    }
}
