/*
 * Writes logcat output: e and d use the fixed tag, and json prints the caller's message under the
 * caller's tag and priority.
 */
package com.drametro.workzcb.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "workzcb";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * priority 为 android.util.Log 的级别
     */
    public static void json(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
