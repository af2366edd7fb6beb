// Stand-in for the Baidu cloud storage (BOS) Android SDK (com.baidubce, not served on Maven Central as used).
package com.baidubce.services.bos;

import com.baidubce.auth.DefaultBceSessionCredentials;

public class BosClientConfiguration {
    private DefaultBceSessionCredentials credentials;
    private String endpoint;

    public void setCredentials(DefaultBceSessionCredentials credentials) {
        this.credentials = credentials;
    }

    public DefaultBceSessionCredentials getCredentials() {
        return credentials;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
