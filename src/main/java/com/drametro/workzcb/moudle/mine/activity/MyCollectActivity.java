/*
 * Shows the user's collected posts as a paged, pull-to-refresh list in which each row can be
 * followed, liked, un-collected, shared or opened. loadData fetches the page held in the inherited
 * pageIndex and hands it to loadMoreData with the adapter that getAdapter built, so getAdapter
 * must have run before a page arrives. Each row's buttons call the server, and only after a
 * successful answer do they change that row's entity in place and redraw its holder. Follow
 * changes are also posted on the EventBus under RELEASE_POST_SUCCESS. One SharePop is created on
 * the first share tap and reused by every row.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.UMShareAPI;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseRefeshAndLoadActivity;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.PostListEntity;
import com.drametro.workzcb.moudle.home.activity.PostDetailsActivity;
import com.drametro.workzcb.moudle.home.activity.UserCenterActivity;
import com.drametro.workzcb.moudle.pop.CommentPop;
import com.drametro.workzcb.moudle.pop.SharePop;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.widget.imgborwser.browser.ImageBrowser;
import com.drametro.workzcb.widget.jzvd.JZVideoPlayerStandard;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 我的-我的收藏
 */

public class MyCollectActivity extends BaseRefeshAndLoadActivity {
    /**
     * The four views below are filled by MyCollectActivity_ViewBinding from the layout that
     * getLayout returns, and unbind sets them back to null.
     */
    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;
    @BindView(R.id.esv_main)
    EasyStatusView esvMain;
    /**
     * Set by getAdapter and read by loadData. It stays null until getAdapter has been called.
     */
    private BaseQuickAdapter<PostListEntity, BaseViewHolder> adapter;

    /**
     * No extras are put on the intent, so this screen needs nothing from its caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyCollectActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayout() {
        // MyCollectCompanyActivity uses this same layout, so it must keep all four ids that the
        // binding class requires.
        return R.layout.refesh_and_loadmore_title;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The status view is handed over before loading() is called, so the loading state and the
        // later empty and error states have a view to act on.
        setEasyStatusView(esvMain);
        loading();
    }

    @Override
    protected void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("我的收藏");
        // dip2px converts the 13 dp divider height to pixels for the current screen density.
        titleBar.setDividerHeight(TitleBarView.dip2px(13));
        titleBar.setDividerBackgroundResource(R.color.color_f4f4f4);
    }

    /**
     * Nothing is prepared here; all rows arrive through loadData.
     */
    @Override
    public void initDatas() {

    }

    @Override
    public void loadData() {
        // Fetches page pageIndex of the collected posts. bindToLifecycle stops delivery once the
        // activity's lifecycle ends. A failed later page is asked for again, not skipped; a failed
        // first page shows the error view.
        WorkzcbApi.getInstance().postCollects(pageIndex)
                .compose(this.<BaseListEntity<PostListEntity>>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<BaseListEntity<PostListEntity>>() {
                    // pageIndex is passed along with the page so that loadMoreData can place the
                    // rows for that page.
                    @Override
                    public void _onNext(BaseListEntity<PostListEntity> postListEntityBaseListEntity) {
                        loadMoreData(ptrLayout, adapter, postListEntityBaseListEntity, pageIndex);
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        // The message is logged before the failure is handed on, so it is kept
                        // even when no error view is shown.
                        logMessage(errorMsg);
                        loadMoreFail(ptrLayout, adapter, errorMsg);
                    }
                });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Each call builds a new adapter and overwrites the field, so loadData and the row
        // handlers act on whichever adapter was returned last.
        adapter = new BaseQuickAdapter<PostListEntity, BaseViewHolder>(R.layout.item_community_content) {
            @Override
            protected void convert(BaseViewHolder helper, PostListEntity entity) {
                // Every bind goes through bindPostItem, which resets every view and listener of
                // the recycled holder for the new entity.
                bindPostItem(helper, entity);
            }

            protected void bindPostItem(BaseViewHolder holder, PostListEntity entity) {
                // An empty created is shown as "0". Otherwise it is parsed as a long timestamp,
                // and non-numeric text throws NumberFormatException during the bind.
                holder.setText(R.id.tv_item_community_name, entity.nick)
                        .setText(R.id.tv_item_community_address, entity.native_place)
                        .setText(R.id.tv_item_community_time, TextUtils.isEmpty(entity.created) ? "0" :
                                TimeUtils.timeStampT(Long.parseLong(entity.created)))
                        .setText(R.id.tv_item_community_prise, String.valueOf(entity.goods))
                        .setText(R.id.tv_item_community_collect, String.valueOf(entity.collects))
                        .setText(R.id.tv_item_community_comtent, entity.content);
                ImageLoader.loadRoundImg(entity.avatar, holder.getView(R.id.iv_content_head_img));
                // Only isFollow == 0 counts as not followed, and any other value shows the
                // followed state. The button's selected flag and its text are always set together.
                if (entity.isFollow == 0) {
                    holder.getView(R.id.rad_attention).setSelected(false);
                    holder.setText(R.id.rad_attention, "关注");
                } else {
                    holder.getView(R.id.rad_attention).setSelected(true);
                    holder.setText(R.id.rad_attention, "已关注");
                }
                // The follow button is hidden only when a logged-in viewer's own user id equals
                // the post's userId. In every other case it is shown again, which undoes a hide
                // left on a recycled holder.
                if (isLogin) {
                    if (entity.userId == UserInfoPrefs.getInstence(mContext).getUserId()) {//自己
                        holder.setVisible(R.id.rad_attention, false);
                    } else {
                        holder.setVisible(R.id.rad_attention, true);
                    }
                } else {
                    holder.setVisible(R.id.rad_attention, true);
                }
                // These two views are captured by the like and collect handlers below, so their
                // icons can be redrawn after the server answers.
                TextView priseTv = holder.getView(R.id.tv_item_community_prise);
                TextView collectTv = holder.getView(R.id.tv_item_community_collect);
                // Only the value 1 counts as liked here, and the same holds for isCollect below.
                if (entity.isGood == 1) {
                    priseTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prise_sel),
                            null, null, null);
                } else {
                    priseTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prise_nor),
                            null, null, null);
                }
                if (entity.isCollect == 1) {
                    collectTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.collect_sel),
                            null, null, null);
                } else {
                    collectTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.collect_nor),
                            null, null, null);
                }
                // The nested image grid takes no focus and does no nested scrolling, so it neither
                // takes focus from the outer list nor scrolls on its own.
                RecyclerView rvPic = holder.getView(R.id.rv_pic_content);
                rvPic.setFocusableInTouchMode(false);
                rvPic.setFocusable(false);
                rvPic.setNestedScrollingEnabled(false);
                JZVideoPlayerStandard videoPlayerStandard = holder.getView(R.id.jz_video_player);
                List<String> contentImgs = new ArrayList<>();
                // Images take priority over video: a post that has both shows only the image grid.
                if (!TextUtils.isEmpty(entity.imgs)) {//加载图片
                    // imgs is a comma-separated list. For example, "a,b,c,d" gives four cells at
                    // three per row, which makes two rows.
                    contentImgs = Arrays.asList(entity.imgs.split(","));
                    rvPic.setVisibility(View.VISIBLE);
                    videoPlayerStandard.setVisibility(View.GONE);
                    rvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
                    // A new inner adapter is built on every bind with this post's images as its
                    // data.
                    rvPic.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_community_img, contentImgs) {
                        @Override
                        protected void convert(BaseViewHolder helper, String s) {
                            bindImageItem(helper, s);

                        }

                        protected void bindImageItem(BaseViewHolder helper, String item) {
                            ImageView imageView = helper.getView(R.id.iv_community_img);
                            // The square sizing waits for the first pre-draw, when the cell has a
                            // measured width. The listener removes itself at once, so it runs once
                            // per bind, and sets the height equal to that width; for example, a
                            // 300 px wide cell becomes 300 px tall.
                            ViewTreeObserver vto = imageView.getViewTreeObserver();
                            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // This cast needs the image's parent in item_community_img to
                                    // be a RelativeLayout; otherwise a ClassCastException is
                                    // thrown at draw time.
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                                            imageView.getLayoutParams();
                                    layoutParams.height = imageView.getWidth();
                                    imageView.setLayoutParams(layoutParams);
                                    return true;
                                }
                            });
                            ImageLoader.loadRectImg(item, imageView);
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // mContext must be an Activity for this cast. Every image of
                                    // the post is added with ImageLoader.imageBaseUrl placed
                                    // before its path, and the browser opens at the tapped cell's
                                    // position.
                                    ImageBrowser mImageBrower = new ImageBrowser((Activity) mContext);
                                    mImageBrower.setIndicatorStyle(2);
                                    mImageBrower.setSaveTextMargin(0, 0, 0, 5000);
                                    for (int i = 0; i < getData().size(); i++) {
                                        mImageBrower.addImageView(imageView, ImageLoader.imageBaseUrl + getData().get(i));
                                    }
                                    mImageBrower.startPreActivity(helper.getLayoutPosition());
                                }
                            });
                        }
                    });
                } else if (!TextUtils.isEmpty(entity.video)) {
                    // A video post hides the grid and shows the player. The video path is joined
                    // to ApiClient.httpBaseUrl, and the cover image is loaded into the player's
                    // thumbnail.
                    rvPic.setVisibility(View.GONE);
                    videoPlayerStandard.setVisibility(View.VISIBLE);
                    videoPlayerStandard.setUp(ApiClient.httpBaseUrl + entity.video, 1, "");
                    ImageLoader.loadNormalImg(entity.videoFace, videoPlayerStandard.thumbImageView);
                    // The player is told which list position it belongs to, taken from the holder
                    // at bind time.
                    videoPlayerStandard.positionInList = holder.getLayoutPosition();

                } else {
                    // With neither images nor video, both views are hidden, so a recycled holder
                    // does not show the previous post's media.
                    rvPic.setVisibility(View.GONE);
                    videoPlayerStandard.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The post id and the holder's current position are passed to the detail
                        // screen.
                        PostDetailsActivity.start(mContext, entity.id, holder.getLayoutPosition());
                    }
                });
                holder.getView(R.id.rad_attention).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The same call is used both to follow and to unfollow. Local state flips
                        // only in _onNext, so a failed call, which _onError ignores, leaves the
                        // button as it was.
                        WorkzcbApi.getInstance().collectCompany(entity.userId)
                                .compose(MyCollectActivity.this.<String>bindToLifecycle())
                                .safeSubscribe(new ProgressObserver<String>() {
                                    @Override
                                    public void _onNext(String s) {
                                        if (entity.isFollow == 0) {
                                            entity.isFollow = 1;
                                            holder.getView(R.id.rad_attention).setSelected(true);
                                            holder.setText(R.id.rad_attention, "已关注");
                                        } else {
                                            entity.isFollow = 0;
                                            holder.getView(R.id.rad_attention).setSelected(false);
                                            holder.setText(R.id.rad_attention, "关注");
                                        }
                                        // The event carries an empty string and serves only as a
                                        // signal to subscribers of RELEASE_POST_SUCCESS.
                                        EventBus.getDefault().post("", "RELEASE_POST_SUCCESS");
                                    }

                                    @Override
                                    public void _onError(String errorMsg) {

                                    }
                                });
                    }
                });
                holder.getView(R.id.tv_item_community_prise).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The like call toggles in both directions, and the count moves by one to
                        // match. For example, goods 5 with isGood 0 becomes goods 6 with isGood 1;
                        // a second tap brings it back to 5 and 0.
                        WorkzcbApi.getInstance().postPrise(entity.id)
                                .compose(MyCollectActivity.this.<String>bindToLifecycle())
                                .safeSubscribe(new ProgressObserver<String>() {
                                    @Override
                                    public void _onNext(String o) {
                                        if (entity.isGood == 1) {
                                            entity.isGood = 0;
                                            entity.goods--;
                                            priseTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prise_nor),
                                                    null, null, null);
                                        } else {
                                            entity.goods++;
                                            notifyDataSetChanged();
                                            entity.isGood = 1;
                                            priseTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prise_sel),
                                                    null, null, null);
                                        }
                                        // The count text is rewritten from entity.goods after
                                        // either branch.
                                        holder.setText(R.id.tv_item_community_prise, String.valueOf(entity.goods));
                                    }

                                    @Override
                                    public void _onError(String errorMsg) {

                                    }
                                });
                    }
                });
                holder.getView(R.id.tv_item_community_collect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The collect call toggles in the same way as the like call; only a
                        // successful answer changes the entity or the list.
                        WorkzcbApi.getInstance().postCollect(entity.id)
                                .compose(MyCollectActivity.this.<String>bindToLifecycle())
                                .safeSubscribe(new ProgressObserver<String>() {
                                    @Override
                                    public void _onNext(String s) {
                                        if (entity.isCollect == 1) {
                                            entity.isCollect = 0;
                                            entity.collects--;
                                            collectTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.collect_nor),
                                                    null, null, null);
                                            // This screen lists only collected posts, so
                                            // un-collecting removes the row. When the last one
                                            // goes, the empty state is shown.
                                            // The row is found by its post, as the holder may
                                            // show another row by the time the answer comes.
                                            int position = getData().indexOf(entity);
                                            if (position != -1) remove(position);
                                            if (getData().isEmpty()){
                                                empty();
                                            }
                                        } else {
                                            // Re-collecting raises the count by one and sets
                                            // isCollect to 1, the reverse of the branch above.
                                            entity.collects++;
                                            notifyDataSetChanged();
                                            entity.isCollect = 1;
                                            collectTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.collect_sel),
                                                    null, null, null);
                                        }
                                        // The text is written from entity.collects after either
                                        // branch.
                                        holder.setText(R.id.tv_item_community_collect, String.valueOf(entity.collects));
                                    }

                                    @Override
                                    public void _onError(String errorMsg) {

                                    }
                                });
                    }
                });
                holder.getView(R.id.tv_item_community_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The comment button opens the same detail screen as a tap on the row.
                        PostDetailsActivity.start(mContext, entity.id, holder.getLayoutPosition());
                    }
                });
                holder.getView(R.id.tv_item_community_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is created on the first share tap, anchored to the share view
                        // of the row tapped then. Later taps on any row reuse it with new content.
                        if (sharePop == null)
                            sharePop = new SharePop(holder.getView(R.id.tv_item_community_share), mContext);
                        // The share image is the first entry of imgs, or else the video cover, or
                        // else empty. For example, imgs "a,b" shares "a".
                        String imgUrl = "";
                        if (!TextUtils.isEmpty(entity.imgs)) {
                            String[] split = entity.imgs.split(",");
                            imgUrl = split[0];
                        } else if (!TextUtils.isEmpty(entity.video)) {
                            imgUrl = entity.videoFace;
                        }
                        sharePop.setShareContent("", entity.nick, entity.content,
                                imgUrl, 1, entity.id);
                        sharePop.display();
                    }
                });
                holder.getView(R.id.iv_content_head_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The author's id, avatar, nick and current follow state go to the user
                        // centre, so it can open with the follow state this row already shows.
                        UserCenterActivity.start(mContext, entity.userId, entity.avatar, entity.nick, entity.isFollow);
                    }
                });
            }
        };
        return adapter;

    }


    CommentPop commentPop;
    /**
     * One popup serves every row for the life of the activity.
     */
    SharePop sharePop;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to the base class first and then to UMShareAPI, which uses it for
        // callbacks from share flows started on this screen.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }
}
