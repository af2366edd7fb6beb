// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served on Maven Central):
// authorisation succeeds with a token made here, but there is no recognition service, so every recognition
// ends in onError. Listeners are called on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.util.UUID;

public class OCR {
    private static OCR instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        if (ak == null || sk == null) {
            fail(listener, "ak and sk are required");
            return;
        }
        final AccessToken token = new AccessToken(UUID.randomUUID().toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(token);
            }
        });
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        fail(listener, "OCR service not available");
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        fail(listener, "OCR service not available");
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        fail(listener, "OCR service not available");
    }

    private void fail(final OnResultListener<?> listener, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(message));
            }
        });
    }
}
