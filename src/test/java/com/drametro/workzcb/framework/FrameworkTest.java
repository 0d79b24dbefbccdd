/*
 * Exercises the shared fragment and activity bases with SettingActivity as the host. A minimal MVP
 * page and a real list fragment are attached directly to the content view and pushed into their
 * error state. The second test then checks the progress and keyboard helpers, and reads
 * NetStateReceiver's private static observer list by reflection to see that destroying a screen
 * removes exactly one entry.
 */
package com.drametro.workzcb.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.base.fragment.BaseMvpFragment;
import com.drametro.workzcb.framework.base.presenter.BasePresenter;
import com.drametro.workzcb.framework.tools.NetStateReceiver;
import com.drametro.workzcb.moudle.home.fragment.CommunityContentFragment;
import com.drametro.workzcb.moudle.setting.activity.SettingActivity;
import com.drametro.workzcb.widget.progress.ProgressHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** The shared bases of screens and fragments, and the framework's helpers, on a plain screen. */
public class FrameworkTest extends AppTestBase {

    /** A page on the MVP base with the list layout's status view; counts its loads. */
    public static class Page extends BaseMvpFragment<Object, BasePresenter<Object>> {
        /**
         * Incremented by loadData, so a single attach must leave it at 1.
         */
        int loads;

        @Override protected BasePresenter<Object> createPresenter() { return new BasePresenter<>(); }
        @Override protected int getLayoutId() { return R.layout.refesh_and_loadmore; }
        /**
         * Hands the layout's esv_main view to the base, so the test can read its error view
         * through statusView.
         */
        @Override protected void initView(View view, Bundle state) { setEasyStatusView(view.findViewById(R.id.esv_main)); }
        @Override protected void initData() { }
        @Override protected void loadData() { loads++; }
    }

    private static <F extends Fragment> F add(FragmentActivity host, F fragment) {
        // commitNow runs the transaction synchronously, so the fragment's lifecycle, including its
        // first load, has already run when add returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void fragmentsAddedStraightToAScreenLoadAndShowAnErrorWithoutMessage() {
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Page page = add(host, new Page());
        assertEquals(1, page.loads);
        // With a null message the error view must still become visible.
        page.error(null);
        assertEquals(View.VISIBLE, page.statusView.getErrorView().getVisibility());
        CommunityContentFragment list = add(host, CommunityContentFragment.newInstance(0));
        list.error(null);
        assertEquals(View.VISIBLE, list.statusView.getErrorView().getVisibility());
    }

    @Test
    public void aClosedScreenLeavesTheNetworkObserversAndHelpersNeedNoFocus() throws Exception {
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        BaseActivty.showKeyboard(false); // nothing on the screen has focus
        ProgressHelper.getInstance(screen.get()).show("加载中");
        ProgressHelper.getInstance(screen.get()).dismiss();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Field field = NetStateReceiver.class.getDeclaredField("observers");
        field.setAccessible(true);
        // The size is taken while the screen is alive, so the check below is relative to any
        // observers that other screens or tests left behind.
        int open = ((List<?>) field.get(null)).size();
        screen.pause().stop().destroy();
        assertEquals(open - 1, ((List<?>) field.get(null)).size());
    }
}
