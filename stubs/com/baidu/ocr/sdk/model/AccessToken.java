// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served on Maven Central):
// the token of an authorised client.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
