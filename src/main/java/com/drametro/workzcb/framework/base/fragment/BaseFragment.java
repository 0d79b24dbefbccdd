/*
 * Base fragment that inflates its layout once and keeps that view for the fragment's whole life,
 * so recreating the view reuses it instead of rebuilding it. On first creation it binds views,
 * reads the login flag and runs the hooks in a fixed order: onInit, initView, initData. It then
 * calls loadData exactly once, at the first moment the fragment is both visible and has a view;
 * visibility comes from hidden changes and user-visible hints. It also wires retry clicks on the
 * status view, refreshes login state from a bus event, and holds one reusable loading dialog.
 */
package com.drametro.workzcb.framework.base.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.ptr.EasyStatusViewHelper;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.util.LogUtil;
import com.drametro.workzcb.util.ToastUtil;
import com.drametro.workzcb.widget.progress.LoadingDialog;
import com.drametro.workzcb.widget.view.EasyStatusView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public abstract class BaseFragment extends com.trello.rxlifecycle2.components.support.RxFragment {

    protected boolean isLogin = false;
    protected boolean showStatusView = true;
    protected boolean showEmptyView = false;
    protected String title;
    public View rootView;
    public Activity activity;
    public EasyStatusView statusView;
    LoadingDialog loadingDialog;
    private SparseArray<View> viewCache;
    private Unbinder unbinder;
    // A fragment added straight to a container gets no visibility call, so it starts visible.
    private boolean visible = true;
    /**
     * Set only after initView, so lazyLoad cannot run loadData against views that are not
     * initialised yet.
     */
    private boolean viewCreated = false;
    /**
     * Cleared after the first load and never set back in this class, so lazyLoad loads once per
     * instance.
     */
    private boolean needLoad = true;
    /**
     * Style passed to the LoadingDialog constructor, so it only counts before the dialog is first
     * built.
     */
    private int loadingStyle = 1;

    /**
     * A tap on the empty, error or no-network view shows loading and calls loadData directly. This
     * bypasses lazyLoad's once-only gate, so retries work after the first load.
     */
    public void setEasyStatusView(EasyStatusView statusView) {
        this.statusView = statusView;
        if (showStatusView)
            EasyStatusViewHelper.checkEasyStatusView(this.statusView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseFragment.this.statusView.loading();
                    loadData();
                }
            });
    }

    /**
     * Does nothing unless a subclass sets showEmptyView, which starts false. The same guard
     * applies to the image setter below.
     */
    public void setEasyStatusNullViewText(String text) {
        if (statusView != null && showEmptyView) {
            TextView emptyView = statusView.getEmptyView().findViewById(R.id.no_data_tx);
            emptyView.setText(text);
        }

    }

    public void setEasyStatusNullViewImg(Integer bgImg) {
        if (statusView != null && showEmptyView) {
            ImageView emptyView = statusView.getEmptyView().findViewById(R.id.no_data_img);
            emptyView.setBackgroundResource(bgImg);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view destruction, so on a second onCreateView the whole init block is
        // skipped. That covers binding, the hooks and bus registration.
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            viewCache = new SparseArray<View>();

            activity = getActivity();
            isLogin = UserInfoPrefs.getInstence(activity).isLogin();
            // onInit runs before initView so subclasses can build presenters and list helpers that
            // initView may already use.
            onInit();
            initView(rootView, savedInstanceState);
            viewCreated = true;
            initData();
            // If a hidden or not-yet-visible fragment is created, visible is false and this
            // returns without loading. The later visibility call runs lazyLoad again and loads.
            lazyLoad();
            EventBus.getDefault().register(this);
        }
        // A reused rootView may still be attached to the old container, and a view can have only
        // one parent. It is detached before being handed back to the framework.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            visible = true;
            lazyLoad();
        } else {
            visible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            visible = true;
            lazyLoad();
        } else {
            visible = false;
        }
        // The flag is updated and the load attempted before the superclass records the hint.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Example: hint true arrives before creation, and nothing loads because viewCreated is false.
     * onCreateView then sets viewCreated, and its lazyLoad call loads. A later hint loads nothing
     * because needLoad is false.
     */
    private void lazyLoad() {
        if (!needLoad || !visible || !viewCreated) {
            return;
        } else {
            loadData();
            needLoad = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding and unregistering happen here rather than in onDestroyView because the bound
        // rootView is kept across view recreation.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    protected void onInit() {
    }


    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void loadData();


    protected void showToast(String str) {
        ToastUtil.show(str);
    }

    public boolean isNeedEventBus() {
        return true;
    }

    protected void logMessage(String msg) {
        LogUtil.e(">>>>>>" + msg);
    }


    protected void onLoginChanged() {

    }

    protected void onLoginStatusChanged(String action) {

    }

    /**
     * Runs on the main thread for bus events posted with this tag. It re-reads the stored flag
     * before calling both hooks, so the hooks see the new value.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_LOGIN_STATUS")
    public void refreshLoginStatus(String action) {
        isLogin = UserInfoPrefs.getInstence(activity).isLogin();
        onLoginChanged();
        onLoginStatusChanged(action);
    }

    /**
     * The first call builds and styles the dialog. Later calls only swap the message and show the
     * same instance again.
     */
    public void showLoading(String msg) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(activity, this.loadingStyle);
            this.loadingDialog.setMessage(msg);
            this.loadingDialog.setLoadingColor(Color.BLACK);
            this.loadingDialog.setTextColor(Color.BLACK);
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.loadingDialog.setCancelable(true);
            this.loadingDialog.setBgColor(Color.WHITE);
            this.loadingDialog.setBgRadius(8f);
            this.loadingDialog.show();
        } else {
            this.loadingDialog.setMessage(msg);
            this.loadingDialog.show();
        }
    }

    /**
     * Safe to call before any showLoading; it is a no-op then.
     */
    public void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


}
