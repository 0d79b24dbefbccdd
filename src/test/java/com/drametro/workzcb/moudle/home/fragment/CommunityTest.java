/*
 * Tests of the community tab inside MainActivity. tab opens MainActivity on tab 1 and finds its
 * CommunityFragment. rows reads a page's adapter data, or an empty list before the page has its
 * list. The tests cover the three post pages, picture and video rows, the verification checks on
 * the shortcuts, paging when logged out and the login prompt.
 */
package com.drametro.workzcb.moudle.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.moudle.bean.PostListEntity;
import com.drametro.workzcb.moudle.home.Posters;
import com.drametro.workzcb.moudle.loginandreg.Accounts;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

public class CommunityTest extends AppTestBase {


    private static CommunityFragment tab() {
        // Position 1 opens MainActivity on the community tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) return (CommunityFragment) f;
        }
        // Fails the test when MainActivity added no CommunityFragment.
        throw new AssertionError("no community tab");
    }

    @SuppressWarnings("unchecked")
    private static List<PostListEntity> rows(CommunityContentFragment page) {
        // A page whose view is not yet created has a null list; the empty list lets awaits keep
        // polling rather than throw.
        return page.rvContent == null ? java.util.Collections.emptyList()
                : ((BaseQuickAdapter<PostListEntity, ?>) page.rvContent.getAdapter()).getData();
    }

    @Test
    public void aLoggedInUserSeesThePostsOfEachPage() {
        int me = Posters.logIn(server);
        Posters.publish(me, "老乡们好");
        CommunityFragment tab = tab();
        // The three pages load independently, so the wait covers all of them.
        await(() -> !rows(tab.fragmentAll).isEmpty() && !rows(tab.fragmentFellow).isEmpty()
                && !rows(tab.fragmentKnowledge).isEmpty());
        assertEquals("老乡们好", rows(tab.fragmentAll).get(0).content);
        assertEquals("老乡们好", rows(tab.fragmentFellow).get(0).content); // 看老乡: the users' posts
        for (PostListEntity p : rows(tab.fragmentKnowledge)) assertEquals(1, p.type); // 务工常识
        // The all page shows more posts than the knowledge page alone, so it holds more than type
        // 1 posts.
        assertTrue(rows(tab.fragmentAll).size() > rows(tab.fragmentKnowledge).size());
        // A new worker has no fans.
        assertEquals("0粉丝", tab.tvCommunityFans.getText().toString());
    }

    @Test
    public void picturesOpenTheViewerAndVideosPlay() {
        Posters.logIn(server);
        HashMap<String, String> args = new HashMap<>();
        // A picture post then a video post; the later video post comes first, at row 0.
        args.put("imgs", "/static/post/1.png");
        Posters.api().releasePost(args).blockingFirst();
        args.clear();
        args.put("video", "/files/v.mp4");
        Posters.api().releasePost(args).blockingFirst();
        CommunityFragment tab = tab();
        // More than two rows: the two new posts plus at least one other post already on the
        // server.
        await(() -> rows(tab.fragmentAll).size() > 2);
        View video = Posters.row(tab.fragmentAll.rvContent, 0).findViewById(R.id.jz_video_player);
        video.performClick();
        // After the click the player's first child is a VideoView.
        VideoView player = (VideoView) ((ViewGroup) video).getChildAt(0);
        // The relative video path is played from ApiClient.baseUrl.
        assertEquals(ApiClient.baseUrl + "/files/v.mp4", shadowOf(player).getVideoURIString());
        RecyclerView pictures = Posters.row(tab.fragmentAll.rvContent, 1).findViewById(R.id.rv_pic_content);
        // Tapping the first picture of row 1 opens the viewer as a dialog.
        Posters.row(pictures, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unverifiedAndRefusedUsersAreStoppedAtTheShortcuts() {
        // Status "3" is an unverified worker; a new tab is built after each login so it reads that
        // login's profile.
        Posters.logIn(server, "3");
        tab().tvCommunityFour.performClick();
        assertEquals("未认证身份，请认证后重试", ShadowToast.getTextOfLatestToast());
        Posters.logIn(server, "7");
        tab().tvCommunityFive.performClick();
        assertEquals("未通过认证", ShadowToast.getTextOfLatestToast());
        // Neither blocked shortcut started any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLoggedOutRefreshStartsAgainFromPageOne() {
        int me = Posters.logIn(server);
        for (int i = 0; i < 10; i++) Posters.publish(me, "第" + i + "帖");
        // Only the prefs login flag is cleared; the posts were published while logged in.
        Accounts.prefs().setIsLogin(false);
        CommunityFragment tab = tab();
        await(() -> tab.fragmentAll.rvContent != null); // the tab's first load may answer before its pages exist
        tab.onRefreshBegin(tab.ptrLayout);
        // The refresh loads page one, ten of the ten new posts.
        await(() -> rows(tab.fragmentAll).size() == 10);
        tab.fragmentAll.onLoadMoreRequested();
        // Loading more appends later pages to the ten rows.
        await(() -> rows(tab.fragmentAll).size() > 10);
        tab.onRefreshBegin(tab.ptrLayout);
        // A second refresh goes back to page one, so the list drops to ten rows again.
        await(() -> rows(tab.fragmentAll).size() == 10);
    }

    @Test
    public void aLoggedOutUserPressingAShortcutIsAskedToLogIn() {
        // No one is logged in, so the shortcut sends the user to LoginActivity.
        CommunityFragment tab = tab();
        tab.tvCommunityTwo.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
