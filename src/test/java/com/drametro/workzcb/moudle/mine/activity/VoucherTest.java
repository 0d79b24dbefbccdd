/*
 * Robolectric tests that drive the voucher centre through real clicks against the test server.
 * They cover the product grids, exchanging for the balance, the order and record lists, invited
 * friends with paging, and the rules popup. The helpers build on each other: centre logs a new
 * user in and waits for the wallet and grid to load, product clicks a grid cell and opens the
 * detail screen the app started, and exchange buys that product with the balance alone. open
 * builds each started screen from the intent nextStarted yields, so its extras arrive as in the
 * app, and a test takes away any started intent it does not open.
 */
package com.drametro.workzcb.moudle.mine.activity;

import static com.drametro.workzcb.moudle.mine.activity.CoinTest.adapter;
import static com.drametro.workzcb.moudle.mine.activity.CoinTest.logIn;
import static com.drametro.workzcb.moudle.mine.activity.CoinTest.nextStarted;
import static com.drametro.workzcb.moudle.mine.activity.CoinTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.bean.VoucherEntity;
import com.drametro.workzcb.moudle.bean.WalltEntity;
import com.drametro.workzcb.moudle.loginandreg.Accounts;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class VoucherTest extends AppTestBase {
    /**
     * Suffix of the next invited friend's phone. It is shared by every test in the run and never
     * reset, so each invite gets a new number; starting at 100, the first friend is 1392020
     * followed by 0100, eleven digits in all.
     */
    private static int next = 100;

    /**
     * Reads a view's text by id; the view must be a TextView or a subclass of it, else the cast
     * throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until nextStarted yields an intent, kept in a one-element array because the lambda
     * cannot assign a local, then creates, starts and resumes that screen from it.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = nextStarted()) != null);
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * Measures the list and lays it out at a fixed 1000 by 2000 so that its view holders are bound
     * before one is looked up. Gives null while the position has no bound holder, for instance
     * before the data arrives, which lets callers poll with it.
     */
    private static View cell(Activity a, int grid, int position) {
        RecyclerView rv = a.findViewById(grid);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A friend signs up through the user's shared invitation page (outside the app); the friend's phone. */
    static String invite(UserInfoEntity me) throws Exception {
        String friend = "1392020" + String.format("%04d", next++);
        // Waits for the verification code to be sent, so that the test server holds the code read
        // on the next line.
        ApiClient.getIns().getService().getCode(friend, "1", "1").blockingFirst();
        String form = "userId=" + me.id + "&mobile=" + friend + "&password=secret1&vcode=" + server.lastCode(friend);
        // The response is closed unread, so a refused sign-up shows up only in the caller's later
        // checks, such as the voucher count.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/share/register")
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build()).execute().close();
        return friend;
    }

    /** The voucher centre of a new user, with its wallet loaded. */
    private static VoucherCenterActivity centre() {
        logIn();
        VoucherCenterActivity centre = Robolectric.buildActivity(VoucherCenterActivity.class).setup().get();
        // Both conditions matter: the count shows the wallet has loaded, a new user holding 3
        // vouchers, and a bound second VIP cell shows the grid has data to click.
        await(() -> text(centre, R.id.tv_voucher_num).equals("3张") && cell(centre, R.id.rcl_vip_voucher, 1) != null);
        return centre;
    }

    /** The detail screen of a product of the centre's grid. */
    private static VoucherDtilActivity product(VoucherCenterActivity centre, int grid, int position, String title) {
        cell(centre, grid, position).performClick();
        VoucherDtilActivity dtil = open(VoucherDtilActivity.class);
        // The title check waits for the product request and confirms that the cell clicked was the
        // product expected.
        await(() -> text(dtil, R.id.tv_titile).equals(title));
        return dtil;
    }

    /** Exchanges for the balance alone, confirming. */
    private static void exchange(VoucherDtilActivity dtil) {
        // The confirming dialog is read at once with no wait, so it must be shown during the
        // click; if the latest dialog is not a support AlertDialog, the cast throws.
        dtil.findViewById(R.id.sb_balance_voucher).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void voucherCentreListsProductsAndTheVoucherCount() {
        VoucherCenterActivity centre = centre();
        // The flow grid holds two products; its second, at position 1, is the one the next test
        // finds locked.
        assertEquals(2, ((RecyclerView) centre.findViewById(R.id.rcl_flow_voucher)).getAdapter().getItemCount());
        assertEquals("腾讯视频月卡", ((TextView) cell(centre, R.id.rcl_vip_voucher, 1).findViewById(R.id.tv_voucher)).getText().toString());
    }

    @Test
    public void anExchangeWithEnoughBalanceRecordsAnOrderAndTooLittleIsLocked() {
        VoucherCenterActivity centre = centre();
        // Buying the first VIP card starts the order screen, which open picks up next.
        exchange(product(centre, R.id.rcl_vip_voucher, 0, "爱奇艺会员月卡"));
        MyVoucherActivity order = open(MyVoucherActivity.class);
        await(() -> text(order, R.id.tv_feed_text).equals("充值成功"));
        // A card order shows its price and, once recharged, a non-empty card password.
        assertEquals("9 元", text(order, R.id.tv_type));
        assertFalse(text(order, R.id.tv_pwd).isEmpty());

        // 1 yuan left of 10: the 25 yuan product is locked
        VoucherCenterActivity again = Robolectric.buildActivity(VoucherCenterActivity.class).setup().get();
        // A fresh centre is built so that the wallet and grid load again after the purchase.
        await(() -> text(again, R.id.tv_voucher_num).equals("3张") && cell(again, R.id.rcl_flow_voucher, 1) != null);
        VoucherDtilActivity dtil = product(again, R.id.rcl_flow_voucher, 1, "三网通30元流量");
        assertEquals("余额不足", text(dtil, R.id.sb_balance_voucher));
        // Locked means both the label and a button that no longer takes clicks.
        assertFalse(dtil.findViewById(R.id.sb_balance_voucher).isClickable());

        // the card bought holds its re-exchange for the mixed price: 1 yuan is short of 6, though the 3 vouchers would do
        again.findViewById(R.id.rll_record_voucher).performClick();
        VoucherRecordActivity records = open(VoucherRecordActivity.class);
        // The single record is the card bought above.
        await(() -> adapter(records).getData().size() == 1);
        assertFalse(row(records, 0).findViewById(R.id.sb_trigger_voucher).isClickable());
    }

    @Test
    public void recordsFriendsAndRulesShowTheServersData() throws Exception {
        // One friend signs up through the share page, so the voucher count below is one more than
        // a new user's 3.
        String friend = invite(logIn());

        VoucherCenterActivity centre = Robolectric.buildActivity(VoucherCenterActivity.class).setup().get();
        await(() -> text(centre, R.id.tv_voucher_num).equals("4张"));
        centre.findViewById(R.id.rll_record_friend).performClick();
        VoucherFriendActivity friends = open(VoucherFriendActivity.class);
        await(() -> adapter(friends).getData().size() == 1);
        // The phone is masked to its first 3 and last 4 digits, so 13920200100 would show as
        // 139****0100.
        assertEquals(friend.substring(0, 3) + "****" + friend.substring(7), ((TextView) row(friends, 0).findViewById(R.id.tv_tele)).getText().toString());

        exchange(product(centre, R.id.rcl_flow_voucher, 0, "移动10元流量"));
        // Takes the screen that the exchange starts, so the open below waits for the record screen
        // rather than picking this one up.
        await(() -> nextStarted() != null);
        centre.findViewById(R.id.rll_record_voucher).performClick();
        VoucherRecordActivity records = open(VoucherRecordActivity.class);
        await(() -> adapter(records).getData().size() == 1);
        // A flow recharge is still in progress on its record, unlike the card's order, which
        // showed success.
        assertEquals("充值中", ((TextView) row(records, 0).findViewById(R.id.tv_isChecked)).getText().toString());

        centre.findViewById(R.id.btn_rule_voucher).performClick();
        VoucherRuleActivity rules = open(VoucherRuleActivity.class);
        rules.findViewById(R.id.btn_voucher_button).performClick();
        // The rules button opens a popup window rather than a screen, so the application's latest
        // popup is polled until it shows.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void friendsLoadTheNextPageOnce() throws Exception {
        UserInfoEntity me = logIn();
        // Eleven friends are one more than the first page, which loads 10.
        for (int i = 0; i < 11; i++) invite(me);
        VoucherFriendActivity friends = Robolectric.buildActivity(VoucherFriendActivity.class).setup().get();
        await(() -> adapter(friends).getData().size() == 10);
        String token = Accounts.prefs().token();
        Accounts.prefs().setToken(""); // the next page fails; asked again, it is not skipped
        friends.onLoadMoreRequested();
        // The failing page sends the app to the login screen; the token is then put back for the
        // retry.
        Accounts.awaitStarted(LoginActivity.class);
        Accounts.prefs().setToken(token);
        friends.onLoadMoreRequested();
        // Exactly 11 proves the retry loaded the second page once, neither skipping it after the
        // failure nor adding it twice.
        await(() -> adapter(friends).getData().size() == 11);
        friends.onRefreshBegin(friends.findViewById(R.id.ptr_layout));
        // A refresh starts over from the first page, dropping the loaded second page.
        await(() -> adapter(friends).getData().size() == 10);
    }

    @Test
    public void anExchangeTappedBeforeItsProductLoadsDoesNothing() {
        // The detail screen gets an empty wallet and id -1, a product the server does not hold.
        Accounts.loggedIn(server, "13955000001");
        VoucherDtilActivity dtil = Robolectric.buildActivity(VoucherDtilActivity.class,
                new Intent().putExtra("walltEntity", new WalltEntity()).putExtra("id", -1)).setup().get();
        // The server's refusal comes as a toast, and no product is ever set.
        await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        dtil.findViewById(R.id.sb_balance_voucher).performClick();
        // The title stays empty and the click raised nothing, so the exchange did not run without
        // a product.
        assertEquals("", text(dtil, R.id.tv_titile));
    }

    @Test
    public void aRecycledRecordRowShowsItsOwnRecord() {
        Accounts.loggedIn(server, "13955000002");
        VoucherRecordActivity records = Robolectric.buildActivity(VoucherRecordActivity.class,
                new Intent().putExtra("walltEntity", new WalltEntity())).setup().get();
        // Waits for the first load, which is empty, to finish before rows are set by hand.
        await(() -> records.findViewById(R.id.rll_empty).getVisibility() == View.VISIBLE);
        // The record types are inner classes, so each needs an enclosing instance.
        VoucherEntity.ExGroupList group = new VoucherEntity().new ExGroupList();
        VoucherEntity.ExGroupList.ProductsList removed = group.new ProductsList(), card = group.new ProductsList();
        removed.productType = 1; // off the shelf (isShelves 0), no card password
        card.isShelves = 1;
        card.productType = 2;
        records.adapter.setNewData(new ArrayList<>(Collections.singletonList(removed)));
        View row = row(records, 0);
        records.adapter.setNewData(new ArrayList<>(Collections.singletonList(card)));
        // The same row view is bound first to the removed product, then to the card, so the checks
        // below show the second bind resets what the first record set.
        assertSame(row, row(records, 0));
        assertEquals("再次兑换", ((TextView) row.findViewById(R.id.sb_trigger_voucher)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_pwd).getVisibility());
    }
}
