// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos / com.tencent.qcloud.core, not served on Maven Central):
// an upload that, on the main thread, asks the credential provider, checks the source file and then reports
// it stored (progress at full size, then success); pause, resume and cancel act before it has run.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;

public class COSXMLUploadTask {

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CosXmlService service;
    private final String srcPath;
    private final String uploadId;
    private final CosXmlRequest request;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;
    private TransferState state = TransferState.WAITING;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath, String uploadId) {
        this.service = service;
        this.srcPath = srcPath;
        this.uploadId = uploadId;
        this.request = new CosXmlRequest(bucket, cosPath);
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public String getUploadId() {
        return uploadId;
    }

    public boolean pauseSafely() {
        if (state != TransferState.WAITING && state != TransferState.IN_PROGRESS) {
            return false;
        }
        setState(TransferState.PAUSED);
        return true;
    }

    public void resume() {
        if (state == TransferState.PAUSED) {
            setState(TransferState.WAITING);
            start();
        }
    }

    public void cancel() {
        if (state != TransferState.COMPLETED && state != TransferState.FAILED) {
            setState(TransferState.CANCELED);
        }
    }

    void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == TransferState.WAITING) {
                    upload();
                }
            }
        });
    }

    private void upload() {
        setState(TransferState.IN_PROGRESS);
        try {
            service.getCredentialProvider().getCredentials();
        } catch (QCloudClientException e) {
            fail(new CosXmlClientException(e));
            return;
        }
        File file = new File(srcPath);
        if (!file.isFile()) {
            fail(new CosXmlClientException("upload file does not exist: " + srcPath));
            return;
        }
        if (progressListener != null) {
            progressListener.onProgress(file.length(), file.length());
        }
        setState(TransferState.COMPLETED);
        if (resultListener != null) {
            resultListener.onSuccess(request, new COSXMLUploadTaskResult());
        }
    }

    private void fail(CosXmlClientException e) {
        setState(TransferState.FAILED);
        if (resultListener != null) {
            resultListener.onFail(request, e, null);
        }
    }

    private void setState(TransferState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }
}
