/*
 * Exercises the personal community screens against the test server: collected posts, own posts,
 * comments made and received, followed companies, and follows and fans. Each test first builds
 * server state through the Posters helpers and direct API calls. Some tests switch between several
 * accounts by saving one session token and restoring it later. The test then launches the screen
 * and polls with await until the list data match. Small helpers post comments, follow, reach the
 * list of a pager page, and read whether a status view shows its error or empty state.
 */
package com.drametro.workzcb.moudle.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.fragment.BaseFragment;
import com.drametro.workzcb.moudle.bean.CollectCompanyEntity;
import com.drametro.workzcb.moudle.bean.CommentListEntity;
import com.drametro.workzcb.moudle.bean.PostListEntity;
import com.drametro.workzcb.moudle.company.activity.CompanyDetailsActivity;
import com.drametro.workzcb.moudle.home.Posters;
import com.drametro.workzcb.moudle.loginandreg.Accounts;
import com.drametro.workzcb.widget.title.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

public class MyCommunityTest extends AppTestBase {


    /**
     * Comments as the current session and blocks until the server answers. A null commentId leaves
     * the key out, which makes a top-level comment on the post; any other value makes a reply to
     * that comment. The comment is always public.
     */
    private static void comment(int postId, String commentId, String content) {
        HashMap<String, String> args = new HashMap<>();
        args.put("postId", String.valueOf(postId));
        if (commentId != null) args.put("commentId", commentId);
        args.put("content", content);
        args.put("isPublic", "1");
        Posters.api().replyComment(args).blockingFirst();
    }

    /**
     * The same collectCompany call follows a user id in followsAndFansAndUnfollowing and a company
     * id in aFollowedCompanyIsListedUntilUnfollowed.
     */
    private static void follow(int userId) {
        Posters.api().collectCompany(userId).blockingFirst();
    }

    /** The list of the pager's page {@code index}, once the page has loaded. */
    private static RecyclerView page(android.support.v4.app.FragmentActivity screen, int index) {
        // Relies on the fragment manager listing the pager's pages in tab order, with page 0
        // first.
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        BaseFragment page = (BaseFragment) pages.get(index);
        // Both pages are marked visible, so page 1 counts as shown without switching tabs; callers
        // then await the data themselves.
        page.setUserVisibleHint(true);
        return page.getView().findViewById(R.id.rv_content);
    }

    /** The list's status view shows the error view. */
    private static boolean failed(View list) {
        // Assumes the list sits exactly two levels inside an EasyStatusView; any other nesting
        // makes this cast throw.
        return ((com.drametro.workzcb.widget.view.EasyStatusView) list.getParent().getParent()).getErrorView().getVisibility() == View.VISIBLE;
    }

    /**
     * Unlike failed, this takes the status view itself and not the list inside it.
     */
    private static boolean empty(View statusView) {
        return ((com.drametro.workzcb.widget.view.EasyStatusView) statusView).getEmptyView().getVisibility() == View.VISIBLE;
    }

    @Test
    public void aCollectedPostIsListedAndUncollectingRemovesIt() {
        // logIn returns the new account's id, which becomes the publisher of the post.
        int me = Posters.logIn(server);
        PostListEntity post = Posters.publish(me, "收藏这条");
        Posters.api().postCollect(post.id).blockingFirst();
        MyCollectActivity screen = Posters.launch(MyCollectActivity.class, MyCollectActivity::start);
        await(() -> Posters.data(screen.rvContent).size() == 1);
        // Tapping the row's collect toggle un-collects the post, after which the list should empty
        // and the status view switch to its empty view.
        Posters.row(screen.rvContent, 0).findViewById(R.id.tv_item_community_collect).performClick();
        await(() -> Posters.data(screen.rvContent).isEmpty());
        assertEquals(true, empty(screen.esvMain));
    }

    @Test
    public void deletingAnOwnPostTakesItOutOfTheCommunity() {
        int me = Posters.logIn(server);
        PostListEntity post = Posters.publish(me, "要删的帖子");
        MyPostActivity screen = Posters.launch(MyPostActivity.class, MyPostActivity::start);
        await(() -> Posters.data(screen.rvContent).size() == 1);
        Posters.row(screen.rvContent, 0).findViewById(R.id.rad_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> Posters.data(screen.rvContent).isEmpty());
        HashMap<String, String> all = new HashMap<>();
        // A large page size lets the check see the whole community list and not just a first page.
        all.put("pageSize", "1000");
        for (PostListEntity p : Posters.api().homePostList(all).blockingFirst().data.list) {
            assertFalse(p.id == post.id);
        }
    }

    @Test
    public void myCommentsAndTheCommentsToMe() {
        // Three accounts take part. The first publishes, the second comments on the post, and the
        // third replies to that comment. The session then goes back to the second account.
        int other = Posters.logIn(server);
        PostListEntity post = Posters.publish(other, "他的帖子");
        Posters.logIn(server);
        comment(post.id, null, "我说一句");
        // The new comment is the only one on the post, so element 0 is its id.
        String mine = Posters.api().postCommentList(new HashMap<String, String>() {{
            put("postId", String.valueOf(post.id));
        }}).blockingFirst().data.list.get(0).id;
        // Saved so the session can return to the commenting account after another account has
        // replied.
        String myToken = Posters.token();
        Posters.logIn(server);
        comment(post.id, mine, "回你一句");
        // Back on the commenter: its "made" page should hold its own comment, and its "received"
        // page the reply.
        Posters.use(myToken);

        MyCommentActivity screen = Posters.launch(MyCommentActivity.class, MyCommentActivity::start);
        RecyclerView made = page(screen, 0), received = page(screen, 1);
        // The two pages load on their own, so the wait covers both lists.
        await(() -> Posters.data(made).size() == 1 && Posters.data(received).size() == 1);
        assertEquals("我说一句", Posters.<CommentListEntity>data(made).get(0).commentContent);
        assertEquals("回你一句", Posters.<CommentListEntity>data(received).get(0).commentContent);
        assertEquals("他的帖子", Posters.<CommentListEntity>data(received).get(0).postContent);
    }

    @Test
    public void aFollowedCompanyIsListedUntilUnfollowed() {
        Posters.logIn(server);
        follow(101);
        MyCollectCompanyActivity screen = Posters.launch(MyCollectCompanyActivity.class, MyCollectCompanyActivity::start);
        await(() -> Posters.data(screen.rvContent).size() == 1);
        // The expected name and workexp come from the test server's data for the followed id.
        assertEquals("东莞华辉电子有限公司", Posters.<CollectCompanyEntity>data(screen.rvContent).get(0).companyName);
        assertEquals("电子厂", Posters.<CollectCompanyEntity>data(screen.rvContent).get(0).workexp);
        // unfollowed on the company's page, which then posts the refresh
        Posters.row(screen.rvContent, 0).performClick();
        // Robolectric only records the activity started by the row tap, so the details screen is
        // built from that recorded intent.
        CompanyDetailsActivity details = Robolectric.buildActivity(CompanyDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView right = details.<TitleBarView>findViewById(R.id.titleBar).getTextView(Gravity.RIGHT);
        // Waits until the details screen shows the followed state before tapping to unfollow.
        await(() -> right.getText().toString().equals("取消收藏"));
        right.performClick();
        // The list screen empties only through the refresh that the details page posts.
        await(() -> empty(screen.esvMain));
    }

    @Test
    public void aRefusedCompanyListShowsTheError() {
        // An unknown token makes the server refuse the request, so the first page fails.
        Accounts.prefs().setToken("no-such-session");
        MyCollectCompanyActivity screen = Posters.launch(MyCollectCompanyActivity.class, MyCollectCompanyActivity::start);
        await(() -> screen.esvMain.getErrorView().getVisibility() == View.VISIBLE);
    }

    @Test
    public void followsAndFansAndUnfollowing() {
        // Order matters. The followed account is made first and then this account, which follows
        // it. A third account then follows this one, giving exactly one fan before the token is
        // restored.
        int followed = Posters.logIn(server);
        int me = Posters.logIn(server);
        String myToken = Posters.token();
        follow(followed);
        Posters.logIn(server);
        follow(me);
        Posters.use(myToken);

        MyAttentionActivity screen = Posters.launch(MyAttentionActivity.class, MyAttentionActivity::start);
        RecyclerView follows = page(screen, 0), fans = page(screen, 1);
        await(() -> Posters.data(follows).size() == 1 && Posters.data(fans).size() == 1);
        // targetId holds the id of the followed account.
        assertEquals(followed, Posters.<CollectCompanyEntity>data(follows).get(0).targetId);
        Posters.row(follows, 0).findViewById(R.id.rad_attention).performClick();
        await(() -> Posters.data(follows).isEmpty());
        // Checks on the server, not just in the list, that the follow list queried with type "1"
        // is empty.
        HashMap<String, String> type1 = new HashMap<>();
        type1.put("type", "1");
        assertEquals(0, Posters.api().collectCompanyList(type1).blockingFirst().data.list.size());
    }

    @Test
    public void aFailedFirstPageShowsTheErrorView() {
        Accounts.prefs().setToken("no-such-token");
        MyAttentionActivity screen = Posters.launch(MyAttentionActivity.class, MyAttentionActivity::start);
        RecyclerView follows = page(screen, 0), fans = page(screen, 1);
        // Each page loads on its own, so both must show their error views.
        await(() -> failed(follows) && failed(fans));
        // With the same refused token, the collect screen should also show its error view.
        MyCollectActivity collects = Posters.launch(MyCollectActivity.class, MyCollectActivity::start);
        await(() -> failed(collects.rvContent));
    }
}
