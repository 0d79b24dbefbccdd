/*
 * Starts a WeChat payment for the request held by the base task. When the WeChat app is missing or
 * the request cannot be sent, it reports a synthetic failure response instead of waiting for
 * WeChat to answer.
 */
package com.drametro.workzcb.util.pay;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付任务：通过 IWXAPI 发出 PayReq；未安装微信或请求发不出去时以 -103 回调
 */
public abstract class WeChatPayTask extends PayTask<PayReq, PayResp> {

    public WeChatPayTask(PayReq req) {
        super(req);
    }

    @Override
    protected void execute() {
        // The app id carried in the request is used both to create the API object and to register
        // the app, and registration comes before sending.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, payload.appId);
        api.registerApp(payload.appId);
        // The check short-circuits, so sendReq is only tried when WeChat is installed. A
        // successful send reports nothing here; the result arrives later through the normal
        // payment response path.
        if (!api.isWXAppInstalled() || !api.sendReq(payload)) {
            PayResp resp = new PayResp();
            resp.errCode = -103;
            callback(resp);
        }
    }
}
