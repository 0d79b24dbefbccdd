/*
 * Starts an Alipay payment with a signed order string and reports the outcome to a PayView on the
 * main thread. The payment call blocks, so it runs on a new thread, and the handler posts the
 * result back.
 */
package com.drametro.workzcb.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.drametro.workzcb.framework.base.loading.PayView;

import java.util.Map;

/**
 * 支付宝支付：在子线程调起支付，结果回到主线程；只有 resultStatus 为 "9000" 才算支付成功
 */
public class AliPayHelper {
    private static final AliPayHelper instance = new AliPayHelper();

    public static AliPayHelper getInstance() {
        return instance;
    }

    public void aliPay(final Activity activity, final String orderInfo, final PayView payView) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // payV2 blocks until the user finishes or leaves the payment screen; true lets the SDK
            // show its own loading view.
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            final String status = result.get("resultStatus");
            handler.post(() -> {
                if ("9000".equals(status)) {
                    payView.paySuccess("支付成功");
                } else {
                    // "6001" shows a cancel message; every other non-success status, null
                    // included, shows a generic failure.
                    payView.payFail("6001".equals(status) ? "您取消了支付" : "支付失败");
                }
            });
        }).start();
    }
}
