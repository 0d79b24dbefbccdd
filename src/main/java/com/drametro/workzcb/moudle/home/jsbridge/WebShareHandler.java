/*
 * Receives calls from JavaScript in a WebView and turns them into app actions. shared parses a
 * JSON request, picks a share platform and hands it to share. share builds the share through the
 * Umeng library and reports success through shareListener. pay opens the coin charge screen.
 */
package com.drametro.workzcb.moudle.home.jsbridge;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.moudle.mine.activity.CoinChargeActivity;
import com.drametro.workzcb.moudle.pop.SharePop;
import com.drametro.workzcb.util.LogUtil;
import com.drametro.workzcb.util.ToastUtil;

import org.json.JSONObject;

public class WebShareHandler implements ShareBridge {

    private Activity activity;
    private WebView webView;
    public static final String APP_TAG = "zhaocaibao";

    public WebShareHandler(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        sharePop = new SharePop(webView, activity);
    }

    /**
     * Only a successful share shows a toast; start, error and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
    SharePop sharePop;

    @JavascriptInterface
    @Override
    public void shared(String json) {//Android分享
        LogUtil.e(">>>>>>>" + json);
        try {
            // Expects the keys type, url, title and desc. A missing key or a non-numeric type
            // throws, and the catch below logs it so nothing is shared.
            JSONObject jsonObject = new JSONObject(json);
            int type = jsonObject.getInt("type");
            String url = jsonObject.getString("url");
            String title = jsonObject.getString("title");
            String desc = jsonObject.getString("desc");
            // Example: type 2 selects WEIXIN_CIRCLE; any type outside 1 to 4 keeps this WEIXIN
            // default.
            SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
            switch (type) {
                case 1:
                    share_media = SHARE_MEDIA.WEIXIN;
                    break;
                case 2:
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 3:
                    share_media = SHARE_MEDIA.QQ;
                    break;
                case 4:
                    share_media = SHARE_MEDIA.QZONE;
                    break;
            }
            // The thumbnail URL is always empty from here, so these shares use the launcher icon.
            share(url, title, desc, "", share_media);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(">>>>" + e.getMessage());
        }
    }

    @JavascriptInterface
    @Override
    public void pay() {//Android 前段调用app的支付方法
        // Starts the charge screen from the activity this handler was built with.
        CoinChargeActivity.start(activity);
    }

    private void share(String url, String title, String description, String thumbUrl, SHARE_MEDIA shareMedia) {
        // An empty or null url shows a toast and shares nothing.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("暂时不能分享，请稍后...");
        } else {
            // For SINA the share carries text only: title, description and url joined by four
            // spaces.
            if (shareMedia == SHARE_MEDIA.SINA) {
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                UMImage image = null;
                if (TextUtils.isEmpty(thumbUrl)) {
                    image = new UMImage(activity, R.mipmap.ic_launcher);
                } else {
                    // A thumbnail path not starting with "http" is taken as relative and prefixed
                    // with the API base URL, so "/img/a.png" becomes httpBaseUrl + "/img/a.png".
                    if (!thumbUrl.startsWith("http")) {
                        thumbUrl = ApiClient.httpBaseUrl + thumbUrl;
                    }
                    image = new UMImage(activity, thumbUrl);
                }

                web.setThumb(image);
                web.setDescription(description);
                new ShareAction(activity).setPlatform(shareMedia).withText(title + "    " + description + "    " + url).setCallback(this.shareListener).share();
            } else {
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                UMImage image = null;
                if (TextUtils.isEmpty(thumbUrl)) {
                    image = new UMImage(activity, R.mipmap.ic_launcher);
                } else {
                    if (!thumbUrl.startsWith("http")) {
                        thumbUrl = ApiClient.httpBaseUrl + thumbUrl;
                    }

                    image = new UMImage(activity, thumbUrl);
                }

                // Other platforms receive the link as a card carrying title, description and
                // thumbnail.
                web.setThumb(image);
                web.setDescription(description);
                (new ShareAction(activity)).setPlatform(shareMedia).withMedia(web).setCallback(this.shareListener).share();
            }

        }
    }
}
