package com.belrario.jjsshop.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.luban.Luban;
import com.belrario.luban.OnCompressListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONObject;

/**
 * Compresses an image and uploads it to Qiniu storage with a caller-supplied token; the upload can
 * be cancelled through isCancelled.
 */
public class QiNiuUnLoadFileUtil {
    public interface UploadListener {
        void noToken();

        void serverError();

        void complete(File file, String name);

        void cancel();

        void error();
    }

    public static volatile boolean isCancelled = false;

    public static void onUnLoadFileAndCancel(Context context, final String token, String path, final UploadListener listener) {
        if (TextUtils.isEmpty(token)) {
            listener.noToken();
            return;
        }
        if (TextUtils.isEmpty(path)) {
            listener.serverError();
            return;
        }
        Luban.get(context)
                .load(new File(path))
                .putGear(3)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final File file) {
                        if (file == null || !file.exists()) {
                            listener.serverError();
                            return;
                        }
                        new UploadManager().put(file, null, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                if (responseInfo != null && responseInfo.isCancelled()) {
                                    listener.cancel();
                                    return;
                                }
                                String key = jsonObject == null ? null : jsonObject.optString("key", null);
                                if (TextUtils.isEmpty(key)) {
                                    listener.error();
                                } else {
                                    listener.complete(file, key);
                                }
                            }
                        }, new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                return QiNiuUnLoadFileUtil.isCancelled;
                            }
                        }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.error();
                    }
                }).launch();
    }
}
