/*
 * Opens WebHtmlActivity for type 1 and checks that the title and page body come from the server
 * and that the page's JavaScript bridge can open the coin charge screen.
 */
package com.drametro.workzcb.moudle.home.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.webkit.WebView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.home.jsbridge.WebShareHandler;
import com.drametro.workzcb.moudle.loginandreg.Accounts;
import com.drametro.workzcb.moudle.mine.activity.CoinChargeActivity;
import com.drametro.workzcb.widget.title.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebHtmlTest extends AppTestBase {

    @Test
    public void aPageShowsTheServersTextAndItsBridgeOpensTheCharge() {
        // Type 1 selects the page whose title is 使用协议.
        WebHtmlActivity a = Robolectric.buildActivity(WebHtmlActivity.class, new Intent().putExtra("type", 1)).setup().get();
        TitleBarView title = a.findViewById(R.id.titleBar);
        await(() -> "使用协议".equals(title.getTextView(Gravity.CENTER).getText().toString()));
        WebView web = a.findViewById(R.id.web_view);
        // The page text goes in through loadDataWithBaseURL, not loadUrl.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册即视为同意本协议"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // the page's JS bridge: its pay() opens the coin charge screen
        ((WebShareHandler) shadowOf(web).getJavascriptInterface(WebShareHandler.APP_TAG)).pay();
        // Waits until CoinChargeActivity has been started.
        Accounts.awaitStarted(CoinChargeActivity.class);
    }
}
