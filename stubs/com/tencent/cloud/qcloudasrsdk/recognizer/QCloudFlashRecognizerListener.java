// Stand-in for the Tencent Cloud speech recognition SDK (com.tencent.cloud.qcloudasrsdk, not served on Maven Central).
package com.tencent.cloud.qcloudasrsdk.recognizer;

public interface QCloudFlashRecognizerListener {
    void recognizeResult(QCloudFlashRecognizer recognizer, String result, Exception exception);
}
