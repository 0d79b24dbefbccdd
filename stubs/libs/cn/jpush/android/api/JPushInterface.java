// Stand-in for the JPush SDK (cn.jpush.android.api): a plain push service that stores nothing
// remotely and reports success.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public final class JPushInterface {

    private JPushInterface() {
    }

    /** Answers the callback with code 0 (success) on the main thread. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always answers 0, registering nothing, unlike JPush, which registers alias and
                // tags remotely.
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
