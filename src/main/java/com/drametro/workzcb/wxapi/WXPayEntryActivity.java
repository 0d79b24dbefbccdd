/*
 * Receives the WeChat SDK's callback intent, both when created and when reused, and passes it to
 * handleIntent with itself as handler. onResp forwards the response to the current task of the
 * WeChatPayUtils singleton and closes the screen; requests are ignored.
 */
package com.drametro.workzcb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drametro.workzcb.util.pay.WeChatPayUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信 SDK 把支付结果送到 包名.wxapi.WXPayEntryActivity，这里交给当前支付任务的回调后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Relies on a payment having set currentTask before this response arrives.
        WeChatPayUtils.getInstance(this).currentTask.callback(resp);
        finish();
    }
}
