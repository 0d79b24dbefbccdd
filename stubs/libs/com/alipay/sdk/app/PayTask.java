// Stand-in for the Alipay SDK's payment (com.alipay.sdk.app.PayTask): there is no Alipay app or
// payment service here, so every payment ends unpaid (resultStatus "6001", never "9000") unless a
// test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the following payments answer ("9000" = paid). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Ignores both arguments and returns at once; Alipay's payV2 blocks until the payment ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "支付未完成");
        return result;
    }
}
