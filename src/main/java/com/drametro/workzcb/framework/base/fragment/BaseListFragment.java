/*
 * List fragment base that, in onInit, finds the pull-to-refresh frame and RecyclerView in the
 * inflated layout and wires both through PtrLoadMoreHelper. The fragment itself acts as refresh
 * handler and load-more listener. Page-state calls are forwarded to the status view. Subclasses
 * call loadMoreData or loadMoreFail from their request callbacks, using pageIndex to tell a first
 * page from later ones.
 */
package com.drametro.workzcb.framework.base.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.base.loadmore.CustomLoadMoreView;
import com.drametro.workzcb.framework.base.loading.PageStateView;
import com.drametro.workzcb.framework.base.loading.RefreshListView;
import com.drametro.workzcb.framework.base.ptr.PtrLoadMoreHelper;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

public abstract class BaseListFragment extends BaseFragment implements PageStateView, RefreshListView {

    /**
     * Starts at 1. loadMoreFail moves it back when a later page fails.
     */
    public int pageIndex = 1;
    private PtrLoadMoreHelper helper;

    @Override
    protected void onInit() {
        // Runs after rootView is inflated and before initView, so the helper searches the real
        // view tree.
        helper = new PtrLoadMoreHelper(rootView);
        helper.initPTR(this, getRefreshHeader());
        helper.initLoad(this, getAdapter(), getLayoutManager(), getLoadMoreViewr());

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull-down refresh only when the content is scrolled to its top.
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
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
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
        // Any non-empty message is logged before the status view is checked, so it is logged even
        // when there is no status view.
        if (!TextUtils.isEmpty(msg)) {
            logMessage(msg);
        }
        if (statusView == null) {
            return;
        }
        // Only these three exact messages switch to the no-network view; every other message shows
        // the error view.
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

    public void loadMoreEnd(PtrFrameLayout frame, BaseQuickAdapter adapter, String json) {
        if (frame.isRefreshing())
            frame.refreshComplete();
        adapter.loadMoreComplete();
        adapter.loadMoreEnd();
        content();
        logMessage(">>>>>> +mAdapter长度  " + adapter.getData().size());
        if (adapter.getData().size() == 0 || pageIndex == 1) {
            empty();
        } else {
            content();
        }
    }

    /**
     * The failure twin of loadMoreData: ends the refresh, moves a failed later page back so that
     * the footer asks for it again, and shows a failed first page in the error view.
     */
    public void loadMoreFail(PtrFrameLayout frame, BaseQuickAdapter adapter, String msg) {
        // refreshComplete runs for every failure, so the pull-down spinner stops even when the
        // failure came from load-more.
        frame.refreshComplete();
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        } else error(msg);
    }

    /**
     * 加载更多数据
     *
     * @param entity    实体
     * @param pageIndex 页数
     * @param <T>       范型
     */
    public <T> void loadMoreData(PtrFrameLayout frame, BaseQuickAdapter<T, BaseViewHolder> adapter, BaseListEntity<T> entity, int pageIndex) {
        content();
        try {
            // Page 1 replaces the adapter's data and ends the pull-down refresh. Later pages
            // append and reset the load-more footer.
            if (pageIndex == 1) {
                adapter.setNewData(entity.list);
                frame.refreshComplete();
            } else {
                adapter.addData(entity.list);
                adapter.loadMoreComplete();
            }

            // A page with fewer than 10 items is taken as the last one. Example: 7 items on page 3
            // makes the footer show its end state.
            if (entity.list.size() < 10) {
                adapter.loadMoreEnd();
            }

            // content() was shown first, so an empty result after replacing the data switches to
            // the empty view instead.
            if (adapter.getData().isEmpty()) {
                empty();
            }
        } catch (Exception e) {

        }
    }
}
