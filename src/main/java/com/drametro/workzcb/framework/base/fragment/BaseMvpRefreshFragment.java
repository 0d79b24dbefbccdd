/*
 * Combines the presenter lifecycle with pull-to-refresh and load-more wiring. In onInit the
 * presenter is created and attached first, then PtrLoadMoreHelper finds the refresh frame and
 * RecyclerView in rootView and binds the adapter. The fragment is the refresh handler and
 * load-more listener. Page-state calls go to the status view, and error messages are also toasted.
 */
package com.drametro.workzcb.framework.base.fragment;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.drametro.workzcb.framework.base.presenter.BasePresenter;
import com.drametro.workzcb.framework.base.loadmore.CustomLoadMoreView;
import com.drametro.workzcb.framework.base.loading.PageStateView;
import com.drametro.workzcb.framework.base.loading.RefreshListView;
import com.drametro.workzcb.framework.base.ptr.PtrLoadMoreHelper;
import com.drametro.workzcb.util.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

public abstract class BaseMvpRefreshFragment<V, T extends BasePresenter<V>> extends BaseFragment implements PageStateView, RefreshListView {
    private PtrLoadMoreHelper helper;
    protected T presenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detacheView();
        }
    }

    @Override
    protected void onInit() {
        presenter = createPresenter();
        // The cast is unchecked, so the subclass must implement V.
        presenter.attachView((V) this);

        // The helper is built after the presenter, so getAdapter and the other getters can already
        // rely on it.
        helper = new PtrLoadMoreHelper(rootView);
        helper.initPTR(this, getRefreshHeader());
        helper.initLoad(this, getAdapter(), getLayoutManager(), getLoadMoreViewr());
    }

    protected abstract T createPresenter();

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }


    @Override
    public PtrUIHandler getRefreshHeader() {
        return new PtrClassicDefaultHeader(activity);
    }

    @Override
    public LoadMoreView getLoadMoreViewr() {
        return new CustomLoadMoreView();
    }


    @Override
    public void noNet() {
        if (statusView != null) {
            statusView.noNet();
        }
    }

    @Override
    public void empty() {
        if (statusView != null) {
            statusView.empty();
        }
    }


    @Override
    public void loading() {
        if (statusView != null) {
            statusView.loading();
        }
    }

    @Override
    public void error(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showNormal(msg);
        }
        if (statusView == null) {
            return;
        }
        // Exact matches on these three messages pick the no-network view; anything else shows the
        // error view.
        if ("未连接网络".equals(msg) || "网络错误".equals(msg) || "连接超时".equals(msg)) {
            statusView.noNet();
            return;
        }
        statusView.error();
    }

    @Override
    public void content() {
        if (statusView != null) {
            statusView.content();
        }
    }


    @Override
    public void checkLogin() {

    }

    /**
     * Only closes the load-more footer and marks it ended. It touches neither the refresh frame
     * nor the status view.
     */
    public void loadMoreEnd(BaseQuickAdapter adapter) {
        adapter.loadMoreComplete();
        adapter.loadMoreEnd();
    }
}
