/*
 * Switches a FrameLayout between its inflated content and four status views: loading, empty, error
 * and no network. After inflation it adds the four status layouts as extra children tagged with
 * R.id.status_view, then shows the content. show walks every child and uses that tag to tell
 * status views from content. Choosing a status view hides everything else; choosing none shows all
 * content children together.
 */
package com.drametro.workzcb.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drametro.workzcb.R;

/**
 * 页面状态：内容（布局中的子view）、加载中、空、出错、无网络，同一时刻只显示一种
 */
public class EasyStatusView extends FrameLayout {

    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;

    public EasyStatusView(Context context) {
        this(context, null);
    }

    public EasyStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        loadingView = add(inflater, R.layout.status_loading);
        emptyView = add(inflater, R.layout.status_empty);
        errorView = add(inflater, R.layout.status_error);
        noNetworkView = add(inflater, R.layout.status_no_network);
        content();
    }

    private View add(LayoutInflater inflater, int layout) {
        View view = inflater.inflate(layout, this, false);
        // Any non-null tag under this id marks a status view, so content children must not carry
        // one.
        view.setTag(R.id.status_view, true);
        addView(view);
        return view;
    }

    private void show(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean status = child.getTag(R.id.status_view) != null;
            // With null, every untagged child is visible and every status view gone; otherwise
            // only the chosen view stays visible.
            boolean visible = shown == null ? !status : child == shown;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public View getNoNetworkView() {
        return noNetworkView;
    }

    public void loading() {
        show(loadingView);
    }

    public void empty() {
        show(emptyView);
    }

    public void error() {
        show(errorView);
    }

    public void noNet() {
        show(noNetworkView);
    }

    public void content() {
        show(null);
    }
}
