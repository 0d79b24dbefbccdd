/*
 * Shared screen base that builds each activity's page from subclass hooks and keeps it in step
 * with login, network and permission events. Subclasses supply getLayout, initView, initDatas and
 * loadData. onResume calls loadData when needLoadData is set. The status view, loading dialog and
 * pageIndex give list screens common empty, content and paging handling. The permission and
 * keyboard helpers are static and act on the activity that ActivityTracker reports, so they are
 * called without an instance. Touch dispatch hides the keyboard when a press lands outside a
 * focused EditText.
 */
package com.drametro.workzcb.framework.base.baseactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.base.loading.NetStateListener;
import com.drametro.workzcb.framework.base.loading.PermissionView;
import com.drametro.workzcb.framework.base.ptr.EasyStatusViewHelper;
import com.drametro.workzcb.framework.tools.ActivityTracker;
import com.drametro.workzcb.framework.tools.NetStateReceiver;
import com.drametro.workzcb.framework.tools.NetUtils;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.util.LogUtil;
import com.drametro.workzcb.util.ToastUtil;
import com.drametro.workzcb.widget.progress.LoadingDialog;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Base for all screens. onCreate runs fixed steps in order: layout, view binding, login flag,
 * title bar, presenter, initView, initDatas, then EventBus and network registration. onDestroy
 * undoes the tracker, EventBus, network registration and binding.
 */
public abstract class BaseActivty extends RxAppCompatActivity {

    /**
     * Holds the ButterKnife binding made in onCreate; onDestroy calls unbind on it.
     */
    private Unbinder unbinder;
    /**
     * 是否需要加载数据
     */
    public boolean needLoadData = true;
    /**
     * Starts at 0, so the immersive title bar branch in initTitleBar runs only if code in this
     * package raises it before onCreate reaches initTitleBar.
     */
    int immersiveLevel = 0;
    /**
     * 上下文
     */
    protected Activity mActivity;
    /**
     * 标题栏
     */
    protected TitleBarView titleBar;
    /**
     * 页面标题
     */
    protected String title;
    /**
     * Set by setEasyStatusView. Most helpers skip their work while it is null, but loadMoreEnd and
     * loadMoreData call it directly, so it must be set before they run.
     */
    public EasyStatusView statusView;
    /**
     * 是否登录
     */
    protected boolean isLogin = false;
    /**
     * 请求页码
     */
    protected int pageIndex = 1;
    /**
     * 网络状态监听
     */
    protected NetStateListener netStateListener = null;
    /**
     * When false, the two setEasyStatusNullView methods leave the empty view's text and image
     * unchanged.
     */
    protected boolean emptyViewEnabled = true;//空布局是否显示

    /**
     * Created by the first showLoading and reused afterwards.
     */
    LoadingDialog dialog;
    private int loadingStyle = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Registered first so the static permission and keyboard helpers, which read the tracker,
        // can find this screen; onDestroy removes it.
        ActivityTracker.getInstance().addActivity(this);
        // 8.0 以下版本强制竖屏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must come before ButterKnife.bind and initTitleBar, since both look up views in this
        // layout.
        setContentView(getLayout());
        // 第三方绑定
        unbinder = ButterKnife.bind(this);
        // Read once here; refreshLoginStatus reads it again when the login status event arrives.
        isLogin = UserInfoPrefs.getInstence(mActivity).isLogin();
        // 初始化标题栏
        initTitleBar(findViewById(android.R.id.content).getRootView());
        // 初始化p层
        initPresenter();

        // 初始化加载
        initView(savedInstanceState);
        // 加载数据
        initDatas();
        /**
         * eventbus 注册
         */
        EventBus.getDefault().register(this);
        // 设置底部状态栏
        try {
            // setNavigationBarColor exists only from API 21. Any exception here is swallowed so
            // that onCreate still reaches the network registration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(Color.parseColor("#000000"));
            }
        } catch (Exception e) {
        }
        // 注册网络监听
        netStateListener = new NetStateListener() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                // onNetworkConnected is empty here; subclasses override it to react to a
                // reconnect, receiving the network type.
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                showNoNetToast();
            }
        };
        // Reconnects go to onNetworkConnected and disconnects to showNoNetToast.
        NetStateReceiver.registerObserver(netStateListener);
    }

    /**
     * 设置网络失败提示
     */
    protected void showNoNetToast() {
        // Subclasses can override this to change or silence the disconnect message.
        ToastUtil.show("当前未连接到网络");
    }

    /**
     * Stores the view for the status helpers and gives EasyStatusViewHelper a click listener that
     * switches the view to loading and calls loadData again.
     */
    public void setEasyStatusView(EasyStatusView easyStatusView) {
        this.statusView = easyStatusView;
        EasyStatusViewHelper.checkEasyStatusView(easyStatusView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyStatusView.loading();
                loadData();
            }
        });
    }

    public void setEasyStatusNullViewText(String msg) {
        // Does nothing until setEasyStatusView has run, or while emptyViewEnabled is false; the
        // empty layout must contain a no_data_tx TextView.
        if (statusView != null && emptyViewEnabled) {
            TextView tv = statusView.getEmptyView().findViewById(R.id.no_data_tx);
            tv.setText(msg);
        }
    }

    public void setEasyStatusNullViewImg(Integer imgRes) {
        // Same guards as the text setter; the empty layout must contain a no_data_img ImageView.
        if (statusView != null && emptyViewEnabled) {
            ImageView img = statusView.getEmptyView().findViewById(R.id.no_data_img);
            img.setBackgroundResource(imgRes);
        }
    }


    /**
     * 返回layoutId
     */
    @LayoutRes
    public abstract int getLayout();

    /**
     * Empty hook, called by refreshLoginStatus after isLogin has been refreshed.
     */
    protected void refreshLogin() {
    }

    protected void onNetworkConnected(NetUtils.NetType type) {
    }


    /**
     * Runs after the title bar and before initView, so anything created here exists by the time
     * initView and initDatas run.
     */
    protected void initPresenter() {
    }

    /**
     * 初始化布局
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    public abstract void initDatas();

    /**
     * 获取数据 刷新页面
     */
    public abstract void loadData();

    /**
     * 通知普通页面登录状态变化
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_LOGIN_STATUS")
    public void refreshLoginStatus(String status) {
        // Reads the stored login flag again; the event's status string is not used.
        isLogin = UserInfoPrefs.getInstence(mActivity).isLogin();
        refreshLogin();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(View rootView) {
        if (rootView == null) {
            return;
        }
        // Layouts without a titleBar view skip the listeners, the setTitleBar hook and immersive
        // mode.
        titleBar = findViewById(R.id.titleBar);
        if (null != titleBar) {
            setTitleBarListeners();
            // Listeners are set before this hook, so a subclass can replace the default back icon
            // or click handlers inside setTitleBar.
            setTitleBar(titleBar);
            if (immersiveLevel > 0) {
                // 沉浸式
                titleBar.setImmersible(this, true);
            }
        }
    }

    /**
     * 标题栏点击操作
     */
    private void setTitleBarListeners() {
        titleBar.setLeftTextDrawable(R.drawable.back);
        titleBar.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left text acts as back by finishing the activity.
                finish();
            }
        });
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightTextClick();
            }
        });
    }

    /**
     * 标题右边按钮点击事件
     */
    protected void onRightTextClick() {
    }

    protected void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void onDestroy() {
        // Undoes the onCreate registrations, so EventBus and network events stop reaching this
        // screen once it is destroyed.
        super.onDestroy();
        ActivityTracker.getInstance().remove(this);
        EventBus.getDefault().unregister(this);
        NetStateReceiver.unregisterObserver(netStateListener);
        unbinder.unbind();
    }

    @Override protected void onResume() {
        // The flag is cleared before loadData, so the first resume loads once and later resumes
        // skip loading unless something sets needLoadData to true again.
        if (needLoadData) {
            needLoadData = false;
            loadData();

        }
        super.onResume();
    }


    /**
     * Used for every request made by requestPresmision; onRequestPermissionsResult ignores any
     * other request code.
     */
    public static final int REQUEST_PERMISSION_CODE = 10000;
    /**
     * Static, so a second request replaces the callback that the pending result will notify.
     */
    private static PermissionView permissionCallback;

    public static void requestPresmision(PermissionView callback, String... permissions) {
        permissionCallback = callback;
        // A null callback returns before any permission is checked or requested.
        if (callback == null) {
            return;
        }
        List<String> noPermisions = new ArrayList<>();
        for (String str : permissions) {
            // Checks and requests through the tracker's top activity, so the result is delivered
            // to that activity's onRequestPermissionsResult.
            int permission = ContextCompat.checkSelfPermission(ActivityTracker.getInstance().getTopActivity(),
                    str);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                noPermisions.add(str);
            }
        }
        // Only the missing permissions are requested. If all are already granted,
        // permissionSuccess is called at once and no dialog is shown.
        if (!noPermisions.isEmpty()) {
            ActivityCompat.requestPermissions(ActivityTracker.getInstance().getTopActivity(),
                    noPermisions.toArray(new String[noPermisions.size()]), REQUEST_PERMISSION_CODE);
        } else {
            permissionCallback.permissionSuccess();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which Android delivers when the request is interrupted, triggers
        // neither callback.
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0) {
            List<String> nopermission = new ArrayList<>();
            // permissions and grantResults are parallel arrays. For example, [CAMERA, LOCATION]
            // with [GRANTED, DENIED] leads to permissionDenied with just LOCATION.
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    nopermission.add(permission);
                }
            }
            if (nopermission.isEmpty()) {
                permissionCallback.permissionSuccess();
            } else {
                permissionCallback.permissionDenied(nopermission);
            }
        }
    }

    /**
     * 自定义显示/隐藏软键盘方法
     */
    public static void showKeyboard(boolean show) {
        // Acts on ActivityTracker's current activity, which is not necessarily this one.
        InputMethodManager imm = (InputMethodManager) ActivityTracker.getInstance()
                .currentActivity().getSystemService(INPUT_METHOD_SERVICE);

        // 得到InputMethodManager的实例
        if (show) {
            // 如果开启
            if (ActivityTracker.getInstance().currentActivity().getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                // 开启软键盘
            }
        } else {
            // Hiding uses the focused view's window token when a view has focus, and otherwise the
            // decor view's token.
            if (ActivityTracker.getInstance().currentActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(ActivityTracker.getInstance().currentActivity()
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.hideSoftInputFromWindow(ActivityTracker.getInstance().currentActivity()
                        .getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The event is always passed on to super afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                // 隐藏键盘
                try {
                    // showKeyboard dereferences the tracker's current activity, so a
                    // NullPointerException is caught here and does not break touch dispatch.
                    showKeyboard(false);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        return super.dispatchTouchEvent(ev);

    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds; a null or non-EditText focus returns false.
     */
    protected boolean isTouchOutsideEditText(View v, MotionEvent e) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            // Example: a field at left 20, top 100, 300 wide and 50 high gives bottom 150, so a
            // touch at (25, 120) is inside and one at (25, 160) is outside; the comparisons are
            // strict, so a touch exactly on an edge counts as outside.
            int left = location[0], top = location[1], bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(e.getX() > left && e.getX() < right && e.getY() > top && e.getY() < bottom);
        }
        return false;
    }
// --------------------------- 公用方法 ---------------------------

    protected void showToast(String msg) {
        ToastUtil.show(msg);
    }

    protected void logMessage(String errMsg) {
        LogUtil.e(">>>>>>" + errMsg);
    }

    public void showLoading(String msg) {
        // The first call builds and styles the dialog. The back key can close it, but a touch
        // outside it cannot.
        if (dialog == null) {
            dialog = new LoadingDialog(mActivity, loadingStyle);
            dialog.setMessage(msg);
            dialog.setLoadingColor(Color.BLACK);
            dialog.setTextColor(Color.BLACK);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.setBgColor(Color.WHITE);
            dialog.setBgRadius(8);
            dialog.show();
        } else {
            // Later calls reuse the same dialog and only replace the message.
            dialog.setMessage(msg);
            dialog.show();
        }
    }

    public void dismiss() {
        // Hides the dialog but keeps the reference, so the next showLoading reuses it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // ------------------------ loadmoreEnd ---------------
    public void loadMoreEnd(BaseQuickAdapter adapter, String msg) {
        // Ends the load-more footer for good. Tracing the branches below, the adapter on any page
        // ends on the empty view when it has no items, and on content otherwise.
        adapter.loadMoreComplete();
        adapter.loadMoreEnd();
        statusView.content();
        if (adapter.getData().size() == 0 && pageIndex == 1) {
            statusView.empty();
        } else {
            statusView.content();
        }
        if (adapter.getData().isEmpty()) {
            statusView.empty();
        }
    }

    // ---------------------- adapter load more handle ---------------------

    public <T> void loadMoreData(PtrFrameLayout refreshLayout,  BaseQuickAdapter<T, BaseViewHolder> adapter, BaseListEntity<T> t, int pageIndex) {
        // pageIndex here is the parameter, not the field. A value of 1 replaces the list and ends
        // pull-to-refresh; any other value appends.
        statusView.content();
        if (pageIndex == 1) {
            adapter.setNewData(t.list);
            //刷新成功
            refreshLayout.refreshComplete();
        } else {
            adapter.addData(t.list);
        }
        adapter.loadMoreComplete();
        // 当返回item 小于 10条的时候 弹出无更多数据
        if (t.list.size() < 10) {
            // For example, a page of 7 items ends paging, while a page of exactly 10 leaves
            // load-more on, so one more page is requested.
            adapter.loadMoreEnd();
        }
        // Checked after the data is applied, so an empty first page ends on the empty view.
        if (adapter.getData().isEmpty()) {
            statusView.empty();
        }

    }
// --------------------------- end ---------------------------


}
