/*
 * Shows a server-provided rich-text page in a WebView. initView enables JavaScript and registers
 * WebShareHandler. loadData then requests the page for the type given in the intent. On success it
 * puts the returned title in the title bar and the returned HTML into the WebView; on failure it
 * only shows a toast.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.WebDealEntity;
import com.drametro.workzcb.moudle.home.jsbridge.WebShareHandler;

/**
 * 图文页面：1 使用协议，2 隐私权条款，4 关于我们（api/richtext）；页面可经 WebShareHandler 调用分享与充值
 */
public class WebHtmlActivity extends BaseActivty {

    private WebView webView;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, WebHtmlActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_web_html;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the handler through the global name WebShareHandler.APP_TAG.
        webView.addJavascriptInterface(new WebShareHandler(this, webView), WebShareHandler.APP_TAG);
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void loadData() {
        // A missing type falls back to 1, and the value is sent as a string, so 4 becomes "4".
        WorkzcbApi.getInstance().wenDeal(String.valueOf(getIntent().getIntExtra("type", 1)))
                .compose(this.<WebDealEntity>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<WebDealEntity>() {
                    @Override
                    public void _onNext(WebDealEntity entity) {
                        titleBar.setTitleMainText(entity.title);
                        // With a null base URL, the HTML is rendered straight from the string and
                        // decoded as UTF-8.
                        webView.loadDataWithBaseURL(null, entity.content, "text/html", "utf-8", null);
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                    }
                });
    }
}
