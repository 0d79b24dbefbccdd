/*
 * Drives the wallet screen's withdrawal against the test server, reading the server's balance
 * directly to see what each attempt changed. With AuthTask's default answer the withdrawal is
 * refused and nothing moves; with a success result set, 2 of 10 yuan are withdrawn; a malformed
 * amount does nothing; and the records screen lists the single withdrawal.
 */
package com.drametro.workzcb.moudle.mine.activity;

import static com.drametro.workzcb.moudle.mine.activity.CoinTest.adapter;
import static com.drametro.workzcb.moudle.mine.activity.CoinTest.logIn;
import static com.drametro.workzcb.moudle.mine.activity.CoinTest.nextStarted;
import static com.drametro.workzcb.moudle.mine.activity.CoinTest.row;
import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.home.activity.RedPacketRecordActivity;
import com.drametro.workzcb.widget.title.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends AppTestBase {

    /**
     * Reads the remaining amount from the server's answer rather than from the screen.
     */
    private static double serverBalance() {
        return ApiClient.getIns().getService().withdrawalListRedPacket(0).blockingFirst().data.rpRemainAmountFloat;
    }

    @Test
    public void withdrawalIsRefusedByTheAuthStandInAndTheWalletShowsBalanceAndRecords() {
        UserInfoEntity me = logIn();
        server.review(me.mobile, "1", 1);
        MyWalltActivity wallet = Robolectric.buildActivity(MyWalltActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.tv_wallt_canusemoney);
        // The label shows the server's 10 yuan once the wallet has loaded.
        await(() -> balance.getText().toString().equals("可提现金额10.0  "));

        ((TextView) wallet.findViewById(R.id.tv_wallt_money)).setText("2");
        wallet.findViewById(R.id.tv_wallt_pick_button).performClick();
        // A refusal changes nothing that could be awaited, so 2 seconds of wall-clock time are let
        // pass before checking.
        long end = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > end); // the authorisation answers, unauthorised
        assertEquals(10.0, serverBalance(), 0);
        assertEquals("可提现金额10.0  ", balance.getText().toString());

        // 9000 makes the next authorisation succeed; finally puts back 6001 so later tests are
        // refused again even if this wait fails.
        AuthTask.setResult("9000", "success=true&result_code=200&user_id=2088000000000001");
        try {
            wallet.findViewById(R.id.tv_wallt_pick_button).performClick();
            await(() -> "提现成功,预计24小时内到账".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AuthTask.setResult("6001", "");
        }
        // 10 minus the 2 withdrawn.
        assertEquals(8.0, serverBalance(), 0);
        ((TextView) wallet.findViewById(R.id.tv_wallt_money)).setText("1.."); // two dots: nothing happens
        // No check follows directly: the single record below shows that no second withdrawal was
        // made.
        wallet.findViewById(R.id.tv_wallt_pick_button).performClick();

        ((TitleBarView) wallet.findViewById(R.id.titleBar)).getTextView(Gravity.RIGHT).performClick();
        // The title bar's right text starts the record screen during the click, so its intent is
        // read without waiting.
        RedPacketRecordActivity records = Robolectric.buildActivity(RedPacketRecordActivity.class, nextStarted()).setup().get();
        await(() -> adapter(records).getData().size() == 1);
        assertEquals("2.0", ((TextView) row(records, 0).findViewById(R.id.tv_red_packet_moeny)).getText().toString());
    }
}
