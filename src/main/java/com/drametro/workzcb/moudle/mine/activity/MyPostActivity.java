/*
 * Lists the signed-in user's own posts in a pull-to-refresh list that loads more pages, and lets
 * the user delete, like, share and comment on each one. The base class provides pageIndex, the
 * getAdapter hook and the loadMoreData and loadMoreFail helpers; loadData fetches a page and
 * passes the result to them. Each row shows an image grid, a video player or neither, depending on
 * which of imgs and video is set. A RELEASE_POST_SUCCESS event resets to page 1 and reloads.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.drametro.workzcb.moudle.pop.CommentPop;
import com.drametro.workzcb.moudle.pop.SharePop;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.imgborwser.browser.ImageBrowser;
import com.drametro.workzcb.widget.jzvd.JZVideoPlayerStandard;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MyPostActivity extends BaseRefeshAndLoadActivity {


    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;


    @BindView(R.id.esv_main)
    EasyStatusView esvMain;

    /**
     * loadData and the delete callback both use this field, and it is only assigned inside
     * getAdapter.
     */
    private BaseQuickAdapter<PostListEntity, BaseViewHolder> adapter;
    /**
     * Both popups are created on the first tap of any row and then reused by every row. Each one
     * stays anchored to the view of the row that first created it.
     */
    SharePop sharePop;
    CommentPop commentPop;


    public static void start(Context context) {
        context.startActivity(new Intent(context, MyPostActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers the status view and its empty-state image and text with the base class before
        // loading() is called.
        setEasyStatusView(esvMain);
        setEasyStatusNullViewImg(R.drawable.icon_nocontent_social);
        setEasyStatusNullViewText("我太懒了，还没发过帖～");
        loading();
    }

    @Override
    public void loadData() {
        // Requests page pageIndex for the stored user id. A failed later page is asked for again,
        // not skipped; a failed first page shows the error view.
        WorkzcbApi.getInstance().homePostList(UserInfoPrefs.getInstence(mActivity).getUserId(), 2, pageIndex)
                .compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<BaseListEntity<PostListEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<PostListEntity> postListEntity) {
                        // pageIndex is read when the response arrives, not when the request was
                        // sent.
                        loadMoreData(ptrLayout, adapter, postListEntity, pageIndex);
                    }

                    @Override
                    public void _onError(String message) {
                        loadMoreFail(ptrLayout, adapter, message);
                    }
                });
    }

    @Override
    protected void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("我的帖子");
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "RELEASE_POST_SUCCESS")
    public void refresh(String msg){
        // Resetting to 1 makes the following loadData ask for the first page again. The message
        // text is not used.
        pageIndex = 1;
        loadData();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Builds a new adapter and also keeps it in the field, so the callbacks in this class act
        // on the same instance that the base class displays.
        adapter = new BaseQuickAdapter<PostListEntity, BaseViewHolder>(R.layout.item_my_post_list) {

            @Override
            protected void convert(BaseViewHolder helper, PostListEntity item) {
                bindPost(helper, item);
            }
            protected void bindPost(BaseViewHolder holder, PostListEntity post) {
                holder.setText(R.id.tv_item_community_prise, String.valueOf(post.goods))
                        .setText(R.id.tv_item_community_comtent, post.content);
                // created is parsed as a long timestamp. A value that is null or not numeric
                // throws NumberFormatException while the row binds.
                holder.setText(R.id.tv_item_my_post_time, TimeUtils.timeStampT(Long.parseLong(post.created)) + "  发布");
                TextView priseTv = holder.getView(R.id.tv_item_community_prise);
                // Only isGood == 1 shows the selected icon; any other value shows the normal one.
                if (post.isGood == 1) {
                    priseTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prise_sel), null, null, null);
                } else {
                    priseTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prise_nor), null, null, null);
                }

                // A new listener is set on every bind, so it always holds the post and holder of
                // the current binding.
                holder.getView(R.id.rad_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertHelper.show(mContext,
                                "帖子删除后不可还原\n是否确定删除该贴？",
                                "取消",
                                "确定删除",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the positive button sends the delete request.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {

                                            WorkzcbApi.getInstance().deleteMyPost(String.valueOf(post.id))
                                                    .compose(bindToLifecycle())
                                                    .safeSubscribe(new ProgressObserver<String>() {
                                                        @Override
                                                        public void _onNext(String s) {

                                                            // The row is removed at the holder's layout position
                                                            // as read when the server replies. If that removal
                                                            // leaves the list empty, empty() switches to the
                                                            // empty state.
                                                            adapter.remove(holder.getLayoutPosition());
                                                            if (adapter.getData().isEmpty()) {
                                                                empty();
                                                            }

                                                        }

                                                        @Override
                                                        public void _onError(String message) {

                                                        }
                                                    });
                                        }

                                    }
                                }

                        ).setNegativeButtonTextColor(Color.parseColor("#0091ff")).
                                setPositiveButtonTextColor(Color.parseColor("#0091ff"));
                    }
                });

                // Scrolling is left to the outer list, and the grid gives up focus in touch mode.
                RecyclerView rvPicContent = holder.getView(R.id.rv_pic_content);
                rvPicContent.setFocusableInTouchMode(false);
                rvPicContent.setNestedScrollingEnabled(false);
                rvPicContent.setHasFixedSize(true);
                JZVideoPlayerStandard videoPlayer = holder.getView(R.id.jz_video_player);
                // imgs is checked before video, so a post that has both shows only the image grid.
                if (!TextUtils.isEmpty(post.imgs)) {
                    // imgs is a comma-separated list. For example, "a.jpg,b.jpg" gives two cells
                    // in the first row of the 3-column grid.
                    List<String> postImageList = Arrays.asList(post.imgs.split(","));
                    rvPicContent.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.GONE);
                    // A new layout manager and a new image adapter are created each time a row
                    // with images binds.
                    rvPicContent.setLayoutManager(new GridLayoutManager(mContext, 3));
                    BaseQuickAdapter<String, BaseViewHolder> imgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_community_img, postImageList) {
                        @Override
                        protected void convert(BaseViewHolder helper, String item) {
                            bindImage(helper, item);
                        }

                        protected void bindImage(BaseViewHolder holder, String imageUrl) {
                            ImageView imageView = holder.getView(R.id.iv_community_img);
                            ViewTreeObserver vto = imageView.getViewTreeObserver();
                            // Make each thumbnail square once its width is known
                            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // The listener removes itself on its first call, so the height
                                    // is set once per listener. The cast below needs the image's
                                    // parent to be a RelativeLayout.
                                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                    // The height is copied from the measured width, so a 240 px
                                    // wide cell becomes 240 px tall.
                                    layoutParams.height = imageView.getWidth();
                                    imageView.setLayoutParams(layoutParams);
                                    return true;
                                }
                            });
                            // The loader gets the stored value as it is, while the browser below
                            // is given imageBaseUrl plus the value.
                            ImageLoader.loadRectImg(imageUrl, imageView);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This cast needs the adapter's context to be an Activity.
                                    ImageBrowser imgBrowser = new ImageBrowser((Activity) mContext);
                                    imgBrowser.setIndicatorStyle(2);
                                    imgBrowser.setSaveTextMargin(0, 0, 0, 5000);
                                    // Adds every image of this post with imageBaseUrl prefixed.
                                    // The browser opens at the tapped cell's index.
                                    for (int i = 0; i < getData().size(); i++) {
                                        imgBrowser.addImageView(imageView, ImageLoader.imageBaseUrl + getData().get(i));
                                    }
                                    // The start index is the tapped cell's position in the grid,
                                    // so tapping the third image opens the browser at index 2.
                                    imgBrowser.startPreActivity(holder.getLayoutPosition());
                                }
                            });

                        }
                    };
                    rvPicContent.setAdapter(imgAdapter);
                } else if (!TextUtils.isEmpty(post.video)) {
                    rvPicContent.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    // The video URL is httpBaseUrl plus post.video, and the thumbnail is loaded
                    // from videoFace.
                    videoPlayer.setUp(ApiClient.httpBaseUrl + post.video, 1, "");
                    ImageLoader.loadNormalImg(post.videoFace, videoPlayer.thumbImageView);
                    // This records the row position at the time of binding, not a position that
                    // later follows removals.
                    videoPlayer.positionInList = holder.getLayoutPosition();
                } else {
                    rvPicContent.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.GONE);
                }


                // The like button toggles. The server is called first, and only on success are the
                // flag and count flipped locally. Example: goods 5 and isGood 0 become 6 and 1,
                // and a second tap brings them back to 5 and 0.
                holder.getView(R.id.tv_item_community_prise).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkzcbApi.getInstance().postPrise(post.id)
                                .compose(bindToLifecycle())
                                .safeSubscribe(new ProgressObserver<String>() {
                                    @Override
                                    public void _onNext(String s) {
                                        if (post.isGood == 1) {
                                            post.isGood = 0;
                                            post.goods--;
                                            TextView textView = (TextView) v;
                                            Drawable prise = getResources().getDrawable(R.drawable.prise_nor);
                                            textView.setCompoundDrawablesWithIntrinsicBounds(prise, null, null, null);
                                        } else {
                                            post.goods++;
                                            notifyDataSetChanged();
                                            post.isGood = 1;
                                            TextView textView = (TextView) v;
                                            Drawable prise = getResources().getDrawable(R.drawable.prise_sel);
                                            textView.setCompoundDrawablesWithIntrinsicBounds(prise, null, null, null);
                                        }
                                        // Both branches end by writing the updated count into this
                                        // row's label.
                                        holder.setText(R.id.tv_item_community_prise, String.valueOf(post.goods));
                                    }

                                    @Override
                                    public void _onError(String message) {

                                    }
                                });
                    }
                });
                holder.getView(R.id.tv_item_community_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (sharePop == null) {
                            sharePop = new SharePop(holder.getView(R.id.tv_item_community_share), mContext);
                        }
                        // The share image is chosen in order: the first entry of imgs, otherwise
                        // videoFace, otherwise an empty string. For "a.jpg,b.jpg" it is "a.jpg".
                        String shareImage = "";
                        if (!TextUtils.isEmpty(post.imgs)) {
                            shareImage = post.imgs.split(",")[0];
                        } else if (!TextUtils.isEmpty(post.video)) {

                            shareImage = post.videoFace;
                        }
                        sharePop.setShareContent("", post.nick, post.content, shareImage, 1, post.id);
                        sharePop.display();
                    }
                });
                holder.getView(R.id.tv_item_community_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentPop == null) {
                            commentPop = new CommentPop(holder.getView(R.id.tv_item_community_comment), mContext);
                        }
                        commentPop.display();
                        // The callback is set again on each tap, replacing the one from an earlier
                        // row, so a submitted comment goes to the post whose button was tapped
                        // last.
                        commentPop.setCommentCallBack(new CommentPop.CommentCallback() {
                            @Override
                            public void callBack(String comment, String visibleType) {
                                WorkzcbApi.getInstance()
                                        .replyComment(String.valueOf(post.id), "", comment, visibleType)
                                        .compose(bindToLifecycle())
                                        .safeSubscribe(new ProgressObserver<String>() {
                                            @Override
                                            public void _onNext(String s) {
                                                showToast("评论成功");
                                            }

                                            @Override
                                            public void _onError(String message) {

                                            }
                                        });
                            }
                        });
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the post id and the row's current layout
                        // position.
                        PostDetailsActivity.start(mContext, post.id, holder.getLayoutPosition());
                    }
                });
            }
        };
        return adapter;
    }


    @Override
    public void initDatas() {
    }

    @Override
    public int getLayout() {
        // Uses the shared layout that provides a title bar, the refresh frame, the list and the
        // status view.
        return R.layout.refesh_and_loadmore_title;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 在使用QQ等分享时，需要在调用处添加下面代码实现回调
         */
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

}
