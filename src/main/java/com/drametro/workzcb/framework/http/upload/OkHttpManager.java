/*
 * Lazily builds one shared OkHttpClient with a 15 s connect timeout, 20 s read and write timeouts,
 * retry on connection failure, and TokenInterceptor on every request. The upload Retrofit instance
 * is built on this client.
 */
package com.drametro.workzcb.framework.http.upload;

import com.drametro.workzcb.framework.http.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttps创建单例模式
 */

public class OkHttpManager {

    private static OkHttpClient client;

    public static OkHttpClient getInstance() {
        //同样是单例模式的写法
        if (client == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a client.
            synchronized (OkHttpManager.class) {
                if (client == null) {
                    //初始化okhttp
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(15 , TimeUnit.SECONDS);
                    builder.readTimeout(20 , TimeUnit.SECONDS);
                    builder.writeTimeout(20 , TimeUnit.SECONDS);
                    builder.retryOnConnectionFailure(true);
                    builder.addInterceptor(new TokenInterceptor());
                    client = builder.build();
                }
            }
        }
        return client;
    }
}
