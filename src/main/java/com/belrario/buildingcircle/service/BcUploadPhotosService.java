/*
 * Runs as an IntentService that uploads a list of photos to Qiniu one at a time and reports the
 * outcome to the caller through a Messenger. onHandleIntent scales each photo into a shared
 * temporary JPEG. getQiniuToken then fetches an upload token and hands the file to UploadManager.
 * The completion handler records the resulting URLs and reopens the gate for the next photo. The
 * current photo, the temp path, upLoadList and the isLoading/isFailed flags are shared between the
 * worker thread and the callbacks, and either sendUploadSuccess or sendErrorMsg ends the run and
 * stops the service.
 */
package com.belrario.buildingcircle.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.PhotoInfoBean;
import com.belrario.inspection.entity.QiNiuTokenBean;
import com.belrario.buildingcircle.constant.BuildingCircleConstant;
import com.belrario.buildingcircle.utils.CacheUtil;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BcUploadPhotosService extends IntentService {
    private final String TAG = getClass().getName();
    /**
     * These are the intent extra keys: KEY_PHOTOS holds a serializable List of PhotoInfoBean, and
     * KEY_MESSAGER holds the reply Messenger.
     */
    public static final String KEY_PHOTOS = "KEY_FILES";
    public static final String KEY_MESSAGER = "KEY_MESSAGER";
    /**
     * These are the Message.what codes. On success obj is the uploaded list; on error obj is the
     * message String.
     */
    public static final int UPLOAD_IMG_SUCCESS = 666;
    public static final int UPLOAD_IMG_ERROR = 999;

    private Messenger messenger;
    private List<PhotoInfoBean> fileList;//图片列表

    /**
     * Holds the photos finished so far. Success is reported when its size reaches the size of
     * fileList.
     */
    private List<PhotoInfoBean> upLoadList=new ArrayList<>();
    private PhotoInfoBean photoInfoBean;
    private String path;
    /**
     * isFailed stops the upload loop after any error. Both flags are changed by the network
     * callbacks as well as by the worker thread.
     */
    private volatile boolean isLoading=false;
    private volatile boolean isFailed=false;

    public BcUploadPhotosService() {
        super("BcUploadPhotosService");
    }

    public BcUploadPhotosService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both extras are read without null checks, so the caller has to supply both the Messenger
        // and the photo list.
        messenger = (Messenger) intent.getExtras().get(KEY_MESSAGER);
        fileList = (List<PhotoInfoBean>) intent.getSerializableExtra(KEY_PHOTOS);
        upLoadList = new ArrayList<>();
        if(CommonUtils.isEmpty(fileList)){
            sendErrorMsg("请选择图片");
        }else{
            int i = 0;
            int size = fileList.size();
            // 逐张上传，等待上一张上传完成后再处理下一张
            while (i < size && !isFailed){
                // isLoading works as a gate. It is set here and cleared only in the upload
                // completion handler on the main thread (hence volatile), so the outer loop spins
                // until the previous photo finishes before the next one is read.
                while (!isLoading){
                    isLoading=true;
                    // The photo is kept in a field because the completion handler updates this
                    // same bean later.
                    photoInfoBean=fileList.get(i);
                    try {
                        // The width and height recorded come from the scaled bitmap, so they
                        // describe the uploaded file rather than the source.
                        Bitmap bitmap = PictureUtils.getSmallBitmap(photoInfoBean.getUrl(), 1280, 720);
                        // Every photo reuses the same icon.jpg path, which is one reason uploads
                        // must not overlap.
                        path = CacheUtil.getSDPath(getApplicationContext()) + "/icon.jpg";
                        PictureUtils.saveBitmap(bitmap,path);
                        photoInfoBean.setWidth(bitmap.getWidth());
                        photoInfoBean.setHeight(bitmap.getHeight());
                        File saveFile = new File(path);
                        getQiniuToken(saveFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // sendErrorMsg sets isFailed while isLoading stays true. After i is
                        // incremented, both loops therefore exit.
                        sendErrorMsg(getApplicationContext().getString(R.string.str_upload_img_error));
                    }
                    // Once the last photo is handed off, i equals size and the loops end without
                    // waiting for that upload. Success is then reported from the completion
                    // handler instead.
                    i++;
                }

            }
        }
    }

    public void getQiniuToken(final File saveFile) {
        Map<String, String> params = new HashMap<>();
        // Requests the same path as GETUPTOKENSTRATEGY, and the request carries no parameters.
        String METHOD_CODE_QINIU_TOKEN= BuildingCircleConstant.getCommonURL(getApplicationContext(), BuildingCircleConstant.METHOD_CODE_QINIU_TOKEN);
        NetworkTask.getInstance().OkHttpNoteApi(METHOD_CODE_QINIU_TOKEN, params, new FastJsonCallback(getApplicationContext(), METHOD_CODE_QINIU_TOKEN, params) {
            @Override
            public void _onError(String errorMsg) {
                sendErrorMsg(errorMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if(httpRes.isSuccess()){
                    // A failed response, a missing token or an empty token string each end the
                    // batch with the generic upload error.
                    QiNiuTokenBean.Token  token= JSONObject.parseObject(httpRes.getData(),QiNiuTokenBean.Token.class);
                    if(token == null || TextUtils.isEmpty(token.token)){
                        JLog.i("getQiniuToken","失败");
                        sendErrorMsg(getApplicationContext().getString(R.string.str_upload_img_error));
                        return;
                    }

                    FileRecorder fileRecorder = null;
                    try {
                        // The recorder keeps resumable-upload progress under FileUtil.FILE_DIR. If
                        // the recorder can't be created, the batch fails.
                        fileRecorder = new FileRecorder(FileUtil.FILE_DIR);
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendErrorMsg(getApplicationContext().getString(R.string.str_upload_img_error));
                        return;
                    }
                    KeyGenerator keyGen = new KeyGenerator() {
                        public String gen(String key, File file) {
                            // The record name is the upload key, then "_._", then the reversed
                            // absolute path. For key k and /a/icon.jpg this gives k_._gpj.noci/a/.
                            return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                        }
                    };
                    UploadManager uploadManager = new UploadManager(fileRecorder, keyGen);
                    // Passing a null key leaves the stored name to the server side, and that name
                    // is read back from the response below.
                    uploadManager.put(saveFile, null, token.token, new UpCompletionHandler() {
                        public void complete(String key, ResponseInfo info, org.json.JSONObject res) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                            try{
                                JLog.i("responseInfo=" + info);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                JLog.i("jsonObject=" + res.toString());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // imgKey stays null when res is null or has no usable key, and that
                            // case is treated as a failed upload.
                            String imgKey = null;
                            try {
                                if (res != null) {
                                    imgKey = res.getString("key");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (StringUtils.isEmpty(imgKey)) {
                                sendErrorMsg(getApplicationContext().getString(R.string.str_upload_img_error));
                                return;
                            }
                            photoInfoBean.setUrl(ImageUtils.getImageUrl(imgKey));
                            // The thumbnail URL is the full image URL with the config suffix from
                            // ImageUtils appended.
                            photoInfoBean.setThumbUrl( ImageUtils.getImageUrl(imgKey)+ImageUtils.getImageConfig(getApplicationContext()));
                            upLoadList.add(photoInfoBean);
                            try {
                                PictureUtils.deleteTempFile(path);
                            }catch (Exception e){

                            }
                            // Clearing the gate lets the worker loop read the next photo. This
                            // happens only after the bean has been added to upLoadList.
                            isLoading=false;
                            // Example: with three photos, the third completion makes both sizes 3
                            // and sends the success message.
                            if(upLoadList.size()==fileList.size()){
                                sendUploadSuccess();
                            }
                        }
                    }, null);

                }else{
                    sendErrorMsg(getApplicationContext().getString(R.string.str_upload_img_error));
                }

            }
        });
    }

    private void sendUploadSuccess() {
        Message message = new Message();
        message.what = UPLOAD_IMG_SUCCESS;
        message.obj = upLoadList;
        try {
            // A RemoteException is only logged, and the service stops either way.
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        stopSelf();
    }

    private void sendErrorMsg(String errorMsg) {
        // The flag is set before sending so that the worker loop stops taking new photos.
        isFailed = true;
        Message message = new Message();
        message.what = UPLOAD_IMG_ERROR;
        message.obj = errorMsg;
        try {
            messenger.send(message);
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
