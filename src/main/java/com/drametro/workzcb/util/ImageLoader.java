/*
 * Loads images into ImageViews through xUtils with placeholder, crop and rounding options. Every
 * string goes through url, which leaves full URLs, file URIs and existing local paths alone and
 * puts imageBaseUrl in front of server-relative paths. The public methods differ only in the
 * options they pass; the resource overload bypasses xUtils.
 */
package com.drametro.workzcb.util;

import android.widget.ImageView;

import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.widget.title.TitleBarView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.File;

/**
 * 图片加载（xUtils 图片模块）。服务器返回的相对路径拼在 imageBaseUrl 之后。
 */
public class ImageLoader {

    /** 图片地址前缀，跟随 ApiClient.httpBaseUrl */
    public static String imageBaseUrl = ApiClient.httpBaseUrl + "/";
    /**
     * Copies imageBaseUrl at class load, so later changes to imageBaseUrl don't update this.
     */
    public static String urlPrefix = imageBaseUrl;

    private static ImageOptions normal() {
        return new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.img_placeholder)
                .setFailureDrawableId(R.drawable.img_placeholder)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
    }

    private static String url(String path) {
        // Passes null, http(s), file: and existing local file paths through as they are.
        if (path == null || path.startsWith("http") || path.startsWith("file:") || new File(path).exists()) {
            return path;
        }
        // A leading slash is dropped so it doesn't double the one in the base, e.g.
        // "/upload/a.jpg" becomes base + "upload/a.jpg".
        return imageBaseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    private static void load(String path, ImageView view, ImageOptions options) {
        x.image().bind(view, url(path), options);
    }

    private static ImageOptions round(int placeholder) {
        return new ImageOptions.Builder().setCircular(true)
                .setLoadingDrawableId(placeholder).setFailureDrawableId(placeholder)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
    }

    public static void loadBannerImg(String url, ImageView view) {
        load(url, view, normal());
    }

    /** 本地文件 */
    public static void loadNoUrlImg(String path, ImageView view) {
        load(path, view, normal());
    }

    public static void loadNormalImg(String url, ImageView view) {
        load(url, view, normal());
    }

    /**
     * Sets the resource directly, with no placeholder or scaling options.
     */
    public static void loadNormalImg(int resId, ImageView view) {
        view.setImageResource(resId);
    }

    public static void loadRectImg(String url, ImageView view) {
        load(url, view, normal());
    }

    public static void loadRoundImg(String url, ImageView view) {
        load(url, view, round(R.drawable.img_placeholder));
    }

    /** 男性头像 */
    public static void loadRoundMaleWorkerImg(String url, ImageView view) {
        load(url, view, round(R.drawable.head_male));
    }

    /** 女性头像 */
    public static void loadRoundFemaleWorkerImg(String url, ImageView view) {
        load(url, view, round(R.drawable.head_female));
    }

    public static void loadRectCircleRadImg(String url, ImageView view, int radius) {
        // radius is in dp and is turned into pixels before rounding the corners.
        load(url, view, new ImageOptions.Builder().setRadius(TitleBarView.dip2px(radius))
                .setLoadingDrawableId(R.drawable.img_placeholder).setFailureDrawableId(R.drawable.img_placeholder)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build());
    }

    /** imgs 为逗号分隔的多张图，取第 index 张 */
    public static void loadcompanyImg(String imgs, ImageView view, int index) {
        // "a.jpg,b.jpg" with index 1 loads b.jpg; an index past the end, or null imgs, passes null
        // through url.
        String[] all = imgs == null ? new String[0] : imgs.split(",");
        load(index < all.length ? all[index] : null, view, normal());
    }
}
