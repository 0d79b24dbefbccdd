// Stand-in for the Umeng share SDK (com.umeng.socialize): sign-in entry point. No WeChat (or other
// platform app) is installed on this device, so every sign-in answers onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Here sign-in never reaches onStart or onComplete; the SDK runs the platform app's
     * authorization and reports its data to onComplete.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, 0, notInstalled(platform));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, 0, notInstalled(platform));
        }
    }

    /** Nothing is ever pending, so results are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        boolean wechat = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
        return new IllegalStateException((wechat ? "WeChat" : String.valueOf(platform)) + " is not installed");
    }
}
