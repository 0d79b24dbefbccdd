/*
 * Tests of post details, reporting and following. Each one logs fresh workers in through Posters,
 * publishes or comments through the API and drives the screens opened by their static start
 * methods. open waits until the post and its comment count have loaded. Comment rows sit one
 * adapter position below their data index because position 0 is the post header, which menu and
 * the direct row taps account for.
 */
package com.drametro.workzcb.moudle.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.bean.PostListEntity;
import com.drametro.workzcb.moudle.bean.ReplyCommentListEntity;
import com.drametro.workzcb.moudle.home.Posters;
import com.drametro.workzcb.moudle.pop.CommentPop;
import com.drametro.workzcb.widget.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

public class PostDetailsTest extends AppTestBase {


    private PostDetailsActivity open(int postId) {
        PostDetailsActivity screen = Posters.launch(PostDetailsActivity.class, c -> PostDetailsActivity.start(c, postId, 0));
        // the clock stands still while the looper idles: a pull-down animation would never end
        screen.ptrLayout.setDurationToCloseHeader(0);
        screen.ptrLayout.setDurationToClose(0);
        // The header label starting with 全部评论 shows the comment count has been filled in, not just
        // the post.
        await(() -> screen.postDetail != null && screen.headerViewHolder.tvAllCommentNum.getText().toString().startsWith("全部评论"));
        return screen;
    }

    private List<ReplyCommentListEntity> comments(PostDetailsActivity screen) {
        // The adapter's live list, so repeated calls see rows added or removed since.
        return Posters.data(screen.rvContent);
    }

    private static void send(CommentPop pop, String text) {
        View content = pop.popupWindow.getContentView();
        ((EditText) content.findViewById(R.id.et_commit_comment)).setText(text);
        content.findViewById(R.id.tv_leave_msg_commit).performClick();
    }

    /** The comment row's text, long-pressed: the menu of PostChoosePop. */
    private View menu(PostDetailsActivity screen, int row) {
        // Position row + 1 skips the header at adapter position 0; the long press on the comment
        // text opens the menu.
        Posters.row(screen.rvContent, row + 1).findViewById(R.id.tv_child_content).performLongClick();
        return screen.postChoosePop.popupWindow.getContentView();
    }

    @Test
    public void likeAndCollectShowOnReopening() {
        int me = Posters.logIn(server);
        PostListEntity post = Posters.publish(me, "找活的工友看过来");
        PostDetailsActivity screen = open(post.id);
        screen.headerViewHolder.tvItemCommunityPrise.performClick();
        screen.headerViewHolder.tvItemCommunityCollect.performClick();
        // Like and collect are both sent before the wait; it ends once the screen's post shows
        // both set.
        await(() -> screen.postDetail.isGood == 1 && screen.postDetail.isCollect == 1);

        // A new screen reads the post from the server again, so the counts show what was stored.
        PostDetailsActivity again = open(post.id);
        assertEquals("1", again.headerViewHolder.tvItemCommunityPrise.getText().toString());
        assertEquals("1", again.headerViewHolder.tvItemCommunityCollect.getText().toString());
        // A second tap on like undoes it; the last line checks the server kept the count at 0.
        again.headerViewHolder.tvItemCommunityPrise.performClick();
        await(() -> again.postDetail.goods == 0);
        assertEquals(0, open(post.id).postDetail.goods);
    }

    @Test
    public void commentsRepliesAndDeletesOnlyOwnComments() {
        // The other worker's comment goes straight through the API while that worker's token is
        // still on the device.
        int other = Posters.logIn(server);
        PostListEntity post = Posters.publish(other, "厂里包吃住");
        HashMap<String, String> args = new HashMap<>();
        args.put("postId", String.valueOf(post.id));
        args.put("content", "别人的评论");
        args.put("isPublic", "1");
        Posters.api().replyComment(args).blockingFirst();

        // Logging in a second worker replaces the stored token, so the screen acts as a user who
        // does not own that comment.
        Posters.logIn(server);
        PostDetailsActivity screen = open(post.id);
        screen.tvWhiteComment.performClick();
        send(screen.commentPop, "我的评论");
        await(() -> comments(screen).size() == 2);
        // The new comment is at index 0, so the list is newest first.
        assertEquals("我的评论", comments(screen).get(0).content);
        assertEquals("全部评论 (2)", screen.headerViewHolder.tvAllCommentNum.getText().toString());

        // reply to the other's comment: its count of replies rises
        View other1 = menu(screen, 1);
        // Delete is hidden on a comment by someone else; reply stays available.
        assertEquals(View.GONE, other1.findViewById(R.id.tv_delete).getVisibility());
        other1.findViewById(R.id.tv_reply).performClick();
        send(screen.commentPop, "回复一下");
        // Index 1 is the other worker's comment; the live item object is polled until its reply
        // count reaches 1.
        ReplyCommentListEntity theirs = comments(screen).get(1);
        await(() -> theirs.comments == 1);
        // Adapter position 2 is data index 1; tapping its replies area starts
        // ReplyCommentListActivity.
        Posters.row(screen.rvContent, 2).findViewById(R.id.llayout_child_comment).performClick();
        ReplyCommentListActivity replies = Robolectric.buildActivity(ReplyCommentListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        await(() -> !Posters.<ReplyCommentListEntity>data(replies.rvContent).isEmpty());
        assertEquals("回复一下", Posters.<ReplyCommentListEntity>data(replies.rvContent).get(0).content);

        // delete the own comment after confirming
        View mine = menu(screen, 0);
        // Delete is shown only on the user's own comment and asks for confirmation first.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());
        mine.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> comments(screen).size() == 1);
        // After the delete the other worker's comment is the only one left.
        assertEquals("别人的评论", comments(screen).get(0).content);
    }

    @Test
    public void reportsACommentWithReasonsOnly() {
        int me = Posters.logIn(server);
        PostListEntity post = Posters.publish(me, "举报测试");
        // The report screen is opened with the post id and an empty second argument.
        ComplainActivity screen = Posters.launch(ComplainActivity.class, c -> ComplainActivity.start(c, String.valueOf(post.id), ""));
        TagFlowLayout reasons = screen.findViewById(R.id.id_choose_label);
        await(() -> reasons.getChildCount() == 5);
        screen.tv_complain.performClick();
        // Committing with no reason chosen only toasts.
        assertEquals("请选择投诉选项", ShadowToast.getTextOfLatestToast());
        // Selects the first four of the five reason tags.
        for (int i = 0; i < 4; i++) reasons.getChildAt(i).performClick();
        screen.tv_complain.performClick();
        await(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followingAUserShowsOnTheirPage() {
        int them = Posters.logIn(server);
        // The second login leaves "them" as another worker whose page the current user opens.
        Posters.logIn(server);
        UserCenterActivity screen = Posters.launch(UserCenterActivity.class, c -> UserCenterActivity.start(c, them, "", "工友", 0));
        // The page starts with no fans; following raises it to one and the button turns into an
        // unfollow button.
        await(() -> screen.tvCommunityFans.getText().toString().equals("0粉丝"));
        screen.radAttention.performClick();
        await(() -> screen.tvCommunityFans.getText().toString().equals("1粉丝"));
        assertEquals("取消关注", screen.radAttention.getText().toString());
    }

    @Test
    public void sharingCountsOnTheServerFirst() {
        int me = Posters.logIn(server);
        PostListEntity post = Posters.publish(me, "分享测试");
        PostDetailsActivity screen = open(post.id);
        screen.headerViewHolder.tvItemCommunityShare.performClick();
        // The share button opens the share popup instead of sharing at once.
        assertTrue(screen.sharePop.popupWindow.isShowing());
        screen.sharePop.popupWindow.getContentView().findViewById(R.id.tv_share_wechat).performClick();
        HashMap<String, String> args = new HashMap<>();
        args.put("id", String.valueOf(post.id));
        // Polls the server's post details until shares reaches 1, showing the share was counted
        // there.
        await(() -> Posters.api().postDetails(args).blockingFirst().data.shares == 1);
    }

    @Test
    public void aMissingPostShowsTheErrorView() {
        // Opens an id with no post and no user logged in; the screen shows its error view.
        PostDetailsActivity screen = Posters.launch(PostDetailsActivity.class, c -> PostDetailsActivity.start(c, 999999, 0));
        await(() -> screen.esvMain.getErrorView().getVisibility() == View.VISIBLE);
    }
}
