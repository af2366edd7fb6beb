/*
 * Uploads a list of local files one at a time to Qiniu cloud storage and reports each step to the
 * caller through a Messenger. A caller starts it with startUploadFileQiNiuService, and
 * onHandleIntent then spins on its worker thread, starting the next item whenever isUploading is
 * false. Each item passes through uploadFileToSevenCloudForFile, getSDKToken and
 * uploadDataSevenNiu, whose asynchronous callbacks land in this class's CallBackListener methods;
 * those methods advance currentPosition, clear isUploading or set isUploadStopped. Every report
 * goes through sendMsgWithContent as an integer code, and a cancel broadcast caught by
 * UpLoadFileReceiver sets the flags that the Qiniu cancellation signal and the failure path read.
 */
package com.belrario.esf.service;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.belrario.base.activity.BaseApplication;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.ESXPicUpload;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.FileUtil;
import com.belrario.utils.LogToFile;
import com.belrario.utils.NetworkUtil;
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
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

public class FastSalesUploadService extends IntentService implements
        CallBackListener {
    /**
     * Broadcast action that UpLoadFileReceiver listens for; its boolean extra UPLOAD_CANCELLED
     * sets both cancel flags.
     */
    public static final String ACTION_UPLOAD_CANCELLED = "com.jjsoa.broadcast.upload.cancel";
    public static final String MESSAGER = "MESSAGER";
    public static final String PHOTOS_PATH_LISTS = "PHOTOS_PATH_LISTS";
    public static final String UPLOAD_CANCELLED = "UPLOAD_CANCELLED";
    private UpLoadFileReceiver receiver;
    /**
     * Polled by the Qiniu UpCancellationSignal during an upload; set only from the cancel
     * broadcast.
     */
    private volatile boolean isCancelled = false;
    /**
     * Index of the item being handled; volatile because upload callbacks on other threads advance
     * it while the loop in onHandleIntent reads it.
     */
    private volatile int currentPosition = 0;
    private List<ESXPicUpload> outFileLists;
    private File targetFile;
    /**
     * True while an item's token request or upload is running, so the loop does not start a second
     * one.
     */
    private volatile boolean isUploading = false;
    /**
     * Set by sendMsgWithContent for codes 3, 5 and 8 so the loop in onHandleIntent ends.
     */
    private volatile boolean isUploadStopped = false;
    private Messenger messenger;
    /**
     * Set together with isCancelled by the cancel broadcast; while true, progress messages are
     * dropped and failures report code 8 instead of 3.
     */
    private boolean isUploadCancel = false;

    public FastSalesUploadService() {
        super("PicUploadIntentService");
    }

    /**
     * The list travels as a Serializable extra, so the list object must be serializable; the
     * Messenger receives every status code this service sends.
     */
    public static void startUploadFileQiNiuService(Context mContext, List<ESXPicUpload> list, Messenger mMessenger) {
        Intent intent = new Intent(mContext, FastSalesUploadService.class);
        intent.putExtra(PHOTOS_PATH_LISTS, (Serializable) list);
        intent.putExtra(MESSAGER, mMessenger);
        mContext.startService(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("commonService", "onCreate");
        // The receiver registered here is unregistered in onDestroy, so cancel broadcasts are
        // heard for the life of the service instance.
        registerReceiver();
    }


    /**
     * 处理异步请求,每个intent代表一个请求
     * 一旦onHandleIntent运行在后台线程之后,
     * 当所有请求都被处理完之后,就是说,当onHandleIntent()被调用时,没有另一个,然后服务将被关闭
     *
     * @param intent
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Resets per-intent state, because one service instance can handle several intents in
        // turn.
        currentPosition = 0;
        isUploading = false;
        isUploadStopped = false;
        if (outFileLists != null && outFileLists.size() > 0) {
            outFileLists.clear();
        }
        outFileLists = (List<ESXPicUpload>) intent.getSerializableExtra(PHOTOS_PATH_LISTS);
        messenger = (Messenger) intent.getExtras().get(MESSAGER);
        if (outFileLists != null && outFileLists.size() > 0) {
            // Keeps the worker thread inside onHandleIntent until every item is handled, or a
            // failure or cancel stops the upload. isUploading allows only one upload in flight.
            // It is cleared only by the skip path or by onSuccess for a non-last item.
            while (currentPosition < outFileLists.size() && !isUploadStopped) {
                if (!isUploading) {
                    isUploading = true;
                    uploadPhotoToNet();
                }
            }
        } else {
            // An empty or missing list stops the service without sending any message to the
            // caller.
            this.stopSelf();
        }
    }


    /**
     * 上传图片到七牛
     */
    public void uploadPhotoToNet() {
        // Items that already carry a URL count as done and are skipped without a per-item
        // message; skipping the last item sends code 7.
        if (!TextUtils.isEmpty(outFileLists.get(currentPosition).getUlr())) {//如果有url，直接跳过
            currentPosition++;
            if (currentPosition >= outFileLists.size()) {
                sendMsgWithContent(7, "全部内容已成功上传");
            }
            // Clearing the flag lets the loop in onHandleIntent start the next item at once.
            isUploading = false;
        } else {
            // Passes null as ip, which uploadDataSevenNiu hands to put as the key; the stored key
            // is read back from the upload response.
            uploadFileToSevenCloudForFile(FastSalesUploadService.this, outFileLists.get(currentPosition).getLocalPath(), null,
                    FastSalesUploadService.this);

        }
    }


    /**
     * 七牛上传文件
     * 采样保存的文件的路径
     */
    public void uploadFileToSevenCloudForFile(Context context, String filePath, String ip, CallBackListener listener) {
        // A missing file goes to onFailed, which sends code 3 (or 8 after a cancel) and stops the
        // whole batch, not just this item.
        if (!fileIsExists(filePath)) {
            listener.onFailed("文件不存在");
            return;
        }
        targetFile = new File(filePath);
        if (NetworkUtil.isNetAvailable(BaseApplication.applicationContext)) {//判断网络
            getSDKToken(context, targetFile, ip, listener);
        } else {
            // With no network the failure goes through onFailed, which sends code 3 and stops
            // the service.
            listener.onFailed("网络不可用");
        }
    }


    /**
     * 获取sdk token
     */
    private void getSDKToken(final Context context, final File filePath, final String ip, final CallBackListener listener) {
        //新token
        String url = EsfURL.getHost(this) + "/jjrplus/dict/getNewUpTokenStrategy";
        // The token request is asynchronous: on success onTokenSuccess sends code 4 and the upload
        // then starts from the callback. An error or a false success flag goes to onTokenFaild,
        // which sends code 5 and stops the service.
        NetworkTask.getInstance().OkHttpNoteApi(url, null, new StringCallback(context, url, null) {
            @Override
            public void _onError(Throwable e) {
                listener.onTokenFaild(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(new String(response));
                if (object.getBoolean("success")) {
                    JSONObject obj = object.getJSONObject("data");
                    String token = obj.getString("token");
                    if (TextUtils.isEmpty(token)) {
                        listener.onTokenFaild("token值为空");
                    } else {//当获取到token，开始上传
                        listener.onTokenSuccess(token, "");
                        uploadDataSevenNiu(filePath, ip, token, listener);
                    }
                } else {
                    listener.onTokenFaild("token返回失败");
                }
            }
        });
    }


    public void uploadDataSevenNiu(final File filePath, String ip, final String token, final CallBackListener listener) {
        FileRecorder recorder;
        try {
            // The FileRecorder keeps resumable-upload state under FileUtil.FILE_DIR. If it cannot
            // be created, the failure goes through onFailed and this returns.
            recorder = new FileRecorder(FileUtil.FILE_DIR);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailed("断点记录目录创建失败");
            return;
        }
        // Builds the name under which resumable state is recorded from the key and the reversed
        // absolute path; for example, key k and path /a/b.jpg give k_._gpj.b/a/. A null key
        // becomes the text null in the concatenation.
        KeyGenerator keyGener = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        };
        // A new UploadManager is made for each file, all sharing the same record directory.
        UploadManager uploadManager = new UploadManager(recorder, keyGener);
        uploadManager.put(filePath, ip, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                String resultkey = null;
                // resulSykey is never read from the response, so onSuccess always gets an empty
                // string as its second key.
                String resulSykey = null;
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    if (response != null) {
                        try {
                            resultkey = response.getString("key");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block runs whether or not the key was found; a missing
                            // key, caught as JSONException, ends in onFailed.
                            if (!TextUtils.isEmpty(resultkey)) {
                                if (TextUtils.isEmpty(resulSykey)) {
                                    resulSykey = "";
                                }
                                listener.onSuccess(filePath, resultkey, resulSykey);
                            } else {
                                listener.onFailed("图片路径为空");
                            }
                        }
                    } else {
                        listener.onFailed("空数据返回");
                    }
                } else {
                    Log.i("qiniu", "Upload Fail");
                    // onFailed sends code 8 rather than 3 when this text contains cancelled or the
                    // cancel flag is set.
                    listener.onFailed(info.error);
                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        Log.i("qiniu", key + ": " + percent);
                        listener.intProgress(key, percent);
                    }
                }, new UpCancellationSignal() {
            public boolean isCancelled() {
                return isCancelled;
            }
        }));
    }


    /**
     * 通知上传结果
     */
    public void sendMsgWithContent(int typeValue, Object... objects) {
        Log.i("commonService", "typeValue：" + typeValue);
        Message message = Message.obtain();
        message.what = typeValue;
        // Every code sends its first argument as obj, so callers must pass at least one argument.
        message.obj = objects[0];
        // For code 6 the argument is the fraction done: with a 2,000,000-byte targetFile and 0.25,
        // fileSize is 500000 and progress is 25.
        if (typeValue == 6) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", currentPosition);
            bundle.putLong("fileSize", (long) (targetFile.length() * (Double) objects[0]));
            bundle.putInt("progress", (Double.valueOf((Double) objects[0] * 100).intValue()));
            message.setData(bundle);
        } else if (typeValue == 2) {//上传文件成功后，有url
            Bundle bundle = new Bundle();
            bundle.putString("url", (String) objects[0]);
            bundle.putString("skkeyUrl", (String) objects[1]);
            bundle.putInt("position", currentPosition);
            message.setData(bundle);
        }

        try {
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Codes 3, 5 and 8 end the batch: setting isUploadStopped lets the onHandleIntent loop
        // exit as well as stopping the service.
        if (typeValue == 3 || typeValue == 5 || typeValue == 8) {
            isUploadStopped = true;
            stopSelf();
        }
        // When code 7 is sent, currentPosition has already reached the list size, so the loop in
        // onHandleIntent also exits.
        if (typeValue == 7) {//上传完成，结束service
            this.stopSelf();
        }
    }


    /**
     * 返回上传进度
     */
    @Override
    public void intProgress(String path, double percent) {
        Log.i("commonService", "图片上传进度回调：" + percent + "下标：" + currentPosition);
        // Once a cancel arrives, no further progress is reported to the caller.
        if (!isUploadCancel) {
            sendMsgWithContent(6, percent);
        }
    }

    /**
     * 上传成功
     */
    @Override
    public void onSuccess(File pah, String keyUrl, String skeyUrl) {
        Log.i("commonService", "图片上传成功回调：" + keyUrl + "下标：" + currentPosition);
        sendMsgWithContent(2, keyUrl, skeyUrl);
        //执行下一个任务
        currentPosition = currentPosition + 1;
        // On the last item isUploading stays true, and the loop ends because currentPosition has
        // reached the size. For example, with 3 items, success on index 2 sets currentPosition to
        // 3 and sends code 7.
        if (currentPosition >= outFileLists.size()) {//如果是最后一个,全部上传完成
            sendMsgWithContent(7, "全部内容已成功上传");
        } else {
            isUploading = false;
        }
    }

    /**
     * 上传失败
     */
    @Override
    public void onFailed(String error) {
        // currentPosition still points at the failed item here, because only the skip and success
        // paths advance it.
        LogToFile.e("图片上传失败回调===", error + " ==path==" + outFileLists.get(currentPosition).getLocalPath());
        Log.i("commonService", "图片上传失败回调：" + error);
        // Both branches stop the batch; the cancel flag or the word cancelled in the error picks
        // code 8 over 3.
        if (!isUploadCancel && !error.contains("cancelled")) {
            sendMsgWithContent(3, "图片上传失败,请稍后再试" + "下标：" + currentPosition);
        } else {
            sendMsgWithContent(8, "上传已取消" + "下标：" + currentPosition);
        }
    }


    /**
     * token 获取成功
     */
    @Override
    public void onTokenSuccess(String token, String ip) {
        Log.i("commonService", "token成功获取回调：" + token + "下标：" + currentPosition);
        // Code 4 only reports the token; getSDKToken starts the upload after this returns.
        sendMsgWithContent(4, token);
    }

    /**
     * token 获取失败
     */
    @Override
    public void onTokenFaild(String error) {
        LogToFile.e("token获取失败回调===", error + currentPosition);
        Log.i("commonService", "token获取失败回调：" + error + "下标：" + currentPosition);
        // Code 5 is terminal, so one token failure stops every remaining item.
        sendMsgWithContent(5, "token获取失败");
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers use startService and the Messenger instead.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("commonService", "onDestroy");
        unregisterReceiver(receiver);
    }

    /**
     * 注册 广播
     */
    private void registerReceiver() {
        // Reuses an existing receiver object. Exceptions from registration are only printed, so a
        // failed registration leaves cancel broadcasts unheard.
        if (receiver == null) {
            receiver = new UpLoadFileReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPLOAD_CANCELLED);
        try {
            registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class UpLoadFileReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_UPLOAD_CANCELLED://上传取消
                    // A broadcast without the extra clears both flags, because the default is
                    // false.
                    isUploadCancel = intent.getBooleanExtra(UPLOAD_CANCELLED, false);
                    isCancelled = isUploadCancel;
                    break;
            }
        }
    }

    /**
     * 根据文件路径判断文件
     */
    public boolean fileIsExists(String strFile) {
        // new File throws for a null path and the catch returns false, so a null local path fails
        // like a missing file.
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
