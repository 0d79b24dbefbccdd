/*
 * Shows one community post with its comments. The post fills a header view above a paged comment
 * list, and users can like, collect, share and comment on the post, and reply to, delete or report
 * single comments. The methods are hooks of the base activity and depend on each other: initView
 * needs the adapter built by getAdapter, and loadData and getData need the postId read by
 * initDatas. loadData fills the header and then requests comments. Paging state lives in the
 * inherited pageIndex, which refresh, load-more and failed loads all move. Like and collect
 * changes are broadcast on EventBus together with the list position passed to start.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseRefeshAndLoadActivity;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.PostListEntity;
import com.drametro.workzcb.moudle.bean.ReplyCommentListEntity;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.moudle.pop.CommentPop;
import com.drametro.workzcb.moudle.pop.PostChoosePop;
import com.drametro.workzcb.moudle.pop.SharePop;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.imgborwser.browser.ImageBrowser;
import com.drametro.workzcb.widget.jzvd.JZVideoPlayerStandard;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;
import com.drametro.workzcb.widget.view.RadiusTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 功能描述：社区帖子详情页面
 */

public class PostDetailsActivity extends BaseRefeshAndLoadActivity {
    /**
     * Inflated without a parent and added as the adapter's header row. Its child views are reached
     * through headerViewHolder.
     */
    private View headerView;
    HeaderViewHolder headerViewHolder;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.esv_main)
    EasyStatusView esvMain;
    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.tv_white_comment)
    TextView tvWhiteComment;
    /**
     * The bottom "write a comment" bar, looked up again in initView. It is the anchor for both
     * shared popups.
     */
    TextView whiteCommentView;

    /**
     * Assigned only in getAdapter. initView, getData and every comment callback use it, so
     * getAdapter must have run before initView.
     */
    private BaseQuickAdapter<ReplyCommentListEntity, BaseViewHolder> commentAdapter;
    /**
     * Read from the intent's "id" extra and sent with every request on this screen.
     */
    private int postId;
    /**
     * The post's position as given by the caller of start. It is used only to tag EventBus posts
     * so subscribers can tell which row changed.
     */
    private int position;
    PostListEntity postDetail;
    SharePop sharePop;
    /**
     * The last total reported by a comment-list answer. The bottom bar's success handler writes it
     * into the header before the refresh replaces it.
     */
    private int commentTotal = 0;
    /**
     * Created on the first long press of any comment and then reused for every row.
     */
    PostChoosePop postChoosePop;
    /**
     * Built in initView and shared by post comments and comment replies. Each opener sets its own
     * callback, replacing the previous one.
     */
    CommentPop commentPop;

    /**
     * Opens the detail screen for postId. position travels as an extra and is later attached to
     * like and collect broadcasts.
     */
    public static void start(Context mContext, int postId, int position) {
        Intent intent = new Intent(mContext, PostDetailsActivity.class);
        intent.putExtra("id", postId);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The status view stays in its loading state until a successful comment answer calls
        // statusView.content().
        setEasyStatusView(esvMain);
        loading();
        whiteCommentView = findViewById(R.id.tv_white_comment);
        headerView = View.inflate(mActivity, R.layout.item_community_details_content, null);
        headerViewHolder = new HeaderViewHolder(headerView);
        // commentAdapter comes from getAdapter and is null here if that hook has not run.
        commentAdapter.addHeaderView(headerView);
        // Detail layout of the shared header: the comment total is shown and the title row is
        // removed. The comment counter uses INVISIBLE, so the other action buttons keep their
        // places.
        headerViewHolder.tvAllCommentNum.setVisibility(View.VISIBLE);
        headerViewHolder.rlayoutCommunityTitle.setVisibility(View.GONE);
        headerViewHolder.tvItemCommunityComment.setVisibility(View.INVISIBLE);
        commentPop = new CommentPop(whiteCommentView, mActivity);
        sharePop = new SharePop(whiteCommentView, mActivity);
        whiteCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the tap opens the login screen instead of the popup.
                if (!isLogin) {
                    LoginActivity.start(mActivity, 2);
                    return;
                }
                // Status values 3 to 5 are refused as unverified and 7 as failed verification.
                // Other values, such as 6, may comment. The same gate guards liking, collecting
                // and sharing below.
                if (UserInfoPrefs.getInstence(PostDetailsActivity.this).getStatus() > 2 && UserInfoPrefs.getInstence(PostDetailsActivity.this).getStatus() < 6) {
                    showToast("未认证身份，请认证后重试");
                    return;
                }
                if (UserInfoPrefs.getInstence(PostDetailsActivity.this).getStatus() == 7) {
                    showToast("未通过认证");
                    return;
                }
                commentPop.display();
                // The callback is set on every tap, so one left over from a comment-row reply is
                // replaced before the user can send.
                commentPop.setCommentCallBack(new CommentPop.CommentCallback() {
                    @Override
                    public void callBack(String content, String visibleType) {
                        // An empty second argument makes this a comment on the post itself;
                        // comment replies pass the comment's id there instead.
                        WorkzcbApi.getInstance().replyComment(String.valueOf(postId), "", content, visibleType).compose(bindToLifecycle())
                                .safeSubscribe(new ProgressObserver<String>() {
                                    @Override
                                    public void _onNext(String objectModle) {
                                        //刷新数据
                                        headerViewHolder.tvAllCommentNum.setText("全部评论 (" + (commentTotal++) + ")");
                                        // Back to page 1 so the reload replaces the list.
                                        // autoRefresh starts the pull-to-refresh, whose
                                        // onRefreshBegin calls getData and rewrites the count from
                                        // the server total.
                                        pageIndex = 1;
                                        ptrLayout.autoRefresh();
                                    }

                                    @Override
                                    public void _onError(String msg) {

                                    }
                                });
                    }
                });

            }
        });
    }


    @Override
    public void initDatas() {
        // Both extras default to 1 when absent. loadData and getData read postId, so this has to
        // run before them.
        postId = getIntent().getIntExtra("id", 1);
        position = getIntent().getIntExtra("position", 1);

    }

    /**
     * Fetches the post and fills the header from it. It then wires the like, collect and share
     * buttons to this post and requests the comment page for the current pageIndex. If the post
     * request fails, the error view is shown and no comments are requested.
     */
    @Override
    public void loadData() {
        WorkzcbApi.getInstance().postDetails(postId).compose(bindToLifecycle())
                .safeSubscribe(new ProgressObserver<PostListEntity>() {
                    @Override
                    public void _onNext(PostListEntity postListEntity) {
                        postDetail = postListEntity;
                        headerViewHolder.tvItemCommunityName.setText(postListEntity.nick);
                        headerViewHolder.tvItemCommunityAddress.setText(postListEntity.native_place);
                        // An empty created value shows "0". Otherwise it must be a numeric
                        // timestamp string, since Long.parseLong throws on anything else.
                        headerViewHolder.tvItemCommunityTime.setText(TextUtils.isEmpty(postListEntity.created) ? "0" : TimeUtils.timeStampT(Long.parseLong(postListEntity.created)));
                        headerViewHolder.tvItemCommunityPrise.setText(String.valueOf(postListEntity.goods));
                        headerViewHolder.tvItemCommunityCollect.setText(String.valueOf(postListEntity.collects));
                        headerViewHolder.tvItemCommunityComtent.setText(postListEntity.content);
                        // A value of 1 selects the highlighted icon; any other value selects the
                        // normal one. The same applies to isCollect below.
                        if (postListEntity.isGood == 1) {
                            headerViewHolder.tvItemCommunityPrise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prise_sel), null, null, null);
                        } else {
                            headerViewHolder.tvItemCommunityPrise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prise_nor), null, null, null);
                        }
                        if (postListEntity.isCollect == 1) {
                            headerViewHolder.tvItemCommunityCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.collect_sel), null, null, null);
                        } else {
                            headerViewHolder.tvItemCommunityCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.collect_nor), null, null, null);
                        }
                        JZVideoPlayerStandard jzVideoPlayerStandard = headerViewHolder.jzVideoPlayer;
                        // A one-column list by default, replaced by a three-column grid when the
                        // post has images.
                        headerViewHolder.rvPicContent.setLayoutManager(new LinearLayoutManager(mActivity));
                        // Images take precedence: a post with both images and a video shows only
                        // the grid.
                        if (!TextUtils.isEmpty(postListEntity.imgs)) {
                            //图片张
                            // imgs is a comma-separated list of paths, so "a.jpg,b.jpg" gives two
                            // grid cells. The image browser prefixes each path with
                            // ImageLoader.imageBaseUrl.
                            List<String> imgList = Arrays.asList(postListEntity.imgs.split(","));
                            headerViewHolder.rvPicContent.setVisibility(View.VISIBLE);
                            jzVideoPlayerStandard.setVisibility(View.GONE);
                            // Three columns, so 4 images fill one row of 3 and a second row
                            // holding 1.
                            headerViewHolder.rvPicContent.setLayoutManager(new GridLayoutManager(mActivity, 3));
                            headerViewHolder.rvPicContent.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_community_img, imgList) {
                                @Override
                                protected void convert(BaseViewHolder helper, String item) {
                                    bindImage(helper, item);
                                }

                                protected void bindImage(final BaseViewHolder holder, String s) {
                                    final ImageView imgeView = holder.getView(R.id.iv_community_img);
                                    // The cell's width is known only after layout, so the height
                                    // is set just before the first draw to make each cell square.
                                    imgeView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            // The listener is removed first so the resize runs
                                            // once per bind and is not repeated on the layout pass
                                            // it triggers.
                                            imgeView.getViewTreeObserver().removeOnPreDrawListener(this);
                                            // The cast requires the image's parent in
                                            // item_community_img to be a RelativeLayout.
                                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgeView.getLayoutParams();
                                            params.height = imgeView.getWidth();
                                            imgeView.setLayoutParams(params);

                                            return true;
                                        }
                                    });
                                    ImageLoader.loadRectImg(s, imgeView);
                                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The browser gets every image in the grid, each URL
                                            // being ImageLoader.imageBaseUrl plus the path, all
                                            // tied to the tapped cell's view. It opens at the
                                            // tapped cell's index, so tapping the second of three
                                            // opens at index 1.
                                            ImageBrowser imagebrowser = new ImageBrowser((Activity) mContext);
                                            imagebrowser.setIndicatorStyle(2);
                                            imagebrowser.setSaveTextMargin(0, 0, 0, 5000);
                                            for (int i = 0; i < getData().size(); i++) {
                                                imagebrowser.addImageView(imgeView, ImageLoader.imageBaseUrl + getData().get(i));
                                            }
                                            imagebrowser.startPreActivity(holder.getLayoutPosition());
                                        }
                                    });
                                }
                            });
                        } else if (!TextUtils.isEmpty(postListEntity.video)) {
                            headerViewHolder.rvPicContent.setVisibility(View.GONE);
                            jzVideoPlayerStandard.setVisibility(View.VISIBLE);
                            // The video path is joined to ApiClient.baseUrl, while the cover path
                            // goes to ImageLoader unchanged.
                            jzVideoPlayerStandard.setUp(ApiClient.baseUrl + postListEntity.video
                                    , 1, "");
                            ImageLoader.loadNormalImg(postListEntity.videoFace, jzVideoPlayerStandard.thumbImageView);
                        } else {
                            // With neither images nor video, only the text shows.
                            headerViewHolder.rvPicContent.setVisibility(View.GONE);
                            jzVideoPlayerStandard.setVisibility(View.GONE);
                        }
                        //点赞
                        headerViewHolder.tvItemCommunityPrise.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same status gate as the comment bar.
                                if (UserInfoPrefs.getInstence(PostDetailsActivity.this).getStatus() > 2 && UserInfoPrefs.getInstence(PostDetailsActivity.this).getStatus() < 6) {
                                    showToast("未认证身份，请认证后重试");
                                    return;
                                }
                                if (UserInfoPrefs.getInstence(PostDetailsActivity.this).getStatus() == 7) {
                                    showToast("未通过认证");
                                    return;
                                }
                                // The server call toggles the like. The local flip below runs only
                                // on success, so a failed call leaves the icon and count as they
                                // were. For example, isGood 1 with goods 5 becomes 0 and 4.
                                WorkzcbApi.getInstance().postPrise(postId).compose(bindToLifecycle())
                                        .safeSubscribe(new ProgressObserver<String>() {
                                            @Override
                                            public void _onNext(String objectModle) {
                                                if (postListEntity.isGood == 1) {
                                                    postListEntity.isGood = 0;
                                                    postListEntity.goods--;
                                                    headerViewHolder.tvItemCommunityPrise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prise_nor), null, null, null);
                                                } else {
                                                    postListEntity.goods++;
                                                    postListEntity.isGood = 1;
                                                    headerViewHolder.tvItemCommunityPrise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prise_sel), null, null, null);
                                                }
                                                headerViewHolder.tvItemCommunityPrise.setText(String.valueOf(postListEntity.goods));
                                                // The changed entity, tagged with the opening
                                                // position, is posted under the POST_DETAILS_SUCCESS
                                                // tag for any subscriber to it.
                                                postListEntity.postion = position;
                                                EventBus.getDefault().post(postListEntity, "POST_DETAILS_SUCCESS");
                                            }

                                            @Override
                                            public void _onError(String msg) {

                                            }
                                        });
                            }
                        });
                        //收藏
                        headerViewHolder.tvItemCommunityCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same status gate as the comment bar.
                                if (UserInfoPrefs.getInstence(PostDetailsActivity.this).getStatus() > 2 && UserInfoPrefs.getInstence(PostDetailsActivity.this).getStatus() < 6) {
                                    showToast("未认证身份，请认证后重试");
                                    return;
                                }
                                if (UserInfoPrefs.getInstence(PostDetailsActivity.this).getStatus() == 7) {
                                    showToast("未通过认证");
                                    return;
                                }
                                // Toggles like the like button does. For example, isCollect 0 with
                                // collects 2 becomes 1 and 3 once the server accepts.
                                WorkzcbApi.getInstance().postCollect(postId).compose(bindToLifecycle())
                                        .safeSubscribe(new ProgressObserver<String>() {
                                            @Override
                                            public void _onNext(String objectModle) {
                                                if (postListEntity.isCollect == 1) {
                                                    postListEntity.isCollect = 0;
                                                    postListEntity.collects--;
                                                    headerViewHolder.tvItemCommunityCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.collect_nor), null, null, null);
                                                } else {
                                                    postListEntity.collects++;
                                                    postListEntity.isCollect = 1;
                                                    headerViewHolder.tvItemCommunityCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.collect_sel), null, null, null);
                                                }
                                                headerViewHolder.tvItemCommunityCollect.setText(String.valueOf(postListEntity.collects));
                                                postListEntity.postion = position;
                                                EventBus.getDefault().post(postListEntity, "POST_DETAILS_SUCCESS");
                                            }

                                            @Override
                                            public void _onError(String msg) {

                                            }
                                        });
                            }
                        });
                        //分享
                        headerViewHolder.tvItemCommunityShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same status gate as the comment bar.
                                if (UserInfoPrefs.getInstence(PostDetailsActivity.this).getStatus() > 2 && UserInfoPrefs.getInstence(PostDetailsActivity.this).getStatus() < 6) {
                                    showToast("未认证身份，请认证后重试");
                                    return;
                                }
                                if (UserInfoPrefs.getInstence(PostDetailsActivity.this).getStatus() == 7) {
                                    showToast("未通过认证");
                                    return;
                                }
                                // The share picture is the first image path, else the video cover,
                                // else an empty string. For example, "a.jpg,b.jpg" gives "a.jpg".
                                String sharePath = "";
                                if (!TextUtils.isEmpty(postListEntity.imgs)) {
                                    List<String> imgList = Arrays.asList(postListEntity.imgs.split(","));
                                    sharePath = imgList.get(0);
                                } else if (!TextUtils.isEmpty(postListEntity.video)) {
                                    sharePath = postListEntity.videoFace;
                                }
                                sharePop.setShareContent("", postListEntity.nick, postListEntity.content, sharePath, 1, postListEntity.id);
                                sharePop.display();
                            }
                        });
                        // The comment list is requested only after the header is filled, so a
                        // failed post request leaves the list empty.
                        getData();
                    }

                    @Override
                    public void _onError(String msg) {
                        // A failed post request logs the message and shows the error view instead
                        // of the list.
                        logMessage(msg);
                        error(msg);
                    }
                });

    }

    /**
     * Requests one comment page for pageIndex. Page 1 replaces the adapter data and ends the
     * pull-to-refresh, while later pages are appended. The header total is rewritten from every
     * answer.
     */
    public void getData() {
        WorkzcbApi.getInstance().postCommentList(String.valueOf(postId), "", pageIndex).compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<BaseListEntity<ReplyCommentListEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<ReplyCommentListEntity> entity) {
                        // The first successful answer swaps the loading or error view for the
                        // content.
                        statusView.content();
                        // Keeps the server total so the bottom bar's reply handler can show it
                        // before the next reload.
                        commentTotal = entity.page.total;
                        headerViewHolder.tvAllCommentNum.setText("全部评论 (" + entity.page.total + ")");
                        if (pageIndex == 1) {
                            commentAdapter.setNewData(entity.list);
                            ptrLayout.refreshComplete();
                        } else {
                            commentAdapter.addData(entity.list);
                        }
                        commentAdapter.loadMoreComplete();
                        // Fewer than 10 rows marks the last page. For example, 10 rows leave
                        // loading on and 7 end it. A last page of exactly 10 needs one more
                        // request, which returns fewer, to end.
                        if (entity.list.size() < 10) {
                            commentAdapter.loadMoreEnd();
                        }

                    }

                    @Override
                    public void _onError(String msg) {
                        // A failed later page is asked for again, not skipped; a failed first
                        // page shows the error view.
                        ptrLayout.refreshComplete();
                        // pageIndex has already been advanced by onLoadMoreRequested, so stepping
                        // it back makes the retry ask for the same page.
                        if (pageIndex > 1) {
                            pageIndex--;
                            commentAdapter.loadMoreFail();
                        } else error(msg);
                    }
                });
    }

    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("论坛详情");
    }

    /**
     * Builds the adapter with one ReplyCommentListEntity per row and keeps it in commentAdapter,
     * which initView and getData depend on.
     */
    @Override
    public BaseQuickAdapter getAdapter() {
        commentAdapter = new BaseQuickAdapter<ReplyCommentListEntity, BaseViewHolder>(R.layout.item_community_child) {
            @Override
            protected void convert(BaseViewHolder helper, ReplyCommentListEntity item) {
                bindComment(helper, item);
            }

            // Fills a comment row with avatar, name, text, time and reply count. It also sets tap,
            // long-press and reply-list handlers that capture this row's comment.
            protected void bindComment(final BaseViewHolder holder, final ReplyCommentListEntity comment) {
                holder.setVisible(R.id.tv_time, true);
                holder.setBackgroundColor(R.id.llayout_community_back, Color.WHITE);
                ImageLoader.loadRoundImg(comment.avatar, holder.getView(R.id.iv_header));
                // created must be a numeric timestamp string, because Long.parseLong throws
                // otherwise.
                holder.setText(R.id.tv_name, comment.nick).setText(R.id.tv_child_content, comment.content)
                        .setText(R.id.tv_time, TimeUtils.timeStampMDHS(Long.parseLong(comment.created)));
                holder.setText(R.id.tv_total_reply, "共" + comment.comments + "条回复");
                holder.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // userId is stored as a string and must parse as an int to open the
                        // profile.
                        UserCenterActivity.start(mContext, Integer.parseInt(comment.userId), comment.avatar, comment.nick, 0);
                    }
                });
                holder.getView(R.id.tv_child_content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The menu is built once, anchored to the first pressed row, and reused
                        // afterwards.
                        if (postChoosePop == null) {
                            postChoosePop = new PostChoosePop((Activity) mContext, holder.getView(R.id.tv_child_content));
                        }
                        // Each long press re-anchors the shared menu to this row's text, passes
                        // the author's id, and replaces the click callback with one bound to this
                        // comment.
                        postChoosePop.showForComment(holder.getView(R.id.tv_child_content), comment.userId);
                        postChoosePop.setClickCallback(new PostChoosePop.ClickPositionListener() {
                            @Override
                            public void clickPosition(int pos) {
                                // Every option needs a login; without one the login screen opens
                                // instead.
                                if (!isLogin) {
                                    LoginActivity.start(mContext, 2);
                                    return;
                                }
                                switch (pos) {
                                    case 0:
                                        //回复
                                        if (commentPop == null) {
                                            commentPop = new CommentPop(holder.getView(R.id.tv_child_content), mContext);
                                        }
                                        commentPop.displayReply(comment.nick);
                                        commentPop.setCommentCallBack(new CommentPop.CommentCallback() {
                                            @Override
                                            public void callBack(String content, String visibleType) {
                                                // The comment's id is passed as the parent, unlike
                                                // post comments, which pass an empty string.
                                                WorkzcbApi.getInstance().replyComment(String.valueOf(postId), comment.id, content, visibleType).compose(bindToLifecycle())
                                                        .safeSubscribe(new ProgressObserver<String>() {
                                                            @Override
                                                            public void _onNext(String objectModle) {
                                                                holder.setText(R.id.tv_total_reply, "共" + comment.comments++ + "条回复");
                                                                // Rebinds every row from its entity, so the
                                                                // incremented reply count on the comment is what
                                                                // stays on screen.
                                                                notifyDataSetChanged();
                                                            }

                                                            @Override
                                                            public void _onError(String msg) {

                                                            }
                                                        });
                                            }
                                        });
                                        break;
                                    case 1:
                                        //删除
                                        AlertHelper.show(mContext, "删除后不可还原\n是否确定删除", "取消", "确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Only the confirm button deletes; the cancel button
                                                // does nothing.
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    WorkzcbApi.getInstance().commentDel(comment.id)
                                                            .compose(bindToLifecycle()).safeSubscribe(new ProgressObserver<String>() {
                                                        @Override
                                                        public void _onNext(String objectModle) {
                                                            // The row is found by its comment, as the holder
                                                            // may show another row by the time the answer comes.
                                                            int position = commentAdapter.getData().indexOf(comment);
                                                            if (position != -1) commentAdapter.remove(position);
                                                        }

                                                        @Override
                                                        public void _onError(String msg) {

                                                        }
                                                    });
                                                }
                                            }
                                        });
                                        break;
                                    case 2:
                                        //申诉
                                        ComplainActivity.start(mContext, comment.postId, comment.id);
                                        break;
                                }
                            }
                        });

                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                //进入评论列表
                holder.getView(R.id.llayout_child_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full reply list for this comment, passing the comment entity
                        // along with the post and comment ids.
                        ReplyCommentListActivity.start(mContext, String.valueOf(postId), comment.id, comment);
                    }
                });
            }
        };

        return commentAdapter;
    }


    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page. If that request fails, getData's error handler steps pageIndex
        // back.
        pageIndex++;
        getData();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Pull-to-refresh reloads only the comments, from page 1. The header keeps the post data
        // from the last loadData.
        pageIndex = 1;
        getData();
    }

    @Override
    public void refreshLogin() {
        // After a login, both the header and the comment list are fetched again, starting from
        // page 1.
        pageIndex = 1;
        loadData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_post_details;
    }


    /**
     * Holds the header's views. ButterKnife.bind fills the annotated fields through the matching
     * ViewBinding class, which throws if any id is missing from the inflated header layout.
     */
    public class HeaderViewHolder {

        @BindView(R.id.iv_content_head_img)
        ImageView ivContentHeadImg;
        @BindView(R.id.rad_attention)
        TextView radAttention;
        @BindView(R.id.tv_item_community_name)
        TextView tvItemCommunityName;
        @BindView(R.id.tv_item_community_address)
        TextView tvItemCommunityAddress;
        @BindView(R.id.tv_item_community_time)
        TextView tvItemCommunityTime;
        @BindView(R.id.rlayout_community_title)
        RelativeLayout rlayoutCommunityTitle;
        @BindView(R.id.jz_video_player)
        JZVideoPlayerStandard jzVideoPlayer;
        @BindView(R.id.rv_pic_content)
        RecyclerView rvPicContent;
        @BindView(R.id.tv_item_community_comtent)
        TextView tvItemCommunityComtent;
        @BindView(R.id.tv_item_community_prise)
        TextView tvItemCommunityPrise;
        @BindView(R.id.tv_item_community_collect)
        TextView tvItemCommunityCollect;
        @BindView(R.id.tv_item_community_comment)
        TextView tvItemCommunityComment;
        @BindView(R.id.tv_item_community_share)
        TextView tvItemCommunityShare;
        @BindView(R.id.rad_delete)
        RadiusTextView radDelete;
        @BindView(R.id.tv_all_comment_num)
        TextView tvAllCommentNum;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
