/*
 * Base RxJava observer that passes each item to _onNext and turns any error into a short
 * user-facing message for _onError. onError tests the throwable against a fixed order of exception
 * types, and the first match wins. Subclasses implement only the two underscore methods. A
 * LoginException also clears the stored login, posts a REFRESH_LOGIN_STATUS event, and opens
 * MainActivity and then LoginActivity from the current activity.
 */
package com.drametro.workzcb.framework.http;

import android.accounts.NetworkErrorException;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.framework.tools.ActivityTracker;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.simple.eventbus.EventBus;

import retrofit2.HttpException;

public abstract class ErrorHandlingObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(T t) {
        _onNext(t);

    }

    @Override
    public void onError(Throwable e) {

        // For a LoginException this stays empty, and _onError still gets called with it.
        String msg = "";
        if (e instanceof JsonSyntaxException) {
            msg = "数据格式化错误";
        } else if (e instanceof HttpException) {
            msg = "服务器异常";
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            msg = "未连接网络";
        }else if (e instanceof NetworkErrorException){
            msg = "网络错误";
        } else if (e instanceof SocketException || e instanceof SocketTimeoutException) {
            msg = "连接超时";
        } else if (e instanceof DefaultErrorException) {
            DefaultErrorException exception = (DefaultErrorException) e;
            msg = exception.getMessage();
        } else if (e instanceof LoginException) {
            // 登录失效：清除登录状态并跳转到登录页
            UserInfoPrefs.getInstence(ActivityTracker.getInstance().currentActivity()).setIsLogin(false);
            // Both prefs calls use the activity that ActivityTracker reports as current as their
            // context; the login flag is cleared before the user info.
            UserInfoPrefs.getInstence(ActivityTracker.getInstance().currentActivity()).saveUSerInfo(null);
            EventBus.getDefault().post("10086", "REFRESH_LOGIN_STATUS");
            MainActivity.start(ActivityTracker.getInstance().currentActivity());
            // Started after MainActivity, so it opens on top of it; the 2 is passed to
            // LoginActivity as given.
            LoginActivity.start(ActivityTracker.getInstance().currentActivity(),2);

        } else {
            // Any other throwable, such as a null pointer or another runtime error, gets this
            // generic message.
            msg = "服务器开小差了，请稍后再试";
        }
        Log.e("error", String.valueOf(msg)); // a server error may come without a message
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
}
