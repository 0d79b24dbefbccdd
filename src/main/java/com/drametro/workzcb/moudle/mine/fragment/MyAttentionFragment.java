/*
 * Shows a paged list of the accounts the user follows, and each row has a button to unfollow that
 * account. Pages load through collectCompanyList with type "1" and the current pageIndex.
 * Pull-to-refresh sets pageIndex to 1 and load-more adds one, and both then call loadData. The
 * adapter built in getAdapter binds each row: tapping the row opens the account's user center, and
 * the button sends an unfollow request. A successful unfollow removes the row and posts a
 * RELEASE_POST_SUCCESS event, which refreshData handles by reloading from page 1.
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
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.CollectCompanyEntity;
import com.drametro.workzcb.moudle.home.activity.UserCenterActivity;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MyAttentionFragment extends BaseListFragment {


    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;
    @BindView(R.id.esv_main)
    EasyStatusView esvMain;
    Unbinder unbinder;

    /**
     * Created in getAdapter, and loadData's callbacks hand this field to the base class, so a page
     * that arrives before getAdapter has run would pass null.
     */
    private BaseQuickAdapter<CollectCompanyEntity, BaseViewHolder> adapter;

    /**
     * Attaches an empty arguments bundle, because this fragment reads no arguments.
     */
    public static MyAttentionFragment newInstance() {
        Bundle args = new Bundle();
        MyAttentionFragment fragment = new MyAttentionFragment();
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

        // Fetches only the page that pageIndex names, so the caller must set pageIndex first.
        // bindToLifecycle ends the stream when the fragment's lifecycle ends, so a late response
        // is not delivered.
        WorkzcbApi.getInstance().collectCompanyList("1", pageIndex)
                .compose(this.<BaseListEntity<CollectCompanyEntity>>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<BaseListEntity<CollectCompanyEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<CollectCompanyEntity> baseListEntity) {
                        // pageIndex is read when the response arrives, not when the request was
                        // sent, so a refresh or load-more started in between has already changed
                        // it.
                        loadMoreData(ptrLayout, adapter, baseListEntity, pageIndex);

                    }

                    @Override
                    public void _onError(String msg) {
                        // A failed later page is asked for again, not skipped; a failed first
                        // page shows the error view.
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
                // Every row gets the same label and selected state, because each entry in this
                // list is already followed.
                holder.setText(R.id.rad_attention, "取消关注");
                holder.getView(R.id.rad_attention).setSelected(true);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entity is the one bound in this convert call; when the holder is
                        // rebound, convert runs again and replaces this listener.
                        UserCenterActivity.start(mContext, entity.targetId, entity.avatar, entity.nick, 1);

                    }
                });
                // Sends collectCompany for the row's targetId, bound to the fragment's lifecycle,
                // so no row is removed after that lifecycle has ended.
                holder.getView(R.id.rad_attention).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消关注
                        WorkzcbApi.getInstance().collectCompany(entity.targetId)
                                .compose(bindToLifecycle())
                                .safeSubscribe(new ProgressObserver<String>() {
                                    @Override
                                    public void _onNext(String s) {
                                        // The row is found by its account when the response
                                        // arrives, as the holder may show another row by then.
                                        int position = adapter.getData().indexOf(entity);
                                        if (position != -1) adapter.remove(position);
                                        // refreshData subscribes to this tag, so when the event is
                                        // delivered the list reloads from page 1 after the local
                                        // removal; the empty-string payload is ignored.
                                        EventBus.getDefault().post("", "RELEASE_POST_SUCCESS");
                                    }

                                    @Override
                                    public void _onError(String msg) {
                                        logMessage(msg);
                                        // On failure the row stays in the list and only a toast is
                                        // shown.
                                        showToast("取关失败，请稍后再试");
                                    }
                                });
                    }
                });
            }
        };
        return adapter;
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before loadData reads pageIndex: after pages 1 and 2 have loaded,
        // the request asks for page 3.
        pageIndex++;
        loadData();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Restarts at page 1, so the next load-more asks for page 2.
        pageIndex = 1;
        loadData();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "RELEASE_POST_SUCCESS")
    public void refreshData(String str) {
        pageIndex = 1;
        loadData();
    }
}
