/*
 * Gets the installed app's version name and uses an empty string instead of failing.
 */
package com.drametro.workzcb.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App信息
 */
public class AppUtils {

    /** 当前版本名，如"1.0.0"；获取失败返回"" */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Turns a null versionName into "" as well, so callers never get null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
