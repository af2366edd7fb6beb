/*
 * Wraps the COS transfer SDK to upload one file with temporary credentials. Callers chain the
 * setters, then must call build() before uploadFile, because build creates the cosXmlService that
 * uploadFile hands to TransferManager. uploadFile starts a task and forwards progress, success and
 * failure to CallBackListener. pause, resume and cancel act on the most recently started task. The
 * uploadId captured during progress is passed to the next uploadFile call on the same manager.
 */
package com.belrario.tx.utils;

import android.content.Context;

import com.belrario.tx.provider.MySessionCredentialProvider;
import com.belrario.widget.commonUpload.listener.CallBackListener;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.io.File;

public class TxUploadManager {

    private Context context;
    private String tmpSecretId;
    private String tmpSecretKey;
    private String sessionToken;
    private long expiredTime;
    private long startTime;
    private String bucket;
    private String cosPath;
    private String region;
    private CosXmlService cosXmlService;
    private COSXMLUploadTask cosxmlUploadTask;
    /**
     * Null makes the SDK start a new upload. Progress callbacks fill it in, so a later uploadFile
     * can pass it back.
     */
    private String uploadId = null;
    // 上传暂停成功
    boolean pauseSuccess = false;
    private CallBackListener callBackListener;

    public TxUploadManager(Context context) {
        this.context = context;
    }

    public TxUploadManager setTmpSecretId(String tmpSecretId) {
        this.tmpSecretId = tmpSecretId;
        return this;
    }

    public TxUploadManager setTmpSecretKey(String tmpSecretKey) {
        this.tmpSecretKey = tmpSecretKey;
        return this;
    }

    public TxUploadManager setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
        return this;
    }

    public TxUploadManager setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
        return this;
    }

    public TxUploadManager setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public TxUploadManager setBucket(String bucket) {
        this.bucket = bucket;
        return this;
    }

    public TxUploadManager setCosPath(String cosPath) {
        this.cosPath = cosPath;
        return this;
    }

    public TxUploadManager setRegion(String region) {
        this.region = region;
        return this;
    }

    public TxUploadManager setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        return this;
    }

    /**
     * Region, credentials and times are read here, so setters called after build take effect only
     * if build is called again.
     */
    public TxUploadManager build() {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true)
                .builder();

        MySessionCredentialProvider credentialProvider = new MySessionCredentialProvider(tmpSecretId, tmpSecretKey, sessionToken, expiredTime, startTime);
        cosXmlService = new CosXmlService(context, serviceConfig, credentialProvider);
        return this;
    }

    public void uploadFile(final File file, final String flag) {
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // file.toString() yields the path the File was created with, which is what the SDK
        // receives as the local source.
        cosxmlUploadTask = transferManager.upload(bucket, cosPath, file.toString(), uploadId);
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                uploadId = cosxmlUploadTask.getUploadId();
                // 1.0 forces floating-point division. For example, 512 of 2048 bytes gives 0.25,
                // where long division would give 0 until completion.
                double rate = 1.0 * progress / max;
                if (callBackListener != null) {
                    callBackListener.intProgress(flag, rate);
                }

            }
        });
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                if (callBackListener != null) {
                    // Reports the configured cosPath, not anything read from the result, with an
                    // empty third argument.
                    callBackListener.onSuccess(file, cosPath, "");
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                String errorMsg = "";
                // A client exception takes precedence. If both are null, the listener receives an
                // empty message.
                if (clientException != null) {
                    errorMsg = clientException.getMessage();
                } else if (serviceException != null) {
                    errorMsg = serviceException.getErrorMessage();
                }
                if (callBackListener != null) {
                    callBackListener.onFailed(errorMsg);
                }
            }
        });

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {

            }
        });

    }


    public void pause() {
        if (cosxmlUploadTask != null) {
            // pauseSafely reports whether the pause took effect, and that decides whether resume()
            // will act.
            pauseSuccess = cosxmlUploadTask.pauseSafely();
        }
    }

    public void resume() {
        if (pauseSuccess&&cosxmlUploadTask!=null) {
            cosxmlUploadTask.resume();
        }
    }

    /**
     * Does nothing if no upload has been started on this manager.
     */
    public void cancel() {
        if (cosxmlUploadTask != null) {
            cosxmlUploadTask.cancel();
        }
    }
}
