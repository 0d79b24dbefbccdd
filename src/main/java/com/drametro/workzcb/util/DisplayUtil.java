/*
 * Measures the system navigation bar by comparing the full physical display size with the size
 * reported to the app. Both methods return a fallback instead of throwing: false for hasSoftKeys
 * and 0 for getNavigationBarHeight when the display can't be read.
 */
package com.drametro.workzcb.util;

import android.annotation.TargetApi;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DisplayUtil {
    /**
     * getRealMetrics exists from API 17 on, hence the annotation. The result is true when either
     * dimension of the app area is smaller than the real display; for example, a real height of
     * 2340 and an app height of 2210 give true.
     */
    @TargetApi(17)
    public static boolean hasSoftKeys(WindowManager windowManager) {
        boolean hasSoftNavigationBar = false;
        try {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            int realHeight = realMetrics.heightPixels;
            int realWidth = realMetrics.widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;
            hasSoftNavigationBar = realWidth - displayWidth > 0 || realHeight - displayHeight > 0;
        } catch (Exception e) {
            return false;
        }
        return hasSoftNavigationBar;
    }

    public static int getNavigationBarHeight(WindowManager wm) {
        int usefulHeight;
        int realHeight;
        try {
            Display display = wm.getDefaultDisplay();
            Class displayClass = Class.forName("android.view.Display");
            Method method = null;
            realHeight = 0;
            try {
                DisplayMetrics dm = new DisplayMetrics();
                // getRealMetrics is called through reflection, and a failure there is only
                // printed, leaving realHeight at 0.
                method = displayClass.getMethod("getRealMetrics", new Class[]{DisplayMetrics.class});
                method.invoke(display, new Object[]{dm});
                realHeight = dm.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }

            usefulHeight = wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            return 0;
        }

        // Real height minus usable height, for example 2340 - 2210 = 130 px.
        return realHeight - usefulHeight;
    }
}
