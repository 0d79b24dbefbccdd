// Stand-in for the Baidu OCR SDK's Word (com.baidu.ocr.sdk.model): plain stand-in for one recognised
// field; the app reads it with toString().
package com.baidu.ocr.sdk.model;

public class Word {
    private String words;

    @Override
    public String toString() {
        // Always empty here, since nothing sets words.
        return words == null ? "" : words;
    }
}
