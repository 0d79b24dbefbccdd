/*
 * Builds one shared Retrofit instance whose OkHttp client adds a token interceptor, a logging
 * interceptor and a network cache interceptor, uses 10-second timeouts, and trusts the certificate
 * read from the app's assets. getIns creates the singleton lazily, and its constructor stores the
 * Retrofit in a static field. createService and getService read that field to produce ApiService
 * proxies, and upLoadFile uses one to post a multipart file. getOkHttpClient separately builds and
 * caches a second, disk-cached client, and it shares buildSslSocketFactory with the constructor.
 */
package com.drametro.workzcb.framework.http;

import android.app.Application;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.framework.http.converter.JsonConverterFactory;
import com.drametro.workzcb.framework.http.upload.ProgressRequestBody;
import com.drametro.workzcb.framework.http.upload.UploadObserver;
import com.drametro.workzcb.framework.tools.ActivityTracker;
import com.drametro.workzcb.util.LogUtil;
import com.drametro.workzcb.util.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Read only when the constructor builds Retrofit, so changing it after the first getIns call
     * does not affect the existing instance; Retrofit also requires a base URL that ends in "/".
     */
    public static String baseUrl = "https://m.app-server.example/";
    public static String httpBaseUrl = "http://m.app-server.example";
    public static String fallbackBaseUrl = "http://m.app-server.example/";
    /**
     * 缓存文件名称
     */
    public static final String cacheFileName = "cache_file";

    /**
     * Filled on the first getOkHttpClient call and returned unchanged afterwards; it is a
     * different client from the one the constructor hands to Retrofit.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Volatile so that the double-checked locking in getIns never lets another thread see a partly
     * constructed instance.
     */
    private static volatile ApiClient instance;

    /**
     * Assigned only in the constructor, so it is null until getIns has run once.
     */
    private static volatile Retrofit retrofit;

    /**
     * The builder calls run left to right, so if opening the asset throws IOException, the
     * interceptors and timeouts are already set but sslSocketFactory and retryOnConnectionFailure
     * are not. The client is then built with the system's default trust.
     */
    private ApiClient() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.json(4, "json   ", message);
            }
        });
        // At NONE the logger above receives no lines; a higher level such as BODY would send
        // request and response text to LogUtil.json.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        try {
            // TokenInterceptor is added first, so as an application interceptor it sees each
            // request before the logging interceptor does. CacheInterceptor runs only on requests
            // that reach the network layer.
            httpBuilder.addInterceptor(new TokenInterceptor())
                    .addInterceptor(loggingInterceptor)
                    .addNetworkInterceptor(new CacheInterceptor())
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .sslSocketFactory(buildSslSocketFactory(CustomAppication.getContext().getAssets().open("wugongzhijia.cer")))
                    .retryOnConnectionFailure(true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The RxJava2 adapter lets ApiService methods return Observable, and JsonConverterFactory
        // converts the response bodies.
        retrofit = new Retrofit.Builder()
                .client(httpBuilder.build())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl).build();
    }

    public static ApiClient getIns() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }


    /**
     * Going through getIns guarantees the constructor has run and retrofit is set. Each call makes
     * a new proxy with Retrofit.create.
     */
    protected static <T> T createService(Class<T> clazz) {
        return getIns().retrofit.create(clazz);
    }


    public ApiService getService() {
        return createService(ApiService.class);
    }

    /**
     * 上传文件
     */
    public void upLoadFile(String url, File file, UploadObserver<ResponseBody> subscriber) {
        // The same observer object is handed to the request body and later subscribed to the
        // result.
        ProgressRequestBody fileRQ = new ProgressRequestBody(file, subscriber);
        // The server receives the file under the form field "file", using the file's own name as
        // the filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRQ);
        // The full url passed with @Url replaces the base URL. The upload runs on the io
        // scheduler, and the subscriber's callbacks arrive on the Android main thread.
        createService(ApiService.class).uploadFile(url, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Only the first call builds the client, so later application or certificate arguments are
     * ignored. Calling with no certificates keeps the system's trusted certificates.
     */
    public static OkHttpClient getOkHttpClient(Application application, InputStream... certificates) {

        if (okHttpClient == null) {
            // getExternalCacheDir returns null when external storage is unavailable, so the client
            // falls back to the internal cache directory.
            File httpCacheDirectory = application.getExternalCacheDir() != null
                    ? application.getExternalCacheDir() : application.getCacheDir(); //设置缓存目录
            //10M的缓存大小
            int cacheSize = 10 * 1024 * 1024;
            final Cache cache = new Cache(httpCacheDirectory.getAbsoluteFile(), cacheSize);
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .cache(cache);
            // Calling with no certificates gives an empty array and an explicit null skips this
            // step, so both keep the platform's default trust.
            if (certificates != null && certificates.length > 0) {
                SSLSocketFactory sslSocketFactory = buildSslSocketFactory(certificates);
                builder.sslSocketFactory(sslSocketFactory);
            }
            okHttpClient = builder.build();
        }

        return okHttpClient;
    }


    /**
     * Each stream is parsed as an X.509 certificate and stored under the aliases "0", "1" and so
     * on; two streams give "0" and "1". The trust managers then accept only chains that lead to
     * these certificates. Any failure is printed, and the method returns null.
     */
    private static SSLSocketFactory buildSslSocketFactory(InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store; it must be loaded before
            // setCertificateEntry, or that call throws KeyStoreException.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                String alias = Integer.toString(index++);
                keyStore.setCertificateEntry(alias, certificateFactory.generateCertificate(certificate));
                try {
                    // Each stream is closed once it has been parsed, and errors from closing are
                    // ignored.
                    if (certificate != null) certificate.close();
                } catch (IOException e) {
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // Passing null key managers means no client certificate is offered; only the server is
            // checked.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <pre>
     *     desc   : 拦截器设置缓存，注意，只有get方式才有效
     * </pre>
     */
    private static class CacheInterceptor implements Interceptor {
        /**
         * A network interceptor that chooses the request's cache policy from network availability
         * and rewrites the response's Cache-Control. For example, online the request is
         * FORCE_NETWORK and the response gets "public, max-age=3600". Offline the request is
         * FORCE_CACHE and the response gets "public, only-if-cached, max-stale=86400".
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            //获取请求
            Request request = chain.request();
            // Availability is checked with the activity currently tracked by ActivityTracker as
            // its context.
            if (NetworkUtils.isNetworkAvailable(ActivityTracker.getInstance().currentActivity())) {
                //网络可用,强制从网络获取数据
                request = request
                        .newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)//强制从网络拉去数据
                        .build();
            } else {
                //网络不可用 强制从缓存获取数据
                request = request
                        .newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)//强制仅从缓存中获取数据
                        .build();
            }
            Response response = chain.proceed(request);
            // Availability is checked again after the call, so a connection change during the
            // request can pick the other header branch.
            if (NetworkUtils.isNetworkAvailable(ActivityTracker.getInstance().currentActivity())) {
                // 60 * 60 = 3600 seconds, one hour.
                int maxAge = 60 * 60;//有网络的时候缓存1小时
                response = response
                        .newBuilder()
                        .removeHeader("Pragma")//清除头信息
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // 60 * 60 * 24 = 86400 seconds, one day.
                int maxStale = 60 * 60 * 24 * 1;//没网的时候读这个设置1天
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            return response;
        }
    }
}
