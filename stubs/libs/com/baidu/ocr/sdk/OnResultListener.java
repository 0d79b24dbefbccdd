// Stand-in for the Baidu OCR SDK's OnResultListener (com.baidu.ocr.sdk): plain stand-in with the
// members this app implements: one result or one error per request.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
