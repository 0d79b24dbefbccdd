/*
 * Gives the adapter library's load-more footer its layout and the ids of three child views; the
 * library shows the view that matches the current load state, so each id must exist in
 * view_load_more.
 */
package com.drametro.workzcb.framework.base.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.drametro.workzcb.R;

/**
 * 列表底部：加载中 / 加载失败 / 没有更多
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
