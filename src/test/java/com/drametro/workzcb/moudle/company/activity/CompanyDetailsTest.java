/*
 * Checks CompanyDetailsActivity against the test server. It shows the company's fields and posts,
 * toggles the collect state in the title bar, gates the call button on login and status, and
 * starts a route from the device's fix. open() launches the screen with the extras its callers use
 * and waits for companyDetails to be filled. nextStarted and awaitStarted read the application's
 * started-intent queue, and each read consumes an entry, so a later step must drain whatever
 * earlier steps left.
 */
package com.drametro.workzcb.moudle.company.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.home.activity.CallPhoneActivity;
import com.drametro.workzcb.moudle.home.activity.CompanyLocationActivity;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.moudle.mine.activity.ScanIdImgActivity;
import com.drametro.workzcb.widget.progress.LoadingDialog;
import com.drametro.workzcb.widget.title.TitleBarView;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CompanyDetailsTest extends AppTestBase {

    /** The screen as RecommendCompanyPop / search open it, once the server's details have arrived. */
    static CompanyDetailsActivity open(int id, String isClaim) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailsActivity.class)
                .putExtra("id", id).putExtra("isClaim", isClaim);
        CompanyDetailsActivity screen = Robolectric.buildActivity(CompanyDetailsActivity.class, intent).setup().get();
        // setup() returns before the server's reply is applied, so the views are only read once
        // companyDetails has been filled.
        await(() -> screen.companyDetails != null);
        return screen;
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen started, once the main looper has run up to it. */
    public static Intent awaitStarted() {
        // The one-element array lets the lambda keep the intent it pulled, because each
        // getNextStartedActivity call removes that intent from the queue.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    @Test
    public void showsTheServersCompanyAndItsPosts() {
        CompanyDetailsActivity screen = open(101, "1");
        assertEquals("东莞华辉电子有限公司", ((TextView) screen.findViewById(R.id.tv_rec_title)).getText().toString());
        assertEquals("招聘人: 陈主管", ((TextView) screen.findViewById(R.id.tv_rec_name)).getText().toString());
        assertEquals("电子厂", ((TextView) screen.findViewById(R.id.tv_company_type)).getText().toString());
        RecyclerView posts = screen.findViewById(R.id.rv_content);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData().size());
        // For this company, opened with isClaim "1" and no login, the right-hand title text is
        // empty.
        assertEquals("", screen.<TitleBarView>findViewById(R.id.titleBar).getTextView(Gravity.RIGHT).getText().toString());
        // a tap on a company picture opens the full-screen viewer
        ((BGABanner) screen.findViewById(R.id.banner)).getItemImageView(1).performClick();
        // LoadingDialog is excluded, so a progress dialog that is still open cannot satisfy the
        // check.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
    }

    @Test
    public void collectThenUncollect() {
        // The worker is registered with status "3" and an incomplete resume (0), and then collects
        // company 102.
        Workers.logIn(server, "13900000611", "3", 0);
        TextView right = open(102, "0").<TitleBarView>findViewById(R.id.titleBar).getTextView(Gravity.RIGHT);
        assertEquals("收藏企业", right.getText().toString());
        right.performClick();
        await(() -> right.getText().toString().equals("取消收藏"));
        // A freshly opened screen reads the collect state back from the server, which shows that
        // the toggle was stored and not only relabelled on the button.
        assertEquals("取消收藏", open(102, "0").<TitleBarView>findViewById(R.id.titleBar).getTextView(Gravity.RIGHT).getText().toString());
        right.performClick();
        await(() -> right.getText().toString().equals("收藏企业"));
        assertEquals("收藏企业", open(102, "0").<TitleBarView>findViewById(R.id.titleBar).getTextView(Gravity.RIGHT).getText().toString());
    }

    @Test
    public void callIsGatedByLoginAndVerification() {
        CompanyDetailsActivity guest = open(102, "0");
        guest.findViewById(R.id.rtv_call_phone).performClick();
        await(() -> {
            Intent next = nextStarted();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });

        while (nextStarted() != null) ; // the logout also brings the main screen forward
        // The loop above drains every started intent, so the awaits below see only what this stage
        // starts. Status "3" with a finished resume (1) still meets the verification alert, whose
        // negative button opens ScanIdImgActivity.
        Workers.logIn(server, "13900000612", "3", 1);
        CompanyDetailsActivity unverified = open(102, "0");
        unverified.findViewById(R.id.rtv_call_phone).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(ScanIdImgActivity.class.getName(), awaitStarted().getComponent().getClassName());

        // Status "1" passes the gate, and the call screen receives the company's contact as the
        // "phone" extra.
        Workers.logIn(server, "13900000613", "1", 1);
        CompanyDetailsActivity verified = open(102, "0");
        verified.findViewById(R.id.rtv_call_phone).performClick();
        Intent call = awaitStarted();
        assertEquals(CallPhoneActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("13800000102", call.getStringExtra("phone"));
    }

    @Test
    public void routeStartsFromTheUsersFix() {
        Workers.logIn(server, "13900000614", "1", 1);
        // With no stored position, the route button shows the permission toast instead of starting
        // a route.
        CustomAppication.currentLatLng = null;
        CompanyDetailsActivity screen = open(103, "1");
        screen.findViewById(R.id.rtv_to_map).performClick();
        await(() -> "未获取到位置，请检查位置权限是否开启".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        CustomAppication.currentLatLng = new LatLng(22.8160, 113.8030);
        screen.companyDetails.contact = ""; // a route needs no phone number
        screen.findViewById(R.id.rtv_to_map).performClick();
        Intent route = awaitStarted();
        assertEquals(CompanyLocationActivity.class.getName(), route.getComponent().getClassName());
        // The start comes from the fix and the end from company 103's record: lon 113.8030 is
        // taken from currentLatLng, while endlon 113.8830 and endlat 22.5550 are the server's
        // values.
        assertEquals(113.8030, route.getDoubleExtra("lon", 0), 1e-9);
        assertEquals(113.8830, route.getDoubleExtra("endlon", 0), 1e-9);
        assertEquals(22.5550, route.getDoubleExtra("endlat", 0), 1e-9);
    }
}
