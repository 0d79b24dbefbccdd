/*
 * Builds file paths in the app cache and prefers external cache storage.
 */
package com.drametro.workzcb.util;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存目录下的文件路径。
 */
public class AppInstallUtil {

    /** 缓存目录下的路径 name（可带子目录），父目录已建好 */
    public static String createPath(Context context, String name) {
        // Falls back to internal cache when external storage is not available; parent folders are
        // created so the caller can write at once.
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), name);
        file.getParentFile().mkdirs();
        return file.getAbsolutePath();
    }

    /** 一个新的缓存文件名（不带扩展名），调用方补上后缀 */
    public static String createCacheDir(Context context) {
        // Named by timestamp under img/, so two calls in the same millisecond return the same
        // path.
        return createPath(context, "img/" + System.currentTimeMillis());
    }
}
