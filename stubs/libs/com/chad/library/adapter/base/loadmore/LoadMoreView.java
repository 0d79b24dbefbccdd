/*
 * Stands in for the BaseRecyclerViewAdapterHelper library (com.chad.library, 2.x): a small working
 * replacement with only the members this app calls. Own code written from the callers, not recalled
 * from the library's sources.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The load-more footer: a layout holding a loading view, a load-failed view and a no-more-data
 * view; exactly the one matching the status is shown (none for STATUS_DEFAULT).
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int status = STATUS_DEFAULT;
    private boolean endGone;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    public int getLoadMoreStatus() {
        return status;
    }

    /** true: after loadMoreEnd the footer is removed instead of showing the end view. */
    public void setLoadMoreEndGone(boolean gone) {
        this.endGone = gone;
    }

    public boolean isLoadEndGone() {
        // The flag is returned on its own here, while the library's isLoadEndGone also gives true
        // when getLoadEndViewId() is 0.
        return endGone;
    }

    /** Shows the child view matching the current status. */
    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), status == STATUS_LOADING);
        show(holder, getLoadFailViewId(), status == STATUS_FAIL);
        show(holder, getLoadEndViewId(), status == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int id, boolean visible) {
        if (id == 0) return;
        View view = holder.getView(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
