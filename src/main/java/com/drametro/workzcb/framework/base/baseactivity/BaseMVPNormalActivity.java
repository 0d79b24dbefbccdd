/*
 * Adds one presenter to the base screen and maps the PageStateView calls onto the status view. The
 * presenter is created and attached in initPresenter, before initView runs, and detached in
 * onDestroy after the base cleanup. The state methods leave the page alone while no status view is
 * set.
 */
package com.drametro.workzcb.framework.base.baseactivity;

import android.text.TextUtils;

import com.drametro.workzcb.framework.base.loading.PageStateView;
import com.drametro.workzcb.framework.base.presenter.BasePresenter;
import com.drametro.workzcb.util.ToastUtil;

public abstract class BaseMVPNormalActivity<V, T extends BasePresenter<V>> extends BaseActivty implements PageStateView {

    /**
     * Set during onCreate through initPresenter, so subclasses can use it from initView onward.
     */
    protected T presenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detacheView();
        }
    }

    /**
     * 初始化P层
     */
    @Override
    protected void initPresenter() {
        presenter = createPresenter();
        // Unchecked cast, so the subclass must itself implement V for the presenter's calls back
        // into the view to work.
        presenter.attachView((V) this);
    }

    /**
     * 设置P层
     */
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
        // A non-empty message is shown as a toast even when no status view is set.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showNormal(msg);
        }
        if (statusView == null) {
            return;
        }
        // These three messages show the no-network view, and any other message shows error.
        if ("未连接网络".equals(msg) || "网络错误".equals(msg) || "连接超时".equals(msg)) {
            noNet();
        } else {
            statusView.error();
        }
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
