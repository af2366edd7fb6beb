/*
 * Uploads one file, given by its path, to Qiniu cloud storage: it fetches an upload token from the
 * server, then puts the file through UploadManager with resume records and reports progress and
 * outcome to the caller's Messenger. onHandleIntent starts the upload and then blocks on a
 * CountDownLatch, because the token request and the upload finish through callbacks. releaseUpload
 * counts the latch down on success, upload failure, token failure, a recorder error or onDestroy.
 * The service's own CallBackListener methods turn each result into a message.
 */
package com.belrario.cus.utils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.FileUtil;
import com.belrario.widget.commonUpload.listener.CallBackListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;

/**
 * 单条录音上传IntentService
 */
public class CusVoiceUploadIntentService extends IntentService implements CallBackListener {
    /**
     * Message codes sent to the caller's Messenger: 2 uploaded, 3 upload failed, 5 token failed, 6
     * progress. Codes 2, 3 and 5 end the current upload.
     */
    public static final String UPLOAD_CANCELLED = "UPLOAD_CANCELLED";
    public static final String ACTION_UPLOAD_CANCELLED = "com.jjsoa.broadcast.cus.upload.cancel";
    public static final String UPLOADFILE = "UPLOADFILE";
    public static final String PHOTOS_PATH_LISTS = "PHOTOS_PATH_LISTS";

    /**
     * Extra key for the caller's Messenger; the file path travels under the literal key path.
     */
    public static final String MESSAGER = "MESSAGER";
    private volatile boolean isCancelled = false;

    private boolean isUploading = false;

    private Messenger messenger;
    private boolean isUploadCancel = false;
    /**
     * Path of the file this intent uploads, read from the path extra.
     */
    private String path;
    /**
     * One latch per intent, created before the upload starts and counted down by releaseUpload;
     * volatile so a release from a callback reads the latch of the current intent.
     */
    private volatile CountDownLatch uploadLatch;

    public CusVoiceUploadIntentService() {
        super("PicUploadIntentService");

    }


    /**
     * 开始上传文件service
     */
    public static void startUploadFileQiNiuService(Context context, Messenger messenger, String path) {

        Intent intent = new Intent(context, CusVoiceUploadIntentService.class);
        intent.putExtra(MESSAGER, messenger);
        // onHandleIntent skips the upload when this path is null or empty.
        intent.putExtra("path", path);
        context.startService(intent);

    }


    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("commonService", "onCreate");

    }

    //单线程或者说是同一个service开启的多个任务 这样开启多个什么时候执行 执行多长时间 完全看执行的service里
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        Log.e("commonService", "onHandleIntent");

        if (intent != null) {
            // getExtras() must be non-null, so the intent needs the extras set by
            // startUploadFileQiNiuService.
            messenger = (Messenger) intent.getExtras().get(MESSAGER);
            path = intent.getStringExtra("path");
            // An empty or missing path skips the upload and sends no message.
            if (!TextUtils.isEmpty(path)) {
                // The latch is created before the upload starts, so a callback that finishes at
                // once still counts down this intent's latch.
                uploadLatch = new CountDownLatch(1);
                uploadPhotoToNet();
                try {
                    // IntentService stops after onHandleIntent returns for the last queued intent,
                    // so waiting here keeps the service alive until a terminal callback or
                    // onDestroy releases the latch.
                    uploadLatch.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and returns without waiting further.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void uploadPhotoToNet() {
        // Uploads path with a null key, reporting to this service's own listener methods.
        uploadFileToSevenCloudForFile(this, path, null, this);
    }

    /**
     * 上传文件
     *
     * @param ctx
     * @param path
     * @param key
     * @param listener
     */
    public void uploadFileToSevenCloudForFile(Context ctx, String path, String key, CallBackListener listener) {

        // The path is wrapped and passed straight on to the token request.
        File targetFile = new File(path);
        getSDKToken(ctx, targetFile, key, listener);

    }

    private void getSDKToken(Context context, File targetFile, String key, CallBackListener listener) {
        // Token endpoint on the configured base URL, requested with no parameters.
        String mUrl = HostManage.getBaseUrl(context) + "/kyapi/qinniu/getToken";

        Map<String, String> map = null;

        NetworkTask.getInstance().OkHttpNoteApi(mUrl, map, new StringCallback(context, mUrl, map) {
            @Override
            public void _onError(Throwable e) {
                // A request error becomes onTokenFaild, which sends code 5 and releases the latch.
                listener.onTokenFaild(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(new String(response));

                // success must be true and data.token non-empty; any other answer goes to
                // onTokenFaild.
                if (object.getBoolean("success")) {
                    JSONObject json = object.getJSONObject("data");
                    String token = json.getString("token");
                    if (TextUtils.isEmpty(token)) {
                        listener.onTokenFaild("token值为空");
                        return;
                    }
                    listener.onTokenSuccess(token, "");
                    // onTokenSuccess does nothing in this service, so the upload follows directly.
                    uploadDataSevenNiu(targetFile, key, token, listener);
                } else {
                    listener.onTokenFaild("token返回失败");
                }
            }
        });
    }

    public void uploadDataSevenNiu(final File targetFile, String key, String token, final CallBackListener listenerMid) {
        FileRecorder f = null;
        try {
            // Resume records for interrupted uploads are kept under FileUtil.FILE_DIR.
            f = new FileRecorder(FileUtil.FILE_DIR);

        } catch (IOException e) {
            e.printStackTrace();
            // On a recorder error the latch is released directly, so the caller receives no
            // message for this upload.
            releaseUpload();
            return;
        }
        /**key重新生成，规则： 设置在前面的就是文件的名字 最后要保证能唯一*/
        KeyGenerator keyGen = new KeyGenerator() {
            public String gen(String key, File file) {
                // A null key and path /a/b.m4a give null_._a4m.b/a/, so each path gets its own key
                // in the recorder.
                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        };
        UploadManager uploadManager = new UploadManager(f, keyGen);
        uploadManager.put(targetFile, key, token, new UpCompletionHandler() {
            @Override
            public void complete(final String key, ResponseInfo info, org.json.JSONObject response) {
                // A success needs both isOK and a non-empty key in the response body; that key is
                // passed to onSuccess as the url.
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    if (response != null) {
                        String keyImage = null;
                        String photoId = null;
                        try {
                            // A missing key field leaves keyImage null, and the finally block
                            // reports that as a failure.
                            keyImage = response.getString("key");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (!TextUtils.isEmpty(keyImage)) {
                                if (TextUtils.isEmpty(photoId)) {
                                    photoId = "";
                                }

                                listenerMid.onSuccess(targetFile, keyImage, photoId);
                            } else {
                                listenerMid.onFailed("图片路径为空");
                            }
                        }

                    } else {
                        listenerMid.onFailed("空数据返回");
                    }
                } else {
                    Log.i("qiniu", "Upload Fail");
                    // info.error is only logged by onFailed, which sends a fixed text with code 3.
                    listenerMid.onFailed(info.error);
                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        Log.i("qiniu", key + ": " + percent);
                        // Each progress step is sent as code 6 through intProgress.
                        listenerMid.intProgress(key, percent);
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        //取消标志为true时停止当前上传操作
                        return isCancelled;
                    }
                }));
    }


    /**
     * Sends code typeValue with the first content element as msg.obj, so every caller passes at
     * least one element.
     */
    public void sendMsgWithContent(int typeValue, Object... content) {
        Log.i("commonService", "typeValue：" + typeValue);
        Message msg = Message.obtain();
        msg.what = typeValue;
        msg.obj = content[0];
        // Only code 2 adds a Bundle holding the returned key under url.
        if (typeValue == 2) {
            Bundle b = new Bundle();
            b.putString("url", (String) content[0]);
            msg.setData(b);
        }
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Success, upload failure and token failure are all terminal, and each ends the current upload.
        if (typeValue == 2 || typeValue == 3 || typeValue == 5) {
            releaseUpload();
        }
    }

    private void releaseUpload() {
        // The field is read once into a local so the null check and countDown use the same latch.
        // countDown on a latch already at zero changes nothing, so a second release, such as from
        // onDestroy after success, has no effect.
        CountDownLatch latch = uploadLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    @Override
    public void intProgress(String key, double percent) {
        // Progress goes out as code 6 with the percent boxed as msg.obj while isUploadCancel is
        // false.
        if (!isUploadCancel) {
            sendMsgWithContent(6, percent);
        }
    }

    @Override
    public void onSuccess(File targetFile, String url, String key) {
        // Code 2 sends the key as msg.obj and in the url Bundle entry, then releases the latch.
        sendMsgWithContent(2, url, key);
    }

    @Override
    public void onTokenSuccess(String token, String msg) {
    }

    @Override
    public void onTokenFaild(String msg) {
        // Code 5 reports the token failure and releases the latch.
        sendMsgWithContent(5, "token获取失败");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here lets a worker thread still waiting in onHandleIntent return when the
        // service is destroyed.
        releaseUpload();
        Log.e("commonService", "onDestroy");
    }

    @Override
    public void onFailed(String string) {
        Log.i("commonService", "图片上传失败回调：" + string);

        // The specific reason is only logged; the caller gets this same text with code 3 for every
        // upload failure.
        sendMsgWithContent(3, "上传失败,请稍后再试");
    }

    /**
     * False when the file is missing or checking throws, such as the NullPointerException new File
     * raises for a null path.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
