/*
 * Shows the replies under one comment, with the comment itself pinned as the list header, and lets
 * a logged-in, verified user reply to it. start packs the post id, comment id and comment entity
 * into the intent. initView reads them, builds the header with the same item layout the rows use,
 * and wires up the reply box. getData fetches page pageIndex of replies and hands it to the base
 * class's loadMoreData. First load, pull-to-refresh and a successful reply all restart at page 1,
 * while load-more moves on to the next page.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseRefeshAndLoadActivity;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.ReplyCommentListEntity;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.moudle.pop.CommentPop;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 功能描述：一条评论的回复列表，可回复这条评论
 */
public class ReplyCommentListActivity extends BaseRefeshAndLoadActivity {
    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;
    @BindView(R.id.esv_main)
    EasyStatusView esvMain;
    @BindView(R.id.tv_white_comment)
    TextView tvWhiteComment;

    private String postId;
    private String commentId;
    private ReplyCommentListEntity comment;
    private BaseQuickAdapter<ReplyCommentListEntity, BaseViewHolder> replyAdapter;
    /**
     * Created once in initView and reused for every tap on the reply box.
     */
    CommentPop commentPop;

    public static void start(Context context, String postId, String commentId, ReplyCommentListEntity comment) {
        Intent intent = new Intent(context, ReplyCommentListActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("commentId", commentId);
        intent.putExtra("comment", comment);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_reply_comment_list;
    }

    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("回复");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers esvMain as the status view and shows loading until the first page arrives.
        setEasyStatusView(esvMain);
        loading();
        postId = getIntent().getStringExtra("postId");
        commentId = getIntent().getStringExtra("commentId");
        // The intent must carry comment, because the header and the reply hint read its fields
        // right away.
        comment = (ReplyCommentListEntity) getIntent().getSerializableExtra("comment");
        // 被回复的评论放在列表头部
        View header = View.inflate(mActivity, R.layout.item_community_child, null);
        bindComment(new BaseViewHolder(header), comment);
        // The header uses the row layout but hides its nested reply area, as convert does for each
        // row.
        header.findViewById(R.id.llayout_child_comment).setVisibility(View.GONE);
        // replyAdapter is created in getAdapter, so getAdapter must have run before initView
        // reaches this line.
        replyAdapter.addHeaderView(header);
        commentPop = new CommentPop(tvWhiteComment, mActivity);
        tvWhiteComment.setText("回复" + comment.nick + ":");
        tvWhiteComment.setOnClickListener(v -> {
            if (!isLogin) {
                LoginActivity.start(mActivity, 2);
                return;
            }
            // Statuses 3, 4 and 5 mean unverified and 7 means verification failed, following
            // UserInfoEntity's status comment; these block replying, and any other status passes.
            if (UserInfoPrefs.getInstence(mActivity).getStatus() > 2 && UserInfoPrefs.getInstence(mActivity).getStatus() < 6) {
                showToast("未认证身份，请认证后重试");
                return;
            }
            if (UserInfoPrefs.getInstence(mActivity).getStatus() == 7) {
                showToast("未通过认证");
                return;
            }
            commentPop.displayReply(comment.nick);
            // The callback is set again on every tap, replacing the previous one. It sends the
            // typed text and the visibility choice as a reply to commentId.
            commentPop.setCommentCallBack((content, visibleType) ->
                    WorkzcbApi.getInstance().replyComment(postId, commentId, content, visibleType).compose(bindToLifecycle())
                            .safeSubscribe(new ProgressObserver<String>() {
                                @Override
                                public void _onNext(String s) {
                                    // Reloads from page 1 so the new reply shows in the list.
                                    pageIndex = 1;
                                    getData();
                                }

                                @Override
                                public void _onError(String msg) {
                                    showToast(msg);
                                }
                            }));
        });
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void loadData() {
        pageIndex = 1;
        getData();
    }

    public void getData() {
        WorkzcbApi.getInstance().postCommentList(postId, commentId, pageIndex).compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<BaseListEntity<ReplyCommentListEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<ReplyCommentListEntity> entity) {
                        loadMoreData(ptrLayout, replyAdapter, entity, pageIndex);
                        // 头部的被回复评论一直显示
                        statusView.content();
                    }

                    @Override
                    public void _onError(String msg) {
                        // Stops the pull-to-refresh indicator, which would otherwise keep spinning
                        // after a failed request.
                        ptrLayout.refreshComplete();
                        loadMoreEnd(replyAdapter, msg);
                    }
                });
    }

    private void bindComment(BaseViewHolder holder, ReplyCommentListEntity item) {
        holder.setVisible(R.id.tv_time, true);
        ImageLoader.loadRoundImg(item.avatar, holder.getView(R.id.iv_header));
        holder.setText(R.id.tv_name, item.nick)
                .setText(R.id.tv_child_content, item.content)
                .setText(R.id.tv_time, TimeUtils.timeStampMDHS(Long.parseLong(item.created)));
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        replyAdapter = new BaseQuickAdapter<ReplyCommentListEntity, BaseViewHolder>(R.layout.item_community_child) {
            @Override
            protected void convert(BaseViewHolder holder, ReplyCommentListEntity item) {
                bindComment(holder, item);
                holder.setVisible(R.id.llayout_child_comment, false);
            }
        };
        return replyAdapter;
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before fetching it.
        pageIndex++;
        getData();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Pull-to-refresh starts over at page 1.
        pageIndex = 1;
        getData();
    }
}
