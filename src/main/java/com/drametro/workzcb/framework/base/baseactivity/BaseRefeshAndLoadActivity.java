/*
 * Base for pull-to-refresh list screens with paging. It supplies a fixed layout and, in place of a
 * presenter, wires PtrLoadMoreHelper to a refresh header, adapter, layout manager and footer that
 * subclasses can override. A pull-down resets pageIndex to 1 and a load-more request increments
 * it, each then calling loadData. loadMoreFail rolls the counter back when a later page fails.
 */
package com.drametro.workzcb.framework.base.baseactivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.loadmore.CustomLoadMoreView;
import com.drametro.workzcb.framework.base.loading.PageStateView;
import com.drametro.workzcb.framework.base.loading.RefreshListView;
import com.drametro.workzcb.framework.base.ptr.PtrLoadMoreHelper;
import com.drametro.workzcb.util.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

public abstract class BaseRefeshAndLoadActivity extends BaseActivty implements

        PageStateView, RefreshListView {

    /**
     * Built in initPresenter, which the base onCreate calls after setContentView, so the helper
     * receives the content view of the already inflated layout.
     */
    private PtrLoadMoreHelper refreshLoadHelper;

    @Override
    public int getLayout() {
        return R.layout.refesh_and_loadmore;
    }



    @Override
    protected void initPresenter() {
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        refreshLoadHelper = new PtrLoadMoreHelper(rootView);
        refreshLoadHelper.initPTR(this, getRefreshHeader());
        // getAdapter is called here, before initView runs, so a subclass must be able to return
        // its adapter at this point.
        refreshLoadHelper.initLoad(this, getAdapter(), getLayoutManager(), getLoadMoreViewr());
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull-down only when the library's default check finds the content can be pulled
        // down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public PtrUIHandler getRefreshHeader() {
        return new PtrClassicDefaultHeader(mActivity);
    }

    @Override
    public LoadMoreView getLoadMoreViewr() {
        return new CustomLoadMoreView();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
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
        // Network messages show the no-network view, and any other message shows error.
        if ("未连接网络".equals(msg) || "网络错误".equals(msg) || "连接超时".equals(msg)) {
            statusView.noNet();
        } else {
            statusView.error();
        }
    }

    /**
     * The failure twin of loadMoreData: ends the refresh, moves a failed later page back so that
     * the footer asks for it again, and shows a failed first page in the error view.
     */
    public void loadMoreFail(PtrFrameLayout refreshLayout, BaseQuickAdapter adapter, String msg) {
        refreshLayout.refreshComplete();
        if (pageIndex > 1) {
            // For example, a failed page 3 sets pageIndex back to 2, so the next load-more request
            // raises it to 3 again.
            pageIndex--;
            adapter.loadMoreFail();
        } else error(msg);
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

    @Override
    public void onLoadMoreRequested() {
        // Incremented before loadData, so loadData reads the page to fetch from pageIndex.
        pageIndex++;
        loadData();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reset before loading, so a subclass that passes pageIndex to loadMoreData takes the
        // branch that replaces the list and ends the refresh.
        pageIndex = 1;
        loadData();
    }
}
