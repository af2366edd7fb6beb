// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos / com.tencent.qcloud.core, not served on Maven Central).
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {
    QCloudCredentials getCredentials() throws QCloudClientException;
}
