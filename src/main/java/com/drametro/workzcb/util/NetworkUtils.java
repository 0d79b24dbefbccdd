/*
 * Says whether any network connection exists, and says no for a null context.
 */
package com.drametro.workzcb.util;

import android.content.Context;

import com.drametro.workzcb.framework.tools.NetUtils;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return context != null && NetUtils.getNetType(context) != NetUtils.NetType.NONE;
    }
}
