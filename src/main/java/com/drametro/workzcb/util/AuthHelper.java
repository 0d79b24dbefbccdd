/*
 * Runs an Alipay authorization on a new thread and hands its result map to the caller's handler as
 * Message.obj.
 */
package com.drametro.workzcb.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;

/**
 * 支付宝授权：在子线程调起授权，把结果（resultStatus、result）作为 Message.obj 发给 handler
 */
public class AuthHelper {
    private static final AuthHelper instance = new AuthHelper();

    public static AuthHelper getInstance() {
        return instance;
    }

    public void AuthInfo(final String authInfo, final Context context, final Handler handler) {
        new Thread(() -> {
            // obtain(handler) makes the handler the target, so sendToTarget delivers on that
            // handler's thread.
            Message msg = Message.obtain(handler);
            // The context must be an Activity or the cast throws; authV2 blocks until the user
            // returns.
            msg.obj = new AuthTask((Activity) context).authV2(authInfo, true);
            msg.sendToTarget();
        }).start();
    }
}
