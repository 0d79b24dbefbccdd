// Stand-in for the Baidu OCR SDK's OCRError (com.baidu.ocr.sdk.exception): plain stand-in; the app
// reads getMessage() and calls printStackTrace().
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    /**
     * Keeps only a message; no error code is set.
     */
    public OCRError(String message) {
        super(message);
    }
}
