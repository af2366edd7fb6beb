/*
 * Uploads a local file to Qiniu cloud storage and reports the outcome through a caller-supplied
 * UploadListener. Both entry points first check the token and the path, then hand the file to a
 * new UploadManager. The second entry point compresses the file with Luban before uploading, and
 * adds progress reports and cancellation. When an upload completes, the storage key is read from
 * the response JSON and passed to complete together with the uploaded file. A missing or
 * unreadable key ends in error. Cancellation is driven by one static flag that every cancellable
 * upload in the process shares.
 */
package com.belrario.approval.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belrario.luban.Luban;
import com.belrario.luban.OnCompressListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONObject;

public class QiNiuUnLoadFileUtil {
    /**
     * Each upload ends in one of noToken, serverError, complete, cancel or error. Only
     * onUnLoadFileAndCancel calls intProgress, passing on the key and the percent value that the
     * SDK reports.
     */
    public interface UploadListener {
        void noToken();

        void serverError();

        void complete(File file, String name);

        void intProgress(String progress, double percent);

        void cancel();

        void error();
    }

    /**
     * The cancellation signal of each upload started by onUnLoadFileAndCancel polls this flag. It
     * is static and nothing here resets it, so once it is true every later cancellable upload is
     * cancelled until a caller sets it back to false.
     */
    public static volatile boolean isCancelled = false;

    /**
     * Uploads the file at path as it is, with no compression, progress or cancellation. An empty
     * token reports noToken. An empty path, or a path where no file exists, reports serverError.
     */
    public static void onUnLoadFile(String token, String path, final UploadListener listener) {
        if (TextUtils.isEmpty(token)) {
            listener.noToken();
            return;
        }
        if (TextUtils.isEmpty(path)) {
            listener.serverError();
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            UploadManager instance = new UploadManager();
            // No key is passed here; the name the file is stored under is taken from the response
            // JSON instead.
            instance.put(file, null, token, new UpCompletionHandler() {
                @Override
                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                    // A null JSON body leaves key null, which ends in error. A body without a
                    // "key" string makes getString throw, and that is reported as error too.
                    String key = null;
                    if (jsonObject != null) {
                        try {
                            key = jsonObject.getString("key");
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.error();
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(key)) {
                        listener.error();
                    } else {
                        listener.complete(file, key);
                    }
                }
            }, null);
        } else {
            listener.serverError();
        }
    }


    /**
     * Makes the same token and path checks as onUnLoadFile, but first compresses the file with
     * Luban at gear 3 and uploads the file Luban returns. The File handed to complete is therefore
     * the compressed result, not the file at path.
     */
    public static void onUnLoadFileAndCancel(Context context, String token, String path, final UploadListener listener) {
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
                        // A compression result that is null or does not exist is reported as
                        // serverError, the same as a bad path.
                        if (file != null && file.exists()) {
                            UploadManager uploadManager = new UploadManager();
                            uploadManager.put(file, null, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                    // A cancelled upload is reported only as cancel, before any
                                    // JSON is examined, so it never also reaches error.
                                    if (responseInfo != null && responseInfo.isCancelled()) {
                                        listener.cancel();
                                        return;
                                    }
                                    String key = null;
                                    if (jsonObject != null) {
                                        try {
                                            key = jsonObject.getString("key");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            listener.error();
                                            return;
                                        }
                                    }
                                    if (TextUtils.isEmpty(key)) {
                                        listener.error();
                                    } else {
                                        listener.complete(file, key);
                                    }
                                }
                            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    // Each progress report is logged under the tag qiniu and then
                                    // forwarded with the key and percent that the SDK passes.
                                    Log.i("qiniu", key + ": " + percent);
                                    listener.intProgress(key, percent);
                                }
                            }, new UpCancellationSignal() {
                                @Override
                                public boolean isCancelled() {
                                    // Reads the shared static flag, so setting it to true stops
                                    // this upload and any other cancellable upload in flight.
                                    return QiNiuUnLoadFileUtil.isCancelled;
                                }
                            }));
                        } else {
                            listener.serverError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure is reported as a plain error, and the throwable is
                        // not passed on.
                        listener.error();
                    }
                }).launch();
    }
}
