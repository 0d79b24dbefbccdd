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
    public void theThreePagesShowTheServersText() {
        String[][] pages = {{"1", "使用协议", "注册即视为同意本协议"}, {"2", "隐私权条款", "手机号与位置"}, {"4", "关于我们", "工友社区"}};
        for (String[] page : pages) {
            WebHtmlActivity a = Robolectric.buildActivity(WebHtmlActivity.class,
                    new Intent().putExtra("type", Integer.parseInt(page[0]))).setup().get();
            TitleBarView title = a.findViewById(R.id.titleBar);
            await(() -> page[1].equals(title.getTextView(Gravity.CENTER).getText().toString()));
            WebView web = a.findViewById(R.id.web_view);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(page[2]));
            assertTrue(web.getSettings().getJavaScriptEnabled());
            // the page's JS bridge: its pay() opens the coin charge screen
            ((WebShareHandler) shadowOf(web).getJavascriptInterface(WebShareHandler.APP_TAG)).pay();
            Accounts.awaitStarted(CoinChargeActivity.class);
        }
    }
}
