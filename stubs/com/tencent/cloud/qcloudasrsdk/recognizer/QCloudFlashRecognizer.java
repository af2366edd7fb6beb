// Stand-in for the Tencent Cloud speech recognition SDK (com.tencent.cloud.qcloudasrsdk, not served on Maven
// Central): there is no recognition service, so each request ends on the listener, on the main thread, with
// no text and an exception.
package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.qcloudasrsdk.models.QCloudFlashRecognitionParams;

public class QCloudFlashRecognizer {
    private QCloudFlashRecognizerListener callback;

    public QCloudFlashRecognizer(String appId, String secretId, String secretKey) {
    }

    public void setCallback(QCloudFlashRecognizerListener callback) {
        this.callback = callback;
    }

    public void recognize(QCloudFlashRecognitionParams params) {
        final QCloudFlashRecognizerListener listener = callback;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.recognizeResult(QCloudFlashRecognizer.this, null,
                        new Exception("Speech recognition service not available"));
            }
        });
    }
}
