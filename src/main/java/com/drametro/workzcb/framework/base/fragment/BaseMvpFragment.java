/*
 * Base fragment for a presenter-backed screen. onInit creates a presenter through createPresenter
 * and attaches the fragment as its view, and onDestroy detaches it after the base cleanup. The
 * page-state methods forward to the status view when one is set, and errors are also shown as a
 * toast.
 */
package com.drametro.workzcb.framework.base.fragment;

import android.text.TextUtils;

import com.drametro.workzcb.framework.base.presenter.BasePresenter;
import com.drametro.workzcb.framework.base.loading.PageStateView;
import com.drametro.workzcb.util.ToastUtil;

public abstract class BaseMvpFragment<V, T extends BasePresenter<V>> extends BaseFragment implements PageStateView {

    protected T presenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if onCreateView never ran onInit, so detaching is skipped then.
        if (presenter != null) {
            presenter.detacheView();
        }
    }

    @Override
    protected void onInit() {
        presenter = createPresenter();
        // Unchecked cast: the subclass must implement V, or the mismatch surfaces only when the
        // presenter uses its view.
        presenter.attachView((V) this);
    }


    protected abstract T createPresenter();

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
        // Only these three exact messages map to the no-network view; any other message shows the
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

}
