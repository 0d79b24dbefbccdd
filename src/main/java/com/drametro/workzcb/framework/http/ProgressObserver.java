/*
 * RxJava observer that shows a loading dialog while a request runs and maps errors to user-facing
 * messages. When LoadingSW returns true, onSubscribe shows the dialog over the current activity.
 * onNext and onError dismiss it before handing over to the subclass's _onNext or _onError. Errors
 * go through the same ordered exception checks as ErrorHandlingObserver, including clearing the
 * login and opening the login screen on a LoginException.
 */
package com.drametro.workzcb.framework.http;

import android.accounts.NetworkErrorException;
import android.graphics.Color;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.framework.tools.ActivityTracker;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.widget.progress.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.simple.eventbus.EventBus;

import retrofit2.HttpException;

public abstract class ProgressObserver<T> implements Observer<T> {
    /**
     * Created on the first subscribe and then kept, so reusing this observer shows the same dialog
     * again instead of building a new one.
     */
    LoadingDialog loadingDialog;
    /**
     * Passed to the LoadingDialog constructor as its type.
     */
    private int loadingType = 1;

    @Override
    public void onSubscribe(Disposable disposable) {
        // A subclass can override LoadingSW to return false and skip the dialog; onNext and
        // onError then find loadingDialog null and dismiss nothing.
        if (LoadingSW()){
            try {
                if (loadingDialog == null) {
                    // The dialog is bound to the activity that is current when the subscription
                    // starts.
                    loadingDialog = new LoadingDialog(ActivityTracker.getInstance().currentActivity(), loadingType);
                    loadingDialog.setMessage("加载中...");
                    loadingDialog.setLoadingColor(Color.BLACK);
                    loadingDialog.setTextColor(Color.BLACK);
                    loadingDialog.setBgColor(Color.WHITE);
                    // The back key may cancel the dialog, but a touch outside it does not.
                    loadingDialog.setCancelable(true);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.setBgRadius(8.0F);
                    loadingDialog.show();
                } else {
                    loadingDialog.show();
                }
            }catch (Exception e){
                // 显示加载框失败时忽略
            }

        }

    }


    @Override
    public void onNext(T t) {
        // Dismissed on the first item, so for a stream with several items the dialog is gone after
        // the first one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // Dismissed before the errors are mapped, so it closes even when the login branch below
        // starts new activities.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Left empty for a LoginException.
        String msg = "";
        if (e instanceof JsonSyntaxException) {
            msg = "数据格式化错误";
        } else if (e instanceof HttpException) {
            msg = "服务器异常";
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            msg = "未连接网络";
        } else if (e instanceof NetworkErrorException) {
            msg = "网络错误";
        } else if (e instanceof SocketException || e instanceof SocketTimeoutException) {
            msg = "连接超时";
        } else if (e instanceof DefaultErrorException) {
            DefaultErrorException exception = (DefaultErrorException) e;
            msg = exception.getMessage();
        } else if (e instanceof LoginException) {
            // 登录失效：清除登录状态并跳转到登录页
            UserInfoPrefs.getInstence(ActivityTracker.getInstance().currentActivity()).setIsLogin(false);
            UserInfoPrefs.getInstence(ActivityTracker.getInstance().currentActivity()).saveUSerInfo(null);
            EventBus.getDefault().post("10086", "REFRESH_LOGIN_STATUS");
            MainActivity.start(ActivityTracker.getInstance().currentActivity());
            LoginActivity.start(ActivityTracker.getInstance().currentActivity(), 2);

        } else {
            msg = "服务器开小差了，请稍后再试";
        }
        Log.e("error", msg);
        Log.e("error", "------" + e.toString());
        _onError(msg);

    }

    @Override
    public void onComplete() {

    }

    public abstract void _onNext(T t);

    public abstract void _onError(String msg);

    public void checkLogin(String msg) {
    }

    /**
     * Returns true by default; override it to run a request without the loading dialog.
     */
    public boolean LoadingSW(){
        return true;
    }
}
