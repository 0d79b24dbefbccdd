/*
 * Shows a paged feed of community posts for one category and lets the user act on each post in
 * place. Pages come from WorkzcbApi.homePostList with the shared pageIndex and go to the base
 * class helpers loadMoreData or loadMoreEnd. Pull-to-refresh is turned off, so the feed restarts
 * at page 1 only when the RELEASE_POST_SUCCESS event arrives, and onLoadMoreRequested adds further
 * pages. getAdapter binds each row: author, media, replies, and buttons for follow, like, collect,
 * comment and share, which change the bound post only after the server call succeeds. Edits made
 * on the details screen come back through POST_DETAILS_SUCCESS and replace one row.
 */
package com.drametro.workzcb.moudle.home.fragment;

import android.app.Activity;
import android.content.Intent;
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.UMShareAPI;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.fragment.BaseListFragment;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.PostListEntity;
import com.drametro.workzcb.moudle.bean.ReplyCommentListEntity;
import com.drametro.workzcb.moudle.home.activity.PostDetailsActivity;
import com.drametro.workzcb.moudle.home.activity.UserCenterActivity;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.moudle.pop.SharePop;
import com.drametro.workzcb.moudle.pop.CommentPop;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.widget.imgborwser.browser.ImageBrowser;
import com.drametro.workzcb.widget.jzvd.JZVideoPlayer;
import com.drametro.workzcb.widget.jzvd.JZVideoPlayerStandard;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CommunityContentFragment extends BaseListFragment {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.esv_main)
    EasyStatusView esvMain;
    Unbinder unbinder;
    CommentPop commentPop;
    /**
     * Container supplied from outside through setPtrLayout; this class only passes it on to
     * loadMoreData and loadMoreEnd.
     */
    PtrFrameLayout ptrLayout;
    /**
     * Built in getAdapter and then used by getContent and refreshData, so getAdapter must run
     * before either of them.
     */
    private BaseQuickAdapter<PostListEntity, BaseViewHolder> adapter;
    /**
     * Post category, read from the arguments in initView and sent as the second argument of
     * homePostList.
     */
    private int type;
    /**
     * Created on the first share click and reused afterwards, so it stays anchored to the share
     * view of the row that was clicked first.
     */
    SharePop sharePop;

    /**
     * The category goes into the arguments bundle under "type", the key initView reads back, so it
     * survives fragment re-creation.
     */
    public static CommunityContentFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        CommunityContentFragment fragment = new CommunityContentFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refesh_and_loadmore;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        showStatusView = false;
        setEasyStatusView(esvMain);
        loading();
        // getArguments() is non-null only for instances built through newInstance; a fragment made
        // with the bare constructor would throw a NullPointerException here.
        type = getArguments().getInt("type");
    }

    @Override
    protected void initData() {
        // As each row attaches, hands it to JZVideoPlayer together with the id of the player view
        // used in the row layout.
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                JZVideoPlayer.onChildViewAttachedToWindow(view, R.id.jz_video_player);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * Asks for page pageIndex of this category, with -1 passed as-is as the first argument.
     * Callers set pageIndex first: refresh sets it to 1, and onLoadMoreRequested increments it.
     * bindToLifecycle ends the request along with the fragment's lifecycle.
     */
    public void getContent() {
        WorkzcbApi.getInstance().homePostList(-1, type, pageIndex)
                .compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<BaseListEntity<PostListEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<PostListEntity> postListEntityBaseListEntity) {
                        loadMoreData(ptrLayout, adapter, postListEntityBaseListEntity, pageIndex);
                    }

                    @Override
                    public void _onError(String exception) {
                        loadMoreEnd(ptrLayout, adapter, exception);
                    }
                });
    }

    /**
     * Returning false means a pull gesture never starts a refresh, so the empty onRefreshBegin is
     * not reached that way.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        adapter = new BaseQuickAdapter<PostListEntity, BaseViewHolder>(R.layout.item_community_content) {
            @Override
            protected void convert(BaseViewHolder holder, PostListEntity post) {
                // Each row is rebound on recycling, so every view below is set in both branches to
                // avoid leftovers from an earlier post.
                holder.setText(R.id.tv_item_community_name, post.nick)
                        .setText(R.id.tv_item_community_address, post.native_place)
                        .setText(R.id.tv_item_community_time, TextUtils.isEmpty(post.created) ? "0" : TimeUtils.timeStampT(Long.parseLong(post.created)))
                        .setText(R.id.tv_item_community_time_type, TextUtils.isEmpty(post.created) ? "0" : TimeUtils.timeStampT(Long.parseLong(post.created)))
                        .setText(R.id.tv_item_community_prise, String.valueOf(post.goods))
                        .setText(R.id.tv_item_community_collect, String.valueOf(post.collects))
                        .setText(R.id.tv_item_community_comtent, post.content);
                ImageLoader.loadRoundImg(post.avatar, holder.getView(R.id.iv_content_head_img));
                // Type 1 shows the second time label and hides the title block; every other type
                // shows the opposite.
                if (post.type == 1) {
                    holder.setVisible(R.id.tv_item_community_time_type, true);
                    holder.setVisible(R.id.rlayout_community_title, false);
                } else {
                    holder.setVisible(R.id.rlayout_community_title, true);
                    holder.setVisible(R.id.tv_item_community_time_type, false);
                }

                if (post.isFollow == 0) {
                    //未关注
                    holder.getView(R.id.rad_attention).setSelected(false);
                    holder.setText(R.id.rad_attention, "关注");
                } else {
                    holder.getView(R.id.rad_attention).setSelected(true);
                    holder.setText(R.id.rad_attention, "已关注");
                }
                // The follow button is hidden only for a logged-in user viewing a post whose
                // userId matches the stored user id; logged-out users always see it.
                if (isLogin) {
                    if (post.userId == UserInfoPrefs.getInstence(mContext).getUserId()) {
                        //我发布的帖子
                        holder.setVisible(R.id.rad_attention, false);
                    } else
                        holder.setVisible(R.id.rad_attention, true);
                } else
                    holder.setVisible(R.id.rad_attention, true);

                TextView tvItemCommunityPrise = holder.getView(R.id.tv_item_community_prise);
                TextView tvItemCommunityCollect = holder.getView(R.id.tv_item_community_collect);
                // Both icon states are set explicitly, because a recycled row would otherwise keep
                // the icon of the post it showed before.
                if (post.isGood == 1) {
                    tvItemCommunityPrise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prise_sel), null, null, null);
                } else
                    tvItemCommunityPrise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prise_nor), null, null, null);
                if (post.isCollect == 1) {
                    tvItemCommunityCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.collect_sel), null, null, null);
                } else
                    tvItemCommunityCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.collect_nor), null, null, null);

                RecyclerView rvImg = holder.getView(R.id.rv_pic_content);
                // Keeping the inner grid out of focus and nested scrolling lets the outer list
                // scroll as one piece.
                rvImg.setFocusableInTouchMode(false);
                rvImg.setNestedScrollingEnabled(false);
                rvImg.setFocusable(false);
                JZVideoPlayerStandard jcVideoPlayerStandard = holder.getView(R.id.jz_video_player);
                // Images take precedence over video. For example, imgs "a.jpg,b.jpg" splits into 2
                // cells in a 3-column grid, and a new inner adapter is built on every bind.
                if (!TextUtils.isEmpty(post.imgs)) {
                    List<String> list = Arrays.asList(post.imgs.split(","));
                    rvImg.setVisibility(View.VISIBLE);
                    jcVideoPlayerStandard.setVisibility(View.GONE);
                    rvImg.setLayoutManager(new GridLayoutManager(mContext, 3));
                    rvImg.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_community_img, list) {
                        @Override
                        protected void convert(BaseViewHolder holder, String s) {
                            ImageView imageView = holder.getView(R.id.iv_community_img);
                            // make each image cell as high as it is wide
                            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                    params.height = imageView.getWidth();
                                    imageView.setLayoutParams(params);
                                    return true;
                                }
                            });
                            ImageLoader.loadRectImg(s, imageView);

                            // Tapping a cell opens the browser over all of this post's images,
                            // with imageBaseUrl prefixed to each one, and starts at the tapped
                            // cell's position.
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ImageBrowser browser = new ImageBrowser((Activity) mContext);
                                    browser.setIndicatorStyle(2);
                                    browser.setSaveTextMargin(0, 0, 0, 5000);
                                    // Inside this inner adapter, getData() is the image list of
                                    // this one post, not the feed.
                                    for (int i = 0; i < getData().size(); i++) {
                                        browser.addImageView(imageView, ImageLoader.imageBaseUrl + getData().get(i));
                                    }
                                    browser.startPreActivity(holder.getLayoutPosition());
                                }
                            });
                        }
                    });
                } else if (!TextUtils.isEmpty(post.video)) {
                    rvImg.setVisibility(View.GONE);
                    jcVideoPlayerStandard.setVisibility(View.VISIBLE);
                    // The video URL is ApiClient.baseUrl followed by post.video, and the row
                    // position is stored on the player.
                    jcVideoPlayerStandard.setUp(ApiClient.baseUrl + post.video, 1, "");
                    ImageLoader.loadNormalImg(post.videoFace, jcVideoPlayerStandard.thumbImageView);
                    jcVideoPlayerStandard.position = holder.getLayoutPosition();
                } else {
                    rvImg.setVisibility(View.GONE);
                    jcVideoPlayerStandard.setVisibility(View.GONE);
                }

                RecyclerView rvChild = holder.getView(R.id.rv_child_comment);
                rvChild.setLayoutManager(new LinearLayoutManager(mContext));
                rvChild.setNestedScrollingEnabled(false);
                rvChild.setFocusableInTouchMode(false);
                rvChild.setFocusable(false);
                // commentList is dereferenced directly, so a null list would throw; an empty list
                // hides the reply block.
                if (post.commentList.isEmpty()) {
                    holder.setVisible(R.id.llayout_child_comment, false);
                } else {
                    holder.setVisible(R.id.llayout_child_comment, true);
                    rvChild.setAdapter(new BaseQuickAdapter<ReplyCommentListEntity, BaseViewHolder>(R.layout.item_community_child, post.commentList) {
                        @Override
                        protected void convert(BaseViewHolder holder, ReplyCommentListEntity entity) {
                            holder.setVisible(R.id.llayout_child_comment, false);
                            ImageLoader.loadRoundImg(entity.avatar, holder.getView(R.id.iv_header));
                            holder.setText(R.id.tv_name, entity.nick)
                                    .setText(R.id.tv_child_content, entity.content);
                            // The separator is hidden only under the last reply: with 3 replies,
                            // position 2 equals 3 - 1.
                            if (holder.getLayoutPosition() == getData().size() - 1) {
                                holder.setVisible(R.id.view_line, false);
                            } else holder.setVisible(R.id.view_line, true);
                        }
                    });
                }

                // Tapping the row opens details with the post id and its current position;
                // refreshData later writes to the index carried in data.postion.
                holder.itemView.setOnClickListener(v -> PostDetailsActivity.start(mContext, post.id, holder.getLayoutPosition()));
                //关注单位
                holder.getView(R.id.rad_attention).setOnClickListener(v -> {
                    if (!isLogin)
                        LoginActivity.start(mContext, 2);
                    else {
                        if (UserInfoPrefs.getInstence(getActivity()).getStatus() > 2 && UserInfoPrefs.getInstence(getActivity()).getStatus() < 6) {
                            showToast("未认证身份，请认证后重试");
                        } else if (UserInfoPrefs.getInstence(getActivity()).getStatus() == 7) {
                            showToast("未通过认证");
                        } else
                            WorkzcbApi.getInstance().collectCompany(post.userId)
                                    .compose(bindToLifecycle())
                                    .safeSubscribe(new ProgressObserver<String>() {
                                        @Override
                                        public void _onNext(String t) {
                                            // On success, isFollow and the button toggle locally.
                                            // Then RELEASE_POST_SUCCESS is posted, the tag that
                                            // refresh subscribes to, so a registered instance
                                            // reloads from page 1.
                                            if (post.isFollow == 0) {
                                                post.isFollow = 1;
                                                holder.getView(R.id.rad_attention).setSelected(true);
                                                holder.setText(R.id.rad_attention, "已关注");
                                            } else {
                                                post.isFollow = 0;
                                                holder.getView(R.id.rad_attention).setSelected(false);
                                                holder.setText(R.id.rad_attention, "关注");
                                            }
                                            EventBus.getDefault().post("", "RELEASE_POST_SUCCESS");
                                        }

                                        @Override
                                        public void _onError(String exception) {
                                        }
                                    });
                    }
                });
                //点赞
                holder.getView(R.id.tv_item_community_prise).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isLogin)
                            LoginActivity.start(mContext, 2);
                        else {
                            if (UserInfoPrefs.getInstence(getActivity()).getStatus() > 2 && UserInfoPrefs.getInstence(getActivity()).getStatus() < 6) {
                                showToast("未认证身份，请认证后重试");
                            } else if (UserInfoPrefs.getInstence(getActivity()).getStatus() == 7) {
                                showToast("未通过认证");
                            } else
                                WorkzcbApi.getInstance().postPrise(post.id)
                                        .compose(bindToLifecycle())
                                        .safeSubscribe(new ProgressObserver<String>() {
                                            @Override
                                            public void _onNext(String t) {
                                                // The like state and counter toggle together. For
                                                // example, goods 5 with isGood 1 becomes 4 with the
                                                // normal icon; with isGood 0 it becomes 6 and all
                                                // rows are rebound. The counter text is then
                                                // rewritten from the new value.
                                                if (post.isGood == 1) {
                                                    //取消点赞
                                                    post.isGood = 0;
                                                    post.goods--;
                                                    tvItemCommunityPrise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prise_nor), null, null, null);
                                                } else {
                                                    post.goods++;
                                                    notifyDataSetChanged();
                                                    post.isGood = 1;
                                                    tvItemCommunityPrise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prise_sel), null, null, null);
                                                }
                                                holder.setText(R.id.tv_item_community_prise, String.valueOf(post.goods));

                                            }

                                            @Override
                                            public void _onError(String exception) {
                                            }
                                        });
                        }
                    }
                });
                //收藏
                holder.getView(R.id.tv_item_community_collect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isLogin)
                            LoginActivity.start(mContext, 2);
                        else {
                            if (UserInfoPrefs.getInstence(getActivity()).getStatus() > 2 && UserInfoPrefs.getInstence(getActivity()).getStatus() < 6) {
                                showToast("未认证身份，请认证后重试");
                            } else if (UserInfoPrefs.getInstence(getActivity()).getStatus() == 7) {
                                showToast("未通过认证");
                            } else
                                WorkzcbApi.getInstance().postCollect(post.id)
                                        .compose(bindToLifecycle())
                                        .safeSubscribe(new ProgressObserver<String>() {
                                            // Returns false for LoadingSW, unlike the follow and
                                            // like requests, which keep the ProgressObserver
                                            // default.
                                            @Override
                                            public boolean LoadingSW() {
                                                return false;
                                            }

                                            @Override
                                            public void _onNext(String t) {
                                                // Mirrors the like toggle: collects 3 with isCollect
                                                // 1 becomes 2, and with isCollect 0 it becomes 4 and
                                                // triggers a full rebind.
                                                if (post.isCollect == 1) {
                                                    //取消收藏
                                                    post.isCollect = 0;
                                                    post.collects--;
                                                    tvItemCommunityCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.collect_nor), null, null, null);
                                                } else {
                                                    //收藏
                                                    post.collects++;
                                                    notifyDataSetChanged();
                                                    post.isCollect = 1;
                                                    tvItemCommunityCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.collect_sel), null, null, null);
                                                }

                                                holder.setText(R.id.tv_item_community_collect, String.valueOf(post.collects));
                                            }

                                            @Override
                                            public void _onError(String exception) {
                                            }
                                        });
                        }
                    }
                });
                //评论
                holder.getView(R.id.tv_item_community_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the other buttons, there is no login check here: only the status
                        // gate runs before the details screen opens.
                        if (UserInfoPrefs.getInstence(getActivity()).getStatus() > 2 && UserInfoPrefs.getInstence(getActivity()).getStatus() < 6) {
                            showToast("未认证身份，请认证后重试");
                        } else if (UserInfoPrefs.getInstence(getActivity()).getStatus() == 7) {
                            showToast("未通过认证");
                        } else {
                            PostDetailsActivity.start(mContext, post.id, holder.getLayoutPosition());
                        }
                    }
                });
                //分享
                holder.getView(R.id.tv_item_community_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The share image is the first entry of imgs, so "a.jpg,b.jpg" gives
                        // "a.jpg". Failing that it is videoFace when there is a video, and
                        // otherwise the empty string.
                        if (sharePop == null) {
                            sharePop = new SharePop(holder.getView(R.id.tv_item_community_share), mContext);
                        }
                        String imgUrl = "";
                        if (!TextUtils.isEmpty(post.imgs)) {
                            String[] pics = post.imgs.split(",");
                            imgUrl = pics[0];
                        } else if (!TextUtils.isEmpty(post.video))
                            imgUrl = post.videoFace;
                        sharePop.setShareContent("", post.nick, post.content, imgUrl, 1, post.id);
                        sharePop.display();
                    }
                });
                //发布人信息
                holder.getView(R.id.iv_content_head_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the poster's profile, passing the follow state as it is bound now.
                        UserCenterActivity.start(mContext, post.userId, post.avatar, post.nick, post.isFollow);
                    }
                });

            }
        };
        return adapter;
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before fetching, so getContent and loadMoreData see the new
        // index.
        pageIndex++;
        getContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every player when the fragment pauses, so playback does not continue off screen.
        JZVideoPlayer.releaseAllVideos();
    }

    public void setPtrLayout(PtrFrameLayout ptrLayout) {
        this.ptrLayout = ptrLayout;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "RELEASE_POST_SUCCESS")
    public void refresh(String success) {
        // Resets to the first page before fetching, so loadMoreData receives pageIndex 1 for this
        // reload.
        pageIndex = 1;
        getContent();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "POST_DETAILS_SUCCESS")
    public void refreshData(PostListEntity data) {
        // Replaces the row at data.postion with the post sent back.
        adapter.setData(data.postion, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so share flows started from sharePop receive
        // their results.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
