// Stand-in for the Alipay SDK's sign-in authorisation (com.alipay.sdk.app.AuthTask): there is no
// Alipay app or account service here, so every authorisation ends unauthorised (resultStatus "6001",
// never "9000") unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static String resultStatus = "6001";
    private static String result = "";

    public AuthTask(Activity activity) {
    }

    /** For tests only: the answer of the following authorisations ("9000" with "...&user_id=..." = authorised). */
    public static void setResult(String status, String authResult) {
        resultStatus = status;
        result = authResult;
    }

    /**
     * Ignores both arguments and returns at once; Alipay's authV2 blocks until the authorisation
     * ends.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", "9000".equals(resultStatus) ? result : "");
        answer.put("memo", "9000".equals(resultStatus) ? "" : "授权未完成");
        return answer;
    }
}
