/*
 * Shows a short toast with the application context, so callers need no Activity.
 */
package com.drametro.workzcb.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.drametro.workzcb.CustomAppication;

public class ToastUtil {

    public static void show(String msg) {
        // Null or empty messages are dropped silently, so no blank toast appears.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(CustomAppication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showNormal(String msg) {
        show(msg);
    }
}
