// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos / com.tencent.qcloud.core, not served on Maven Central):
// there is no remote bucket; the service holds the credential provider that uploads ask before they run.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

public class CosXmlService {
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    public QCloudCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }
}
