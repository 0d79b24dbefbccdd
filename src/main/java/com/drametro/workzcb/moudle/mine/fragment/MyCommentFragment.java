/*
 * Shows a paged list of the user's comments, each with the post it belongs to and a thumbnail of
 * that post's first image or its video. The list kind comes from the "type" argument: initData
 * reads it, and loadData sends it to commentList with pageIndex. Refresh sets pageIndex to 1 and
 * load-more adds one, both before loadData runs. Tapping a row opens the post's details with the
 * row's position.
 */
package com.drametro.workzcb.moudle.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.fragment.BaseListFragment;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.CommentListEntity;
import com.drametro.workzcb.moudle.home.activity.PostDetailsActivity;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyCommentFragment extends BaseListFragment {


    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;
    @BindView(R.id.esv_main)
    EasyStatusView esvMain;
    Unbinder unbinder;
    /**
     * Holds 1 until initData replaces it with the argument. Bundle.getInt would give 0 if the key
     * were absent, but newInstance always sets it.
     */
    private int type = 1;

    private BaseQuickAdapter<CommentListEntity, BaseViewHolder> adapter;

    public static MyCommentFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        MyCommentFragment fragment = new MyCommentFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refesh_and_loadmore;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setEasyStatusView(esvMain);
        loading();
    }

    @Override
    protected void initData() {
        type = getArguments().getInt("type");

    }

    @Override
    protected void loadData() {
        WorkzcbApi.getInstance().commentList(type, pageIndex)
                .compose(this.<BaseListEntity<CommentListEntity>>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<BaseListEntity<CommentListEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<CommentListEntity> baseListEntity) {
                        // pageIndex is read when the response arrives, so a refresh or load-more
                        // started in between has already changed it.
                        loadMoreData(ptrLayout, adapter, baseListEntity, pageIndex);
                    }

                    @Override
                    public void _onError(String msg) {
                        // Any failure, first page or later, goes to the base class's error(msg),
                        // and pageIndex is left as it is.
                        error(msg);
                    }
                });

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        adapter = new BaseQuickAdapter<CommentListEntity, BaseViewHolder>(R.layout.item_my_comment) {
            @Override
            protected void convert(BaseViewHolder holder, CommentListEntity entity) {
                //评论内容
                holder.setText(R.id.tv_comment_content, entity.commentContent)
                        .setText(R.id.tv_content, entity.postContent);
                //评论时间
                holder.setText(R.id.tv_coment_time, TimeUtils.getTimeStateNew(entity.created)+" 评论");

                // With images only, the first comma-separated entry is shown without the play icon
                // (imgs "a.jpg,b.jpg" loads a.jpg). With video only, the video URL loads into the
                // same image view and the play icon is shown. With neither, the thumbnail frame is
                // hidden. When both are set, no branch runs and the holder keeps its previous
                // visibility.
                if (!TextUtils.isEmpty(entity.imgs) && TextUtils.isEmpty(entity.video)) {
                    //显示图片
                    holder.setVisible(R.id.flayout_img, true);
                    holder.setVisible(R.id.iv_video_play, false);
                    ImageLoader.loadRectImg(entity.imgs.split(",")[0],
                            holder.getView(R.id.iv_img));
                } else if (TextUtils.isEmpty(entity.imgs) && !TextUtils.isEmpty(entity.video)) {
                    //显示视频
                    ImageLoader.loadRectImg(entity.video, holder.getView(R.id.iv_img));
                    holder.setVisible(R.id.iv_video_play, true);
                    holder.setVisible(R.id.flayout_img, true);
                } else if (TextUtils.isEmpty(entity.imgs) && TextUtils.isEmpty(entity.video)) {
                    //无图片无视频
                    holder.setVisible(R.id.iv_video_play, false);
                    holder.setVisible(R.id.flayout_img, false);
                }

                //点击事件
                holder.getView(R.id.llayout_to_details).setOnClickListener(view -> {
                    // getLayoutPosition is read at tap time, so it gives the row's current
                    // position, not the position it had when bound.
                    PostDetailsActivity.start(mContext, entity.id, holder.getLayoutPosition());
                });

            }
        };

        return adapter;
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before loadData reads pageIndex; after page 2 this asks for page
        // 3.
        pageIndex++;
        loadData();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Restarts at page 1, so the following load-more asks for page 2.
        pageIndex = 1;
        loadData();
    }
}
