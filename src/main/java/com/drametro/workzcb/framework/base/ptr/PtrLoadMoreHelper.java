/*
 * Walks a root view depth-first to find the first PtrFrameLayout and the first RecyclerView, and
 * wires them. The frame gets the refresh handler and header; the RecyclerView gets its layout
 * manager and an adapter with load-more bound. Each init method searches on its own, so either can
 * run without the other.
 */
package com.drametro.workzcb.framework.base.ptr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;

public class PtrLoadMoreHelper {
    private PtrFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    private View rootView;

    public PtrLoadMoreHelper(View rootView) {
        this.rootView = rootView;
    }

    public void initLoad(BaseQuickAdapter.RequestLoadMoreListener loadMoreListener,
                         BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager,
                         LoadMoreView loadMoreView) {
        findRecyclerView(rootView);
        // Without a RecyclerView in the tree neither the layout manager nor the adapter is set.
        if (layoutManager != null && recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        bindLoadMore(loadMoreListener, adapter, loadMoreView);
    }

    public void initPTR(PtrHandler ptrHandler, PtrUIHandler refreshHeader) {
        findPtrLayout(rootView);
        if (ptrLayout != null) {
            ptrLayout.setPtrHandler(ptrHandler);
            // Horizontal drags do not start a refresh, so horizontally scrolling children keep
            // working inside the frame.
            ptrLayout.disableWhenHorizontalMove(true);
            // The header is cast to View, so refreshHeader must be a View as well as a
            // PtrUIHandler.
            ptrLayout.setHeaderView((View) refreshHeader);
            ptrLayout.addPtrUIHandler(refreshHeader);
        }
    }


    private void findPtrLayout(View findLayoutView) {
        // The null check keeps the first match in depth-first order. Later matches are walked into
        // but not stored, and the search does not stop early.
        if (isPtrLayout(findLayoutView) && ptrLayout == null) {
            ptrLayout = (PtrFrameLayout) findLayoutView;
        } else if (findLayoutView instanceof ViewGroup) {
            ViewGroup mViewGroup = (ViewGroup) findLayoutView;
            int childCount = mViewGroup.getChildCount();

            for (int i = 0; i < childCount; i++) {
                findPtrLayout(mViewGroup.getChildAt(i));
            }
        }
    }

    private void findRecyclerView(View findRecyclerView) {
        if (isRecyclerView(findRecyclerView) && recyclerView == null) {
            recyclerView = (RecyclerView) findRecyclerView;
        } else if (findRecyclerView instanceof ViewGroup) {
            ViewGroup mViewGroup = (ViewGroup) findRecyclerView;
            int childCount = mViewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                findRecyclerView(mViewGroup.getChildAt(i));
            }
        }
    }

    private void bindLoadMore(BaseQuickAdapter.RequestLoadMoreListener loadMoreListener,
                              BaseQuickAdapter adapter, LoadMoreView loadMoreView) {
        if (adapter != null && recyclerView != null) {
            adapter.setLoadMoreView(loadMoreView);
            // Passing the RecyclerView lets the adapter trigger load-more from that view's
            // scrolling.
            adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
            // The adapter is set only after its load-more view and listener are in place.
            recyclerView.setAdapter(adapter);
        }
    }


    private boolean isPtrLayout(View view) {
        return view instanceof PtrFrameLayout;
    }

    private boolean isRecyclerView(View view) {
        return view instanceof RecyclerView;
    }
}
