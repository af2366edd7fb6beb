// Stand-in for the Baidu cloud storage (BOS) Android SDK (com.baidubce, not served on Maven Central as used).
package com.baidubce.services.bos.model;

public class PutObjectResponse {
    private final String eTag;

    public PutObjectResponse(String eTag) {
        this.eTag = eTag;
    }

    public String getETag() {
        return eTag;
    }
}
