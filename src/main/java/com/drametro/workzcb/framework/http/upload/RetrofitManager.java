/*
 * Sends multipart file uploads through one Retrofit instance, built on the shared OkHttpManager
 * client with Gson conversion and RxJava 2 call adapters. Each upload wraps the file in a
 * ProgressRequestBody tied to the caller's UploadObserver and puts it in a multipart part. That
 * same observer is subscribed to the call, so one object receives progress, the response body and
 * any error. Requests run on the io scheduler, and results arrive on the Android main thread.
 */
package com.drametro.workzcb.framework.http.upload;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.drametro.workzcb.framework.http.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * retrofit+rxjava实现上传文件
 */

public class RetrofitManager {
    /**
     * Read only when the single instance is constructed; changing it after the first getInstance
     * call leaves the Retrofit base URL unchanged.
     */
    public static String baseUrl = ApiClient.fallbackBaseUrl;
    private static RetrofitManager instance;
    private static Retrofit retrofit;

    /**
     * Fills the static retrofit field that createService relies on; this happens once, from
     * getInstance.
     */
    private RetrofitManager() {
        // 初始化retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpManager.getInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 上传
     */
    interface UploadService {
        @Multipart
        @POST
        Observable<ResponseBody> uploadFile(@Url String path, @Part MultipartBody.Part body);

        @Multipart
        @POST
        Observable<ResponseBody> upLoadFileWithParms(@Url String path, @Part MultipartBody.Part body, @QueryMap HashMap<String, String> map);
    }

    /**
     * Retrofit builds a new proxy on each call, since the service object is not kept.
     */
    private <T> T createService(Class<T> tClass) {
        return retrofit.create(tClass);
    }

    /**
     * 上传文件
     */
    public void upLoadFile(String url, File file, UploadObserver<ResponseBody> callback) {
        // 自定义RequestBody
        ProgressRequestBody body = new ProgressRequestBody(file, callback);
        // 封装成multipart包装类
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        // The part is always sent under the field name "file".
        createService(UploadService.class).uploadFile(url, part)
                .subscribeOn(Schedulers.io())//发射在io线程
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(callback);

    }

    /**
     * 上传文件带参数文件
     */
    public void upLoadFileWithParms(String url, File file, HashMap<String, String> parms, UploadObserver<ResponseBody> callback) {
        // Same flow as upLoadFile, with parms added as query parameters.
        ProgressRequestBody body = new ProgressRequestBody(file, callback);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        createService(UploadService.class).upLoadFileWithParms(url, part, parms)
                .subscribeOn(Schedulers.io())//发射在io线程
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribe(callback);

    }
}
