/*
 * Shows a paged, pull-to-refresh list of posts for one user-centre filter chosen by the `type` and
 * `id` arguments. newInstance stores both arguments, initData copies them into fields, and
 * loadData requests the page in pageIndex, handing the result to the base list class together with
 * the adapter built in getAdapter. Refresh resets pageIndex to 1 and load-more increments it
 * before reloading. Each row shows text, counts, a follow badge, either an image grid or a video
 * player, and handlers for like, collect, comment and share, which update the row's entity in
 * place after a successful request. One comment popup and one share popup are created lazily and
 * shared by all rows.
 */
package com.drametro.workzcb.moudle.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.PostListEntity;
import com.drametro.workzcb.moudle.home.activity.PostDetailsActivity;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.moudle.pop.CommentPop;
import com.drametro.workzcb.moudle.pop.SharePop;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.widget.imgborwser.browser.ImageBrowser;
import com.drametro.workzcb.widget.jzvd.JZVideoPlayerStandard;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Arrays;
import java.util.List;

public class UserCenterFragment extends BaseListFragment {
    Unbinder unbinder;
    @BindView(R.id.esv_main)
    EasyStatusView esvMain;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;
    private BaseQuickAdapter<PostListEntity, BaseViewHolder> adapter;
    /**
     * Filter values copied from the arguments in initData; type also switches row layout in
     * bindItem, where 2 shows the share button and hides the title bar.
     */
    private int type;
    private int id;

    /**
     * Created on first use and reused for every row afterwards, so the popup stays anchored to the
     * view of the row that created it.
     */
    SharePop sharePop;
    CommentPop commentPop;

    /**
     * Arguments go through a Bundle so they survive the fragment being recreated; initData reads
     * them back under the same keys.
     */
    public static UserCenterFragment newInstance(int type, int id) {
        Bundle args = new Bundle();
        UserCenterFragment fragment = new UserCenterFragment();
        args.putInt("type", type);
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refesh_and_loadmore;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The status view must be registered before loading() so the base class has a view on
        // which to show the loading state.
        setEasyStatusView(esvMain);
        loading();
    }

    @Override
    protected void initData() {
        // loadData sends these fields, so they need to be filled from the arguments before the
        // first request is made.
        type = getArguments().getInt("type");
        id = getArguments().getInt("id");
    }

    @Override
    protected void loadData() {
        // Sends id, type and the current pageIndex; bindToLifecycle ties the subscription to the
        // fragment's lifecycle so no callback runs on a finished fragment.
        WorkzcbApi.getInstance()
                .homePostList(id,type, pageIndex)
                .compose(this.<BaseListEntity<PostListEntity>>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<BaseListEntity<PostListEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<PostListEntity> entity) {
                        // The base class merges the page into the adapter; pageIndex tells it
                        // whether this page replaces the list (page 1) or appends to it.
                        loadMoreData(ptrLayout, adapter, entity, pageIndex);
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        error(errorMsg);
                    }
                });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // A new adapter is built on every call and also stored in the field, because loadData
        // hands that field to loadMoreData.
        adapter = new BaseQuickAdapter<PostListEntity, BaseViewHolder>(R.layout.item_community_content) {
            @Override
            protected void convert(BaseViewHolder holder, PostListEntity item) {
                bindItem(holder, item);
            }

            protected void bindItem(BaseViewHolder holder, PostListEntity item) {

                // Rows are recycled, so every visibility here is set on each bind; the follow
                // badge hidden here is shown again further down unless the viewer wrote the post.
                holder.setVisible(R.id.rad_attention, false);
                holder.setVisible(R.id.tv_item_community_address, false);
                holder.setVisible(R.id.tv_item_community_comtent_time, true);

                // With type 2 the title bar is hidden and share shown for every row; otherwise an
                // item type of 1 hides the title bar, any other item type shows it, and share
                // stays hidden.
                if (type == 2) {
                    holder.setVisible(R.id.rlayout_community_title, false);
                    holder.setVisible(R.id.tv_item_community_share, true);
                } else {
                    if (item.type == 1) {
                        holder.setVisible(R.id.tv_item_community_time_type, false);
                        holder.setVisible(R.id.rlayout_community_title, false);
                    } else {
                        holder.setVisible(R.id.rlayout_community_title, true);
                        holder.setVisible(R.id.tv_item_community_time_type, false);
                    }
                    holder.setVisible(R.id.tv_item_community_share, false);
                }
                holder.setText(R.id.tv_item_community_name, item.nick)
                        .setText(R.id.tv_item_community_address, item.native_place)
                        .setText(R.id.tv_item_community_time, TextUtils.isEmpty(item.created) ? "0" : TimeUtils.timeStampT(Long.parseLong(item.created)))
                        .setText(R.id.tv_item_community_comtent_time, TextUtils.isEmpty(item.created) ? "0" : TimeUtils.timeStampT(Long.parseLong(item.created)))
                        .setText(R.id.tv_item_community_prise, String.valueOf(item.goods))
                        .setText(R.id.tv_item_community_collect, String.valueOf(item.collects))
                        .setText(R.id.tv_item_community_comtent, item.content);

                ImageLoader.loadRoundImg(item.avatar, holder.getView(R.id.iv_content_head_img));

                // Only isFollow 0 counts as not followed; any other value selects the followed
                // state and text.
                if (item.isFollow == 0) {
                    holder.getView(R.id.rad_attention).setSelected(false);
                    holder.setText(R.id.rad_attention, "关注");
                } else {
                    holder.getView(R.id.rad_attention).setSelected(true);
                    holder.setText(R.id.rad_attention, "已关注");
                }

                // The badge is hidden only when a logged-in user's id equals the post's userId;
                // logged-out viewers always see it.
                if (isLogin) {
                    if (item.userId == UserInfoPrefs.getInstence(mContext).getUserId()) {
                        holder.setVisible(R.id.rad_attention, false);
                    } else {
                        holder.setVisible(R.id.rad_attention, true);
                    }
                } else {
                    holder.setVisible(R.id.rad_attention, true);
                }


                TextView tv_item_community_prise = holder.getView(R.id.tv_item_community_prise);
                TextView tv_item_community_collect = holder.getView(R.id.tv_item_community_collect);

                // Both icons are reset on each bind because a recycled row may still carry the
                // previous item's state; only the value 1 selects the highlighted drawable.
                if (item.isGood == 1) {
                    Drawable prise = getResources().getDrawable(R.drawable.prise_sel);
                    tv_item_community_prise.setCompoundDrawablesWithIntrinsicBounds(prise, null, null, null);
                } else {
                    Drawable prise = getResources().getDrawable(R.drawable.prise_nor);
                    tv_item_community_prise.setCompoundDrawablesWithIntrinsicBounds(prise, null, null, null);
                }

                if (item.isCollect == 1) {
                    Drawable collect = getResources().getDrawable(R.drawable.collect_sel);
                    tv_item_community_collect.setCompoundDrawablesWithIntrinsicBounds(collect, null, null, null);
                } else {
                    Drawable collect = getResources().getDrawable(R.drawable.collect_nor);
                    tv_item_community_collect.setCompoundDrawablesWithIntrinsicBounds(collect, null, null, null);

                }

                RecyclerView rvPicContent = holder.getView(R.id.rv_pic_content);

                // Disabling focus and nested scrolling keeps the inner picture grid from taking
                // focus or scroll gestures from the outer list.
                rvPicContent.setFocusableInTouchMode(false);
                rvPicContent.setNestedScrollingEnabled(false);
                rvPicContent.setFocusable(false);

                JZVideoPlayerStandard jzVideoPlayerStandard = holder.getView(R.id.jz_video_player);

                // Images take priority over video: a post with both shows only the grid, and with
                // neither, both views are hidden.
                if (!TextUtils.isEmpty(item.imgs)) {
                    // imgs is a comma-separated list, so "a.jpg,b.jpg,c.jpg" yields three cells
                    // laid out in one row of the three-column grid.
                    List<String> imags = Arrays.asList(item.imgs.split(","));
                    rvPicContent.setVisibility(View.VISIBLE);
                    jzVideoPlayerStandard.setVisibility(View.GONE);
                    rvPicContent.setLayoutManager(new GridLayoutManager(mContext, 3));
                    rvPicContent.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_community_img, imags) {
                        @Override
                        protected void convert(BaseViewHolder holder, String item) {
                            bindImage(holder, item);
                        }


                        protected void bindImage(BaseViewHolder holder, String url) {
                            // Final so the pre-draw and click listeners below can capture it.
                            final ImageView imageView = holder.getView(R.id.iv_community_img);
                            // make each picture cell square once its width is known
                            imageView.getViewTreeObserver().addOnPreDrawListener(
                                    new ViewTreeObserver.OnPreDrawListener() {

                                        @Override
                                        public boolean onPreDraw() {
                                            // Removing the listener first makes the sizing run
                                            // only once per attach instead of on every frame.
                                            imageView.getViewTreeObserver()
                                                    .removeOnPreDrawListener(this);
                                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                            // By pre-draw the width is measured, so copying it to
                                            // the height makes a cell 120 px wide also 120 px
                                            // tall.
                                            layoutParams.height = imageView.getWidth();
                                            imageView.setLayoutParams(layoutParams);
                                            // Returning true lets this frame draw normally, with
                                            // the new height applied on the next layout pass.
                                            return true;
                                        }
                                    });
                            ImageLoader.loadRectImg(url, imageView);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImageBrowser mBrowser = new ImageBrowser((Activity) mContext);
                                    mBrowser.setIndicatorStyle(2);
                                    mBrowser.setSaveTextMargin(0, 0, 0, 5000);
                                    // getData() here is the inner adapter's list of image paths,
                                    // each prefixed with imageBaseUrl; every entry passes this
                                    // same cell's ImageView as its source view.
                                    for (int i = 0; i < getData().size(); i++) {
                                        mBrowser.addImageView(imageView, ImageLoader.imageBaseUrl + getData().get(i));
                                    }
                                    // 通知图片浏览器开始预览，position为起始位置
                                    mBrowser.startPreActivity(holder.getLayoutPosition());
                                }
                            });
                        }
                    });
                } else if (!TextUtils.isEmpty(item.video)) {
                    rvPicContent.setVisibility(View.GONE);
                    jzVideoPlayerStandard.setVisibility(View.VISIBLE);
                    // Video paths are relative and are prefixed with httpBaseUrl before being
                    // handed to the player.
                    jzVideoPlayerStandard.setUp(ApiClient.httpBaseUrl + item.video, 1, "");
                    ImageLoader.loadNormalImg(item.videoFace, jzVideoPlayerStandard.thumbImageView);
                    // The player keeps its row position so it can match itself to the list row it
                    // sits in.
                    jzVideoPlayerStandard.positionInList = holder.getLayoutPosition();
                } else {
                    rvPicContent.setVisibility(View.GONE);
                    jzVideoPlayerStandard.setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the post id and the row's current position, not the position
                        // captured at bind time.
                        PostDetailsActivity.start(mContext, item.id, holder.getLayoutPosition());
                    }
                });

                holder.getView(R.id.tv_item_community_prise).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like request is sent for both states; the response only triggers a
                        // local toggle, so the server call and the icon must stay in step.
                        WorkzcbApi.getInstance()
                                .postPrise(item.id)
                                .compose(UserCenterFragment.this.<String>bindToLifecycle())
                                .safeSubscribe(new ProgressObserver<String>() {
                                    @Override
                                    public void _onNext(String dat) {
                                        // Example: goods 5 with isGood 0 becomes goods 6 with
                                        // isGood 1; a second successful tap returns it to 5 and 0.
                                        if (item.isGood == 1) {
                                            item.isGood = 0;
                                            item.goods--;
                                            Drawable prise = getResources().getDrawable(R.drawable.prise_nor);
                                            tv_item_community_prise.setCompoundDrawablesWithIntrinsicBounds(prise, null, null, null);
                                        } else {
                                            item.goods++;
                                            // Rebinding every row here also redraws this row from
                                            // the entity, which by then holds isGood 1.
                                            notifyDataSetChanged();
                                            item.isGood = 1;
                                            Drawable prise = getResources().getDrawable(R.drawable.prise_sel);
                                            tv_item_community_prise.setCompoundDrawablesWithIntrinsicBounds(prise, null, null, null);
                                        }
                                        holder.setText(R.id.tv_item_community_prise, String.valueOf(item.goods));
                                    }

                                    // A failed request leaves the entity and icon unchanged.
                                    @Override
                                    public void _onError(String errorMsg) {

                                    }
                                });


                    }
                });

                holder.getView(R.id.tv_item_community_collect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collecting needs a login; logged-out users are sent to LoginActivity and
                        // no request is made.
                        if (!isLogin) {
                            LoginActivity.start(mContext, 2);
                        } else {
                            WorkzcbApi.getInstance()
                                    .postCollect(item.id)
                                    .compose(UserCenterFragment.this.<String>bindToLifecycle())
                                    .safeSubscribe(new ProgressObserver<String>() {
                                        @Override
                                        public void _onNext(String dat) {
                                            // Mirrors the like toggle: collects goes up by one
                                            // with isCollect 1, or down by one with isCollect 0.
                                            if (item.isCollect == 1) {
                                                item.isCollect = 0;
                                                item.collects--;
                                                Drawable collect = getResources().getDrawable(R.drawable.collect_nor);
                                                tv_item_community_collect.setCompoundDrawablesWithIntrinsicBounds(collect, null, null, null);
                                            } else {
                                                item.collects++;
                                                notifyDataSetChanged();
                                                item.isCollect = 1;
                                                Drawable collect = getResources().getDrawable(R.drawable.collect_sel);
                                                tv_item_community_collect.setCompoundDrawablesWithIntrinsicBounds(collect, null, null, null);
                                            }
                                            holder.setText(R.id.tv_item_community_collect, String.valueOf(item.collects));

                                        }

                                        @Override
                                        public void _onError(String errorMsg) {

                                        }
                                    });
                        }
                    }
                });

                holder.getView(R.id.tv_item_community_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isLogin) {
                            LoginActivity.start(mContext, 2);
                        } else {
                            // The popup is anchored to the comment view of whichever row was
                            // tapped first and then reused.
                            if (commentPop == null) {
                                commentPop = new CommentPop(holder.getView(R.id.tv_item_community_comment), mContext);
                            }
                            commentPop.display();
                            // The callback is replaced on every tap, so a submitted comment goes
                            // to the post of the most recently tapped row.
                            commentPop.setCommentCallBack(new CommentPop.CommentCallback() {
                                @Override
                                public void callBack(String content, String visibleType) {
                                    WorkzcbApi.getInstance()
                                            .replyComment(String.valueOf(item.id), "", content, visibleType)
                                            .compose(UserCenterFragment.this.<String>bindToLifecycle())
                                            .safeSubscribe(new ProgressObserver<String>() {
                                                @Override
                                                public void _onNext(String dat) {
                                                    // Only success gives feedback; errors are swallowed
                                                    // and the typed comment is not reported as failed.
                                                    showToast("评论成功");
                                                }

                                                @Override
                                                public void _onError(String errorMsg) {

                                                }
                                            });
                                }
                            });
                        }
                    }
                });

                holder.getView(R.id.tv_item_community_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sharePop == null) {
                            sharePop = new SharePop(holder.getView(R.id.tv_item_community_share), mContext);
                        }
                        // The share image is the first picture when there are pictures, otherwise
                        // the video cover, and stays empty for text-only posts; "a.jpg,b.jpg"
                        // gives "a.jpg".
                        String shareImage = "";
                        if (!TextUtils.isEmpty(item.imgs)) {
                            shareImage = item.imgs.split(",")[0];
                        } else if (!TextUtils.isEmpty(item.video)) {
                            shareImage = item.videoFace;
                        }
                        sharePop.setShareContent("", item.nick,
                                item.content,
                                shareImage, 1, item.id);
                        sharePop.display();
                    }
                });
            }
        };
        return adapter;
    }

    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        loadData();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting to 1 makes loadMoreData replace the list rather than append.
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share API so it can finish share flows it started
        // from this fragment.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
