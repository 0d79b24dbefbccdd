/*
 * Shows a paged list of the user's followers, using the same row layout and entity as the follow
 * list but with the follow button hidden. Loading works as in the follow list: loadData sends
 * pageIndex, refresh sets it to 1, and load-more adds one before the request. Tapping a row opens
 * that account's user center.
 */
package com.drametro.workzcb.moudle.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.drametro.workzcb.moudle.bean.CollectCompanyEntity;
import com.drametro.workzcb.moudle.home.activity.UserCenterActivity;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyFansFragment extends BaseListFragment {


    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;
    @BindView(R.id.esv_main)
    EasyStatusView esvMain;
    Unbinder unbinder;

    /**
     * Created in getAdapter, and loadData's callbacks pass this field to the base class, so
     * getAdapter must run before any page arrives or they pass null.
     */
    private BaseQuickAdapter<CollectCompanyEntity, BaseViewHolder> adapter;

    public static MyFansFragment newInstance() {
        Bundle args = new Bundle();
        MyFansFragment fragment = new MyFansFragment();
        fragment.setArguments(args);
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

    }

    @Override
    protected void loadData() {
        // Type "2" selects followers. A failed later page is asked for again, not skipped; a failed
        // first page shows the error view.
        WorkzcbApi.getInstance().collectCompanyList("2", pageIndex)
                .compose(this.<BaseListEntity<CollectCompanyEntity>>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<BaseListEntity<CollectCompanyEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<CollectCompanyEntity> baseListEntity) {
                        // pageIndex is read when the response arrives, so a refresh or load-more
                        // started in between has already changed it.
                        loadMoreData(ptrLayout, adapter, baseListEntity, pageIndex);

                    }

                    @Override
                    public void _onError(String msg) {
                        logMessage(msg);
                        loadMoreFail(ptrLayout, adapter, msg);
                    }
                });

    }

    @Override
    public BaseQuickAdapter getAdapter() {

        adapter = new BaseQuickAdapter<CollectCompanyEntity, BaseViewHolder>(R.layout.item_my_attention) {
            @Override
            protected void convert(BaseViewHolder holder, CollectCompanyEntity entity) {
                //头像
                ImageLoader.loadRoundImg(entity.avatar, holder.getView(R.id.iv_header_img));
                //昵称
                holder.setText(R.id.tv_name, entity.nick);
                // The button is hidden and has no click listener here, so a row offers only the
                // tap that opens the profile.
                holder.setVisible(R.id.rad_attention, false);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserCenterActivity.start(mContext, entity.targetId, entity.avatar, entity.nick, 1);

                    }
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
