// Stand-in for the Baidu OCR SDK's AccessToken (com.baidu.ocr.sdk.model): plain stand-in with the
// member this app calls. The stand-in OCR never issues a token.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        // Always null here, since nothing sets accessToken.
        return accessToken;
    }
}
