/*
 * OkHttp interceptor that adds the stored login token as a query parameter, plus fixed headers, to
 * every outgoing request before passing it on.
 */
package com.drametro.workzcb.framework.http;

import android.text.TextUtils;

import com.drametro.workzcb.framework.tools.ActivityTracker;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url;

        // 有 token 时把它作为查询参数附加到请求地址上
        if (TextUtils.isEmpty(UserInfoPrefs.getInstence(ActivityTracker.getInstance().currentActivity()).token())) {
            // With no token (null or empty), the URL is rebuilt unchanged.
            url = request.url().newBuilder().build();
        } else {
            // For example, a request to /list?page=1 with token abc goes out as
            // /list?page=1&token=abc.
            url = request.url().newBuilder()
                    .addQueryParameter("token", UserInfoPrefs.getInstence(ActivityTracker.getInstance().currentActivity()).token())
                    .build();
        }
        // addHeader appends rather than replaces; method and body are copied over, so only the URL
        // and headers change.
        Request newRequest = request.newBuilder()
                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")


                .addHeader("Connection", "keep-alive")
                .addHeader("User-Agent", "Android")
                .method(request.method(), request.body())
                .url(url)
                .build();
        return chain.proceed(newRequest);
    }

}
