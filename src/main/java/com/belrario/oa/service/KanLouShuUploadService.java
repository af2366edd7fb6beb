/*
 * Uploads a list of photos to Qiniu one at a time on the IntentService worker thread and reports
 * the outcome to the caller through a Messenger. onHandleIntent reads the Messenger and the photo
 * list, then starts each upload through getQiniuToken, which fetches an upload token from the
 * server and puts the file with Qiniu's UploadManager. The completion callback rewrites the
 * current PhotoInfo with the uploaded URL, appends the returned key to a comma list and clears
 * isLoading, which lets the loop start the next photo. The first error sets isFailed and sends
 * UPLOAD_IMG_ERROR, ending the loop. Once every photo is done, UPLOAD_IMG_SUCCESS carries the
 * comma list.
 */
package com.belrario.oa.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.inspection.entity.QiNiuTokenBean;
import com.belrario.buildingcircle.constant.BuildingCircleConstant;
import com.belrario.buildingcircle.utils.ImageUtils;
import com.belrario.buildingcircle.utils.PictureUtils;
import com.belrario.utils.StringUtils;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.JLog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 看楼数图片上传七牛
 */
public class KanLouShuUploadService extends IntentService {
    /**
     * Extra key under which the caller passes the Messenger that receives the success and error
     * messages.
     */
    public static final String KEY_MESSAGER = "KEY_MESSAGER";
    /**
     * Extra key for the serializable List of PhotoInfo; its value differs from the constant's
     * name, so callers must use the constant.
     */
    public static final String KEY_PHOTOS = "KEY_FILES";
    /**
     * For the success message, obj is the comma list of keys; for the error message, obj is the
     * error text.
     */
    public static final int UPLOAD_IMG_SUCCESS = 666;
    public static final int UPLOAD_IMG_ERROR = 999;
    private final String TAG = this.getClass().getName();
    /**
     * Keys returned by Qiniu, joined with commas in upload order: "k1" after the first photo, then
     * "k1,k2" after the second.
     */
    private String upLoadList = "";
    /**
     * Set by the worker loop when an upload starts and cleared by the Qiniu callback on success.
     * It is volatile so the polling worker thread sees the callback's write.
     */
    private volatile boolean isLoading = false;
    /**
     * Set by sendErrorMsg; once it is true, the outer loop in onHandleIntent starts no further
     * uploads.
     */
    private volatile boolean isFailed = false;
    private int upCount = 0;
    private String path;
    /**
     * The photo being uploaded now. The completion callback writes its new paths through this
     * field, which matches the right photo only because one upload runs at a time.
     */
    private PhotoInfo photoInfoBean;
    private List<PhotoInfo> fileList;
    private Messenger messenger;

    public KanLouShuUploadService() {
        // IntentService uses this name for its worker thread.
        super("BcUploadPhotosService");
    }

    public KanLouShuUploadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        messenger = (Messenger) intent.getExtras().get(KEY_MESSAGER);
        fileList = (List<PhotoInfo>) intent.getSerializableExtra(KEY_PHOTOS);
        int i = 0;
        upCount = 0;
        upLoadList = "";
        // An empty or missing list is reported as an error before any network work starts.
        if (CommonUtils.isEmpty(fileList)) {
            sendErrorMsg("请选择图片");
            return;
        }
        int size = fileList.size();
        // 逐张上传，上一张完成后才开始下一张
        while (i < size && !isFailed) {
            // With three photos: the inner loop runs once, sets isLoading, requests photo 0 and
            // moves i to 1. The outer loop then polls until the callback clears isLoading, photo 1
            // starts, and so on until i reaches 3.
            while (!isLoading) {
                isLoading = true;
                photoInfoBean = fileList.get(i);
                getQiniuToken(new File(photoInfoBean.getPhotoPath()));
                i++;
            }
        }
    }

    /**
     * 获取七牛token
     */
    public void getQiniuToken(File file) {
        Map<String, String> params = new HashMap<>();
        String httpUrl = BuildingCircleConstant.getCommonURL(getApplicationContext(), "/jjrplus/dict/getUpTokenStrategy");
        NetworkTask.getInstance().OkHttpNoteApi(httpUrl, params, new FastJsonCallback(this, httpUrl, params) {
            @Override
            public void _onError(String errorMsg) {
                sendErrorMsg("token获取失败:" + errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    QiNiuTokenBean.Token qiniuTokenBean = JSONObject.parseObject(response.getData(), QiNiuTokenBean.Token.class);
                    String upToken = qiniuTokenBean == null ? null : qiniuTokenBean.token;
                    // A reply that parses to null, or one that carries an empty token, is reported
                    // as a failure and nothing is uploaded.
                    if (TextUtils.isEmpty(upToken)) {
                        JLog.i("getQiniuToken", "失败");
                        sendErrorMsg("token获取失败失败,返回为null");
                        return;
                    }
                    String key = null;
                    FileRecorder fileRecorder;
                    try {
                        // The recorder keeps resumable-upload progress in FileUtil.FILE_DIR; if it
                        // cannot be created, the upload is abandoned with an error.
                        fileRecorder = new FileRecorder(FileUtil.FILE_DIR);
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendErrorMsg("图片上传失败:断点记录" + e.getMessage());
                        return;
                    }

                    KeyGenerator keyGen = new KeyGenerator() {
                        @Override
                        public String gen(String key, File file) {
                            // The record key joins the upload key and the reversed absolute path
                            // with "_._", giving each local file its own progress record. For
                            // example, "/a/b.jpg" with a null key gives "null_._gpj.b/a/".
                            return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                        }
                    };
                    UploadManager uploadManager = new UploadManager(fileRecorder, keyGen);
                    // The key passed in is null, so the stored name is not chosen here; it is read
                    // back from the "key" field of the response.
                    uploadManager.put(file, key, upToken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo responseInfo, org.json.JSONObject jsonObject) {
                            try {
                                JLog.i("responseInfo=" + responseInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Wrapped in try because jsonObject may be null at this point.
                                JLog.i("jsonObject=" + jsonObject.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String url = null;
                            if (jsonObject != null) {
                                try {
                                    url = jsonObject.getString("key");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // An empty key counts as a failed upload. isLoading stays set, so the
                            // loop ends through isFailed, which sendErrorMsg sets.
                            if (StringUtils.isEmpty(url)) {
                                sendErrorMsg("图片上传失败:七牛返回路径为空" + "responseInfo="
                                        + responseInfo.toString() + "==jsonObject=" + (jsonObject == null ? "null" : jsonObject.toString()));
                            } else {
                                photoInfoBean.setPhotoPath(ImageUtils.getImageUrl(url));
                                // photoPath becomes the image URL for the key, and hostUrl appends
                                // the suffix returned by ImageUtils.getImageConfig.
                                photoInfoBean.setHostUrl(ImageUtils.getImageUrl(url) + ImageUtils.getImageConfig(getApplicationContext()));
                                if (TextUtils.isEmpty(upLoadList)) {
                                    upLoadList = url;
                                } else {
                                    upLoadList = upLoadList + "," + url;
                                }
                                // Clearing the flag here lets onHandleIntent start the next photo.
                                isLoading = false;
                                try {
                                    PictureUtils.deleteTempFile(path);
                                } catch (Exception e) {
                                }
                                upCount++;
                                // Success is sent only when the number of finished uploads equals
                                // the list size.
                                if (upCount == fileList.size()) {// 所有的图片上传完成
                                    sendUploadSuccess();
                                }
                            }
                        }
                    }, null);
                } else {
                    sendErrorMsg(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 发送图片上传成功
     */
    private void sendUploadSuccess() {
        Message msg = new Message();
        msg.what = UPLOAD_IMG_SUCCESS;
        msg.obj = upLoadList;
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        stopSelf();
    }

    /**
     * 七牛图片上传失败
     */
    private void sendErrorMsg(String errorMsg) {
        // Set before the message is sent so the loop stops starting uploads. Failures from the
        // token request, the recorder and the upload itself all end here.
        isFailed = true;
        Message msg = new Message();
        msg.what = UPLOAD_IMG_ERROR;
        msg.obj = errorMsg;
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        stopSelf();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
