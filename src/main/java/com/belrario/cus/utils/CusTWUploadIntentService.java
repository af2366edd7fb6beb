/*
 * Uploads the pictures of each record held by TwDBUtils to Qiniu cloud storage one file at a time,
 * then submits the record to the server as a follow-up with the joined storage keys.
 * onHandleIntent takes the first record, splits its picList on commas and polls while each file is
 * compressed, given a token and uploaded. The service's own CallBackListener methods either
 * advance currentPosition or end the record through sendMsgWithContent. The volatile flags
 * isWorking and isUploading and the index currentPosition are the state shared between that
 * polling loop and the callbacks. Each step is reported to the caller's Messenger as a message
 * code, and the record's outcome is written back through TwDBUtils: deleted after a saved submit,
 * otherwise flagged failed or for deletion.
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
import com.belrario.base.activity.BaseApplication;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.entity.TwCache;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.StringUtils;
import com.belrario.widget.commonUpload.listener.CallBackListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

/**
 * 多条跟进图片上传IntentService
 */
public class CusTWUploadIntentService extends IntentService implements CallBackListener {
    public static final String UPLOAD_CANCELLED = "UPLOAD_CANCELLED";
    public static final String ACTION_UPLOAD_CANCELLED = "com.jjsoa.broadcast.cus.upload.cancel";
    public static final String UPLOADFILE = "UPLOADFILE";

    /**
     * Extra key under which startUploadFileQiNiuService stores the caller's Messenger and
     * onHandleIntent reads it back.
     */
    public static final String MESSAGER = "MESSAGER";
    private volatile boolean isCancelled = false;

    /**
     * Paths of the current record's pictures, split from its picList on commas; currentPosition
     * indexes into this list, and reaching its size ends the inner upload loop.
     */
    private List<String> outFileLists;

    /**
     * Index of the file now uploading; onSuccess raises it by one, and a code 3 or 5 message sets
     * it to outFileLists.size() so the polling loop in onHandleIntent exits.
     */
    private volatile int currentPosition = 0;

    /**
     * Storage keys returned for the files already uploaded in the current record, in upload order;
     * cleared when the next record starts and joined with semicolons after the last success.
     */
    private List<String> urlList = new ArrayList<>();
    public static final String PHOTOS_PATH_LISTS = "PHOTOS_PATH_LISTS";
    /**
     * Set true just before an upload is started and cleared by a callback; the inner loop starts
     * the next file only while it is false, so uploads of one record run one after another.
     */
    private volatile boolean isUploading = false;
    /**
     * True while a record is being processed; the outer loop in onHandleIntent keeps re-checking
     * without reading a new record until a failure message, the offline commit branch or a commit
     * response clears it.
     */
    private volatile boolean isWorking = false;
    /**
     * Record now being uploaded; its keys and outcome flags are written back through
     * TwDBUtils.updateData or it is removed with deleteData.
     */
    private TwCache twCache;
    /**
     * Caller's Messenger taken from the intent; every sendMsgWithContent call sends through it, so
     * it must be set before the first upload starts.
     */
    private Messenger messenger;
    private boolean isUploadCancel = false;

    public CusTWUploadIntentService() {
        super("PicUploadIntentService");

    }


    /**
     * 开始上传文件service
     */
    public static void startUploadFileQiNiuService(Context context, Messenger messenger) {

        // onHandleIntent reads the Messenger back from this extra through getExtras(), so the
        // service is meant to be started through this method.
        Intent intent = new Intent(context, CusTWUploadIntentService.class);
        intent.putExtra(MESSAGER, messenger);
        context.startService(intent);

    }


    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("commonService", "onCreate");

    }

    //单线程或者说是同一个service开启的多个任务 这样开启多个什么时候执行 执行多长时间 完全看执行的service里
    @Override
    protected void onHandleIntent(@Nullable Intent intent) { //实现循环的操作

        Log.e("commonService", "onHandleIntent");

        if (intent != null) {

            if (outFileLists != null && outFileLists.size() > 0) {
                outFileLists.clear();
            }

            TwDBUtils.updateStatus(this, UserPreferenceUtils.getInstance(this).getWorkerId());
            // getExtras() must be non-null here, so the intent has to carry the MESSAGER extra set
            // by startUploadFileQiNiuService.
            messenger = (Messenger) intent.getExtras().get(MESSAGER);

            //直接把数据库的数据上传到了服务器
            while (TwDBUtils.hasData(this)) {
                // While isWorking is true this loop only re-checks; once a callback clears it, the
                // next pass reads TwDBUtils.getFirstData again and starts that record.
                if (!isWorking) {
                    Log.e("commonService", "while");
                    twCache = TwDBUtils.getFirstData(this);

                    // Reset for each record so its picture list starts at index 0 and the first
                    // upload can start.
                    currentPosition = 0;
                    isUploading = false;

                    if (urlList != null) {
                        urlList.clear();
                    }

                    if (twCache != null) {
                        // picList is split on commas, so a value such as a.jpg,b.jpg gives two
                        // paths uploaded in that order.
                        outFileLists = StringUtils.onStringToList(twCache.getPicList(), ",");
                        if (outFileLists != null && outFileLists.size() > 0) {
                            // Polls until currentPosition reaches the list size: onSuccess moves
                            // it one step, and sendMsgWithContent with code 3 or 5 sets it to the
                            // size. Each pass starts an upload only when isUploading is false,
                            // after a 500 ms pause.
                            while (currentPosition < outFileLists.size()) {
                                isWorking = true;
                                if (!isUploading) {
                                    isUploading = true;
                                    Log.i("commonService", "uploadPhotoToNet");
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // The outcome comes back through onSuccess, onFailed or
                                    // onTokenFaild, which update the fields this loop polls.
                                    uploadPhotoToNet();
                                }
                            }
                        } else {
                            // Code 1 is sent for a record without pictures, and the record is
                            // flagged failed without any upload.
                            sendMsgWithContent(1, "请至少选择一个文件");
                            twCache.setIsFailed(true);
                            TwDBUtils.updateData(this, twCache);
                        }
                    } else {
                        // A null first record posts the same commit event that onDestroy posts and
                        // asks the service to stop.
                        EventBus.getDefault().post("cusmore_tw_upload_commit");
                        stopSelf();
                    }
                }
            }
        }
    }

    /**
     * Uploads the file at currentPosition with a null key, reporting to this service's own
     * listener methods.
     */
    public void uploadPhotoToNet() {
        uploadFileToSevenCloudForFile(this, outFileLists.get(currentPosition), null, this);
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

        // Checks run in order: the file must exist, then it is compressed to the size limit, then
        // the network must be up; each failure goes to listener.onFailed and returns before a
        // token is requested.
        if (!fileIsExists(path)) {
            listener.onFailed("文件不存在");
            return;
        }

        File targetFile = new File(path);
        // 压缩到20M以内，直到压缩成功
        AtomicBoolean falg = new AtomicBoolean(false);
        // compressPic is run once for a 20 MB limit (1024 * 1024 * 20 = 20,971,520 bytes). A
        // failed compression goes to onFailed, which ends the record as failed.
        falg.set(BitmapUtils.compressPic(ctx, targetFile.getAbsolutePath(), 1024 * 1024 * 20));
        if (!falg.get()) {
            listener.onFailed("图片压缩失败");
            return;
        }

        if (NetworkUtil.isNetAvailable(BaseApplication.applicationContext)) {
            getSDKToken(ctx, targetFile, key, listener);
        } else {
            // When offline the listener is told the upload failed, and the service is asked to
            // stop.
            listener.onFailed("网络不可用");
            stopSelf();
        }

    }

    private void getSDKToken(Context context, File targetFile, String key, CallBackListener listener) {
        // Token endpoint on the configured base URL; no parameters are sent, so map stays null.
        String mUrl = HostManage.getBaseUrl(context) + "/kyapi/qinniu/getToken";

        Map<String, String> map = null;

        NetworkTask.getInstance().OkHttpNoteApi(mUrl, map, new StringCallback(context, mUrl, map) {
            @Override
            public void _onError(Throwable e) {
                listener.onTokenFaild(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // The body is parsed as JSON with a boolean success field and a data object
                // holding token; only success true with a non-empty token leads to the upload.
                JSONObject object = JSON.parseObject(new String(response));

                if (object.getBoolean("success")) {
                    JSONObject json = object.getJSONObject("data");
                    String token = json.getString("token");
                    if (TextUtils.isEmpty(token)) {
                        listener.onTokenFaild("token值为空");
                        return;
                    }
                    // onTokenSuccess is called before the upload starts; in this service it only
                    // logs.
                    listener.onTokenSuccess(token, "");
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
            // Resume records for interrupted uploads are kept in FileUtil.FILE_DIR. If the
            // recorder cannot be created, the listener is told the upload failed.
            f = new FileRecorder(FileUtil.FILE_DIR);

        } catch (IOException e) {
            e.printStackTrace();
            listenerMid.onFailed("断点记录目录创建失败");
            return;
        }
        /**key重新生成，规则： 设置在前面的就是文件的名字 最后要保证能唯一*/
        KeyGenerator keyGen = new KeyGenerator() {
            // The record key is the key, a marker and the reversed absolute path: a null key and
            // path /a/b.jpg give null_._gpj.b/a/, so each path gets its own key in the recorder.
            public String gen(String key, File file) {
                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        };
        UploadManager uploadManager = new UploadManager(f, keyGen);
        uploadManager.put(targetFile, key, token, new UpCompletionHandler() {
            @Override
            public void complete(final String key, ResponseInfo info, org.json.JSONObject response) {
                // isOK alone is not enough: the response body must also carry a non-empty key,
                // which onSuccess receives as its url argument.
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    if (response != null) {
                        String keyImage = null;
                        String photoId = null;
                        try {
                            // A missing key field throws here and falls through to the finally
                            // block with keyImage still null, which is reported as a failure.
                            keyImage = response.getString("key");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (!TextUtils.isEmpty(keyImage)) {
                                // photoId is not read from the response, so onSuccess gets an
                                // empty string here.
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
                    // info.error is only logged by onFailed, which then sends its own fixed text.
                    listenerMid.onFailed(info.error);
                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        Log.i("qiniu", key + ": " + percent);
                        // Each progress step is forwarded to intProgress, which sends it as code
                        // 6.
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
     * least one element. Codes used here are 1 no pictures, 2 file uploaded, 3 upload failed, 5
     * token failed, 6 progress and 7 all files uploaded; codes 3 and 5 also end the record.
     */
    public void sendMsgWithContent(int typeValue, Object... content) {
        Log.i("commonService", "typeValue：" + typeValue);
        Message msg = Message.obtain();
        msg.what = typeValue;
        msg.obj = content[0];
        if (typeValue == 7) {
            Bundle b = new Bundle();
            b.putString("url", (String) content[0]);
            // For code 7 currentPosition already equals the file count, so a three-file record
            // reports position 3.
            b.putInt("position", currentPosition);
            msg.setData(b);
        }
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (typeValue == 3 || typeValue == 5) {
            // A failed file that no longer exists on disk flags the record for deletion; a file
            // still present flags it failed.
            if (!fileIsExists(outFileLists.get(currentPosition))) {
                twCache.setIsDelete(true);
                TwDBUtils.updateData(this, twCache);

                // Setting the index to the size ends the inner loop in onHandleIntent, and
                // clearing both flags lets the outer loop take the next record.
                currentPosition = outFileLists.size();
                isUploading = false;
                isWorking = false;
                // The service is stopped only when no data remains; otherwise the outer loop
                // carries on.
                if (!TwDBUtils.hasData(this)) {
                    stopSelf();
                }
            } else {
                twCache.setIsFailed(true);
                TwDBUtils.updateData(this, twCache);

                currentPosition = outFileLists.size();
                isUploading = false;
                isWorking = false;
                if (!TwDBUtils.hasData(this)) {
                    stopSelf();
                }
            }
        }
    }

    @Override
    public void intProgress(String key, double percent) {
        Log.i("commonService", "图片上传进度回调：" + percent + "下标：" + currentPosition);

        // Progress goes out as code 6 with the percent boxed as msg.obj while isUploadCancel is
        // false.
        if (!isUploadCancel) {
            sendMsgWithContent(6, percent);
        }
    }

    @Override
    public void onSuccess(File targetFile, String url, String key) {
        Log.i("commonService", "图片上传成功回调：" + url + "下标：" + currentPosition);
        // Code 2 carries the returned key as msg.obj before the index moves on.
        sendMsgWithContent(2, url, key);

        if (urlList == null) {
            urlList = new ArrayList<>();
        }

        urlList.add(url);

        // Example with three files: the successes at 0 and 1 clear isUploading so the loop starts
        // the next file, and the one at 2 raises the index to 3, which sends code 7 and calls
        // commit().
        currentPosition++;

        if (currentPosition >= outFileLists.size()) {
            sendMsgWithContent(7, "全部内容已成功上传");
            // The joined keys become the record's url, which commit sends as fwFileUrl.
            twCache.setUrl(StringUtils.onListToString(urlList, ";"));
            TwDBUtils.updateData(this, twCache);
            // isWorking stays true here until commit's response or its offline branch clears it,
            // so the outer loop waits for the submit.
            commit();

        } else {
            isUploading = false;
        }
    }

    @Override
    public void onFailed(String msg) {
        Log.i("commonService", "图片上传失败回调：" + msg);

        // Code 3 ends the whole record, not only this file; the text ends with the current index,
        // such as 下标：1 for the second file.
        sendMsgWithContent(3, "上传失败,请稍后再试" + "下标：" + currentPosition);
    }

    @Override
    public void onTokenSuccess(String token, String msg) {
        Log.i("commonService", "token成功获取回调，下标：" + currentPosition);
    }

    @Override
    public void onTokenFaild(String msg) {
        Log.i("commonService", "token获取失败回调：" + msg + "下标：" + currentPosition);

        // Code 5 ends the record the same way as an upload failure.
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
        Log.e("commonService", "onDestroy");

        EventBus.getDefault().post("cusmore_tw_upload_commit");
    }


    /**
     * Submits the finished record: customer id, text input, worker id and name from
     * UserPreferenceUtils, isTop, a fixed type and the joined keys.
     */
    private void commit() {
        if (!NetworkUtil.isNetAvailable(BaseApplication.applicationContext)) {
            // When offline, the record stays in the database with its keys, marked failed, and
            // the flags are cleared so the outer loop moves on.
            twCache.setIsFailed(true);
            TwDBUtils.updateData(this, twCache);
            isUploading = false;
            isWorking = false;
            stopSelf();
            return;
        }

        //提交跟进
        Map<String, String> params = new HashMap<>();
        params.put("customerId", twCache.getCId());
        params.put("fwContent", twCache.getInput());
        params.put("fwWorkerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("fwWorkerName", UserPreferenceUtils.getInstance(this).getWorkerName());
        // The boolean isTop is sent as the string 1 or 0.
        String isTop = "0";
        if (twCache.getIsTop()) {
            isTop = "1";
        } else {
            isTop = "0";
        }
        params.put("isTop", isTop);

        params.put("type", "6");

        params.put("fwFileUrl", twCache.getUrl());


        String url = HostManage.getBaseUrl(this) + "/kyapi/followRecord/saveFollowRecord";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(CusTWUploadIntentService.this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // Only a successful save deletes the record; after a rejected save it stays in the
                // database, marked failed.
                if (response.isSuccess()) {

                    TwDBUtils.deleteData(CusTWUploadIntentService.this, twCache);
                    isUploading = false;
                    isWorking = false;

                } else {
                    twCache.setIsFailed(true);
                    TwDBUtils.updateData(CusTWUploadIntentService.this, twCache);
                    isUploading = false;
                    isWorking = false;

                }

                // Posted after both a saved and a rejected submit.
                EventBus.getDefault().post("cusmore_tw_upload_commit");

                if (!TwDBUtils.hasData(CusTWUploadIntentService.this)) {
                    stopSelf();
                }
            }

            @Override
            public void _onError(String string) {

                // A network error clears the flags in the same way, so the outer loop moves on;
                // the record is marked failed, not deleted.
                twCache.setIsFailed(true);
                TwDBUtils.updateData(CusTWUploadIntentService.this, twCache);
                isUploading = false;
                isWorking = false;

                EventBus.getDefault().post("cusmore_tw_upload_commit");

                if (!TwDBUtils.hasData(CusTWUploadIntentService.this)) {
                    stopSelf();
                }
            }
        });
    }


    /**
     * Returns false for a missing file and for any exception while checking, such as the
     * NullPointerException new File throws for a null path.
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
