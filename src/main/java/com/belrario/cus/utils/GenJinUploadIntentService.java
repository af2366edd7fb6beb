/*
 * Uploads one photo from a PhotoInfo list to Qiniu cloud storage on an IntentService worker and
 * reports each stage to the caller through a Messenger. The caller starts it with
 * startUploadFileQiNiuService, passing the Messenger and the list. onHandleIntent first requests
 * an upload token from the app's backend; with a valid token it hands the file to Qiniu's
 * UploadManager, which records chunk progress so the upload can resume. Results come back through
 * a CallBackListener and become Messages: what 6 for progress, 2 for success, 3 for upload failure
 * and 5 for token failure. After 2, 3 or 5 the service calls stopSelf.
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
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GenJinUploadIntentService extends IntentService implements CallBackListener {
    /**
     * Reply channel taken from the last handled intent; sendMsgWithContent and the service's own
     * CallBackListener methods send through it.
     */
    private Messenger messenger;
    public static final String MESSAGER = "MESSAGER";
    /**
     * Returned by the UpCancellationSignal given to each upload; the SDK polls it, and a true
     * value asks it to abandon the upload.
     */
    private volatile boolean isCancelled = false;
    private List<PhotoInfo> photoInfoList;
    /**
     * Qiniu keys of finished uploads, created on the first success and kept for the life of this
     * service instance.
     */
    private List<String> upLoadUrl;
    /**
     * Index into photoInfoList of the photo that onHandleIntent uploads; it starts at 0.
     */
    private int upPostion = 0;
    /**
     * When true, progress callbacks send no what-6 messages; success and failure messages are
     * still sent.
     */
    private boolean isUploadCancel = false;

    /**
     * 开启上传服务
     *
     * @param context
     * @param messenger
     * @param photoInfoList
     */
    public static void startUploadFileQiNiuService(Context context, Messenger messenger, List<PhotoInfo> photoInfoList) {
        Intent intent = new Intent(context, GenJinUploadIntentService.class);
        intent.putExtra(MESSAGER, messenger);
        // The list is cast to Serializable for the extra, so the caller must pass a serializable
        // List implementation such as ArrayList.
        intent.putExtra("photoInfoList", (Serializable) photoInfoList);
        context.startService(intent);
    }

    public GenJinUploadIntentService() {
        // The string passed to super names the IntentService worker thread.
        super("PicUploadIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("commonService", "onCreate");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.e("commonService", "onHandleIntent");
        if (intent != null) {
            messenger = (Messenger) intent.getExtras().get(MESSAGER);
            // The listener below captures this Messenger as target, so its replies go to the
            // sender of this intent even if a later intent replaces the messenger field.
            final Messenger target = messenger;
            // Maps each upload outcome to a message for target; onTokenSuccess is left empty
            // because the upload itself follows the token step.
            CallBackListener callBack = new CallBackListener() {
                @Override
                public void intProgress(String key, double percent) {
                    if (!isUploadCancel) {
                        sendMsgTo(target, 6, percent);
                    }
                }

                @Override
                public void onTokenSuccess(String token, String result) {

                }

                @Override
                public void onSuccess(File src, String imagePath, String mImgPathName) {
                    sendMsgTo(target, 2, imagePath, mImgPathName);
                }

                @Override
                public void onFailed(String result) {
                    Log.i("commonService", "图片上传失败回调：" + result);
                    sendMsgTo(target, 3, "上传失败,请稍后再试");
                }

                @Override
                public void onTokenFaild(String result) {
                    sendMsgTo(target, 5, "token获取失败");
                }
            };
            photoInfoList = (List<PhotoInfo>) intent.getSerializableExtra("photoInfoList");
            if (photoInfoList != null) {
                // type is null here, so Qiniu's put receives a null key.
                uploadFileToSevenCloudForFile(this, photoInfoList.get(upPostion).getPhotoPath(), null, callBack);
            }
        }
    }

    public void uploadPhotoToNet(String filePath) {
        // Results go through this service's own listener methods, which reply on the messenger
        // field rather than a captured target.
        uploadFileToSevenCloudForFile(this, filePath, null, this);
    }

    public void uploadFileToSevenCloudForFile(Context context, String filePath, String type, CallBackListener callBackListener) {
        File targetFile = new File(filePath);
        // The token request is made before the file is read, so every upload starts with one round
        // trip to the backend.
        getSDKToken(context, targetFile, type, callBackListener);

    }

    /**
     * 获取七牛云token
     */
    private void getSDKToken(final Context context, final File targetFile, final String name, final CallBackListener listener) {
        String url = HostManage.getBaseUrl(context) + "/kyapi/qinniu/getToken";
        NetworkTask.getInstance().OkHttpNoteApi(url, null, new StringCallback(context, url, null) {
            @Override
            public void _onError(Throwable e) {
                listener.onTokenFaild(e.getMessage());

            }

            @Override
            public void onResponse(String response) {

                // Expects a body like {"success":true,"data":{"token":"..."}}; a false success
                // flag and an empty token both end in onTokenFaild, and only a non-empty token
                // leads to the upload.
                JSONObject json = JSON.parseObject(new String(response));
                boolean success = json.getBoolean("success");
                if (success) {
                    String token = json.getJSONObject("data").getString("token");
                    if (TextUtils.isEmpty(token)) {
                        listener.onTokenFaild("token值为空");
                    } else {
                        // onTokenSuccess runs before the upload starts; both listeners in this
                        // class ignore it.
                        listener.onTokenSuccess(token, "");
                        uploadDataSevenNiu(targetFile, name, token, listener);
                    }
                } else {
                    listener.onTokenFaild("token返回失败");
                }

            }
        });
    }

    /**
     * 上传文件到七牛云-->不带七牛云空间中的命名文件夹
     * <p>
     * 1、文件
     * 2、文件名
     * 3、token
     */
    public void uploadDataSevenNiu(File targetFile, String filePathName, String token, CallBackListener listener) {

        //记录文件上传进度的文件夹，默认存放目录：指定一个可读写的目录
        FileRecorder recorder = null;
        try {
            // The recorder keeps chunked upload progress in FileUtil.FILE_DIR so an interrupted
            // upload can resume. If it cannot be created, the failure goes through onFailed and
            // the method returns.
            recorder = new FileRecorder(FileUtil.FILE_DIR);//文件保存的目录，不需要上传
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailed("断点记录目录创建失败");
            return;
        }

        //设置keyGenerator，唯一记录本次分片上传的进度
        KeyGenerator keyGenerator = new KeyGenerator() {
            // Example: key "k" and path "/a/b.jpg" give the record id "k_._gpj.b/a/".
            public String gen(String key, File file) {
                //String key是唯一值，这里使用 "唯一值_._反转的文件路径"
                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        };

        UploadManager uploadManager = new UploadManager(recorder, keyGenerator);

        // filePathName becomes the storage key; the callers in this class pass null.
        uploadManager.put(targetFile, filePathName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, org.json.JSONObject response) {

                // Success needs info.isOK(), a non-null response and a non-empty "key" in it; that
                // key is then appended to upLoadUrl and reported to onSuccess as the image path.
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    if (response != null) {
                        String imagePath = null;
                        String imageName = null;
                        try {
                            // A JSONException leaves imagePath null; the finally block still runs
                            // and chooses between success and failure.
                            imagePath = response.getString("key");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (!TextUtils.isEmpty(imagePath)) {
                                // imageName is not read from the response, so onSuccess receives
                                // an empty name.
                                if (TextUtils.isEmpty(imageName))
                                    imageName = "";
                                if (upLoadUrl == null) {
                                    upLoadUrl = new ArrayList<>();
                                }
                                upLoadUrl.add(imagePath);
                                listener.onSuccess(targetFile, imagePath, imageName);
                            } else {
                                // imageName is still null here, so this test is false and a
                                // response without a key ends in onFailed.
                                if (!TextUtils.isEmpty(imageName)) {
                                    if (TextUtils.isEmpty(imageName))
                                        imageName = "";
                                    if (upLoadUrl == null) {
                                        upLoadUrl = new ArrayList<>();
                                    }
                                    upLoadUrl.add(imagePath);
                                    listener.onSuccess(targetFile, imagePath, imageName);
                                } else {
                                    listener.onFailed("图片路径为空");
                                }
                            }
                        }
                    } else {
                        listener.onFailed("空数据返回");
                    }
                } else {
                    Log.i("qiniu", "Upload Fail");
                    // info.error carries the SDK's error text; the listeners in this class replace
                    // it with a fixed message.
                    listener.onFailed(info.error);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            public void progress(String key, double percent) {
                Log.i("qiniu", key + ": " + percent);
                listener.intProgress(key, percent);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return isCancelled;
            }
        }));


    }

    public void sendMsgWithContent(int typeValue, Object... msgStr) {
        // Relies on the messenger field having been set by onHandleIntent.
        sendMsgTo(messenger, typeValue, msgStr);
    }

    private void sendMsgTo(Messenger target, int typeValue, Object... msgStr) {
        Log.i("commonService", "typeValue：" + typeValue);
        Message msg = Message.obtain();
        msg.what = typeValue;
        // Only msgStr[0] is carried, as obj; so for what 2 the image name passed after the path is
        // dropped, and every caller must pass at least one argument.
        msg.obj = msgStr[0];
        if (typeValue == 2) {
            // A success message also carries the path as the "url" string in the data Bundle.
            Bundle bundle = new Bundle();
            bundle.putString("url", (String) msgStr[0]);
            msg.setData(bundle);
        }
        try {
            // A RemoteException is only logged, and stopSelf below still runs for the end-state
            // messages.
            target.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (typeValue == 3 || typeValue == 5 || typeValue == 2)//上传失败、token获取失败或上传成功后结束service服务
            stopSelf();
    }

    @Override
    public void intProgress(String key, double percent) {
        if (!isUploadCancel) {
            // The percent is wrapped in a one-element array so sendMsgWithContent sends it as obj.
            Object[] obj = new Object[1];
            obj[0] = percent;
            sendMsgWithContent(6, obj);
        }
    }

    @Override
    public void onTokenSuccess(String token, String result) {

    }

    @Override
    public void onSuccess(File src, String imagePath, String mImgPathName) {
        sendMsgWithContent(2, imagePath, mImgPathName);
    }

    @Override
    public void onFailed(String result) {
        Log.i("commonService", "图片上传失败回调：" + result);
        sendMsgWithContent(3, "上传失败,请稍后再试");
    }

    @Override
    public void onTokenFaild(String result) {
        sendMsgWithContent(5, "token获取失败");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("commonService", "onDestroy");
    }

    public boolean fileIsExists(String strFile) {
        // A missing file and any exception during the check both give false; new File(null) throws
        // NullPointerException, which is caught here.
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

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is used only through startService.
        return null;
    }

}
