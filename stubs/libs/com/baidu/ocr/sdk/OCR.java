// Stand-in for the Baidu OCR SDK's OCR entry point (com.baidu.ocr.sdk): plain stand-in with the
// members this app calls. There is no recognition service here: the token request and ID-card
// recognition both answer the listener's onError with an OCRError, at once on the calling thread.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static final String NO_SERVICE = "身份证识别服务不可用";
    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** No license is loaded: gives an empty string. */
    public String getLicense() {
        return "";
    }

    /**
     * apiKey and secretKey go unused; the library exchanges them for a token.
     */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context,
                                        String apiKey, String secretKey) {
        if (listener != null) {
            listener.onError(new OCRError(NO_SERVICE));
        }
    }

    /**
     * params is never read; the library uploads its image for recognition.
     */
    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        if (listener != null) {
            listener.onError(new OCRError(NO_SERVICE));
        }
    }
}
