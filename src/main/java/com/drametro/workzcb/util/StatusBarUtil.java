/*
 * Makes the status bar transparent or tinted black, with content drawn under it, and can push a
 * view down by the status bar height. Before Lollipop it does nothing.
 */
package com.drametro.workzcb.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 透明状态栏
 */
public class StatusBarUtil {

    public static void setTranslucent(Activity activity) {
        setTranslucent(activity, 0);
    }

    /**
     * alpha 0-255，状态栏为该透明度的黑色
     */
    public static void setTranslucent(Activity activity, int alpha) {
        // Below API 21 nothing changes, and setTranslucentForImageView still adds the padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The layout flags let content draw under the status bar while the layout stays
            // stable.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Alpha 0 gives a fully clear bar and 255 solid black.
            activity.getWindow().setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        }
    }

    /**
     * 图片延伸到状态栏下，offsetView 下移状态栏高度
     */
    public static void setTranslucentForImageView(Activity activity, int alpha, View offsetView) {
        setTranslucent(activity, alpha);
        if (offsetView != null) {
            // Reads the system status_bar_height dimen; if it is missing, the height is 0 and no
            // padding is added.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            // Adds to the existing top padding, so calling this twice on the same view pushes it
            // down twice.
            offsetView.setPadding(offsetView.getPaddingLeft(), offsetView.getPaddingTop() + height,
                    offsetView.getPaddingRight(), offsetView.getPaddingBottom());
        }
    }
}
