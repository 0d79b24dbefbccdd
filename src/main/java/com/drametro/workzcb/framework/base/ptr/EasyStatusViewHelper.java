/*
 * Attaches one retry listener to the empty, error and no-network views of a status view, skipping
 * any that is null.
 */
package com.drametro.workzcb.framework.base.ptr;

import android.view.View;

import com.drametro.workzcb.widget.view.EasyStatusView;

/**
 * The type easy status view checker.
 */
public class EasyStatusViewHelper {
    /**
     * Check easy status view.
     *
     * @param easyStatusView the easy status view
     * @param listener       the listener
     */
    public static void checkEasyStatusView(EasyStatusView easyStatusView, View.OnClickListener listener) {
        if (easyStatusView == null) return;
        View emptyView = easyStatusView.getEmptyView();
        if (emptyView != null) emptyView.setOnClickListener(listener);

        View errorView = easyStatusView.getErrorView();
        if (errorView != null) errorView.setOnClickListener(listener);

        View noNetworkView = easyStatusView.getNoNetworkView();
        if (noNetworkView != null) noNetworkView.setOnClickListener(listener);

        View loadingView = easyStatusView.getLoadingView();
        // The no-op listener makes the loading view clickable, so it consumes taps while shown
        // instead of passing them to views underneath.
        if (loadingView != null) loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
