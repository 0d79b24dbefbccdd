// Stand-in for the Baidu OCR UI's CameraNativeHelper (com.baidu.ocr.ui.camera): plain stand-in with
// the members this app calls. There is no native quality-control library: init and release do
// nothing, and init reports no error.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    private CameraNativeHelper() {
    }

    public interface CameraNativeInitCallbacks {
        void onError(int errorCode, Throwable e);
    }

    /**
     * context and license are not read, and callbacks is never called.
     */
    public static void init(Context context, String license, CameraNativeInitCallbacks callbacks) {
    }

    public static void release() {
    }
}
