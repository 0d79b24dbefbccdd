package com.drametro.workzcb.framework.base.loading;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Also extends in.srain.cube.views.ptr.PtrHandler and the adapter's load-more listener; implementors supply
 * the list parts below.
 */
public interface RefreshListView extends in.srain.cube.views.ptr.PtrHandler, BaseQuickAdapter.RequestLoadMoreListener {
    BaseQuickAdapter getAdapter();
    RecyclerView.LayoutManager getLayoutManager();
    LoadMoreView getLoadMoreViewr();
    in.srain.cube.views.ptr.PtrUIHandler getRefreshHeader();
}
