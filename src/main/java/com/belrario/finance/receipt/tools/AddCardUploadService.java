/*
 * Runs the same upload flow as AddBankUploadService but answers with its own message codes.
 * onHandleIntent reads the Messenger and the PhotoInfo list, compresses each photo into one reused
 * temp JPEG and calls getQiniuToken. getQiniuToken fetches a token and uploads the file through
 * UploadManager. The completion callback stores the URL, adds it to upLoadList and clears
 * isLoading so the next photo can start. Success is sent once upCount reaches the list size, and
 * any error sets uploadFailed through sendErrorMsg and stops the loop.
 */
package com.belrario.finance.receipt.tools;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.entity.HttpRes;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.JLog;
import com.belrario.buildingcircle.utils.CacheUtil;
import com.belrario.buildingcircle.utils.PictureUtils;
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

public class AddCardUploadService extends IntentService {

    /**
     * 网络监听 handler
     */
    public final static String KEY_MESSAGER = "KEY_MESSAGER";
    /**
     * 待上传图片列表
     */
    public final static String KEY_PHOTOS = "KEY_FILES";

    /**
     * Replies carry these in msg.what, with the URL list or the error text in msg.obj. They differ
     * from AddBankUploadService's codes, although both services read the same extra keys.
     */
    public final static int UPLOAD_IMG_SUCCESS = 666;
    public final static int UPLOAD_IMG_ERROR = 999;

    private final String TAG = getClass().getName();

    private Messenger messenger;

    /**
     * One path is shared by every photo, so the next compression may only run after the current
     * upload has finished; the isLoading handshake enforces that.
     */
    private String path;
    private String qiniuPath;
    /**
     * Set when a photo starts and updated with its uploaded URL by the completion callback.
     */
    private PhotoInfo photoInfoBean;

    private List<PhotoInfo> fileList;
    /**
     * Grows as "u1", then "u1,u2", and so on; the whole string is the success payload.
     */
    private String upLoadList = "";

    public AddCardUploadService() {
        super("BcUploadPhotosService");
    }
    public AddCardUploadService(String name) {
        super(name);
    }

    /**
     * Written by the upload callbacks and read by the polling loop, hence volatile; true means a
     * photo is still in flight.
     */
    private volatile boolean isLoading = false;
    private int upCount = 0;
    /**
     * Once set by sendErrorMsg, the loop condition stops any further photo from starting.
     */
    private volatile boolean uploadFailed = false;
    @Override
    protected void onHandleIntent(Intent intent) {
        messenger = (Messenger) (intent.getExtras().get(KEY_MESSAGER));// 获取传回的msg
        fileList = (List<PhotoInfo>) intent.getSerializableExtra(KEY_PHOTOS);
        // Reset per intent because the same service instance holds the state between batches.
        upCount = 0;
        upLoadList = "";
        uploadFailed = false;
        // An empty list fails right away with a "select a picture" message and uploads nothing.
        if (CommonUtils.isEmpty(fileList)){
            sendErrorMsg("请选择图片");
        } else{
            int flSize = fileList.size();
            // No increment in the for header: the loop busy-waits while isLoading is true and
            // moves on only after a callback clears it, or exits when uploadFailed is set.
            for (int i=0;i<flSize && !uploadFailed;){
                if (!isLoading){
                    isLoading = true;
                    photoInfoBean = fileList.get(i);

                    // Moved past the current photo before compressing it, so an exception cannot
                    // make the loop pick the same photo again.
                    i++;
                    try{
                        //压缩生成一张临时图片, app需申请 android.permission.WRITE_EXTERNAL_STORAGE
                        Bitmap map = PictureUtils.getSmallBitmap(photoInfoBean.getPhotoPath(), 1280, 720);
                        path = CacheUtil.getSDPath(getApplicationContext()) + "/icon.jpg";
                        PictureUtils.saveBitmap(map, path);
                        photoInfoBean.setWidth(map.getWidth());
                        photoInfoBean.setHeight(map.getHeight());
                        File qiniuFile = new File(path);
                        // Only starts the token request; the actual upload and the isLoading reset
                        // happen later in the callbacks.
                        getQiniuToken(qiniuFile);
                    }catch (Exception e){
                        e.printStackTrace();
                        sendErrorMsg("证件上传失败，请重试");
                    }
                }
            }
        }
    }

    /**
     * Sends the worker id as JSON text in msgBody; on a non-empty token it uploads file, and on
     * any failure it reports through sendErrorMsg.
     */
    public void getQiniuToken(final File file){
        Map<String,Object> bodyParam = new HashMap<>();
        bodyParam.put("msgBody","{\"workerId\":\""+ UserPreferenceUtils.getInstance(this).getWorkerId()+"\"}");
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url
                , "40012"
                , "70046"
                , "3"
                , bodyParam
                , new JJSOAFastJsonCallback(this, url, bodyParam){
                    @Override
                    public void _onError(Throwable e) {
                        //网络请求错误
                        sendErrorMsg("证件上传失败，请重试");
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()){
                            // "data" inside the response holds JSON text, so it is parsed a second
                            // time to read token7niu and qiniuPath.
                            JSONObject jsonObjectFast = JSON.parseObject(response.getData());
                            JSONObject object = JSON.parseObject(jsonObjectFast.getString("data"));
                            String token = object.getString("token7niu");
                            qiniuPath = object.getString("qiniuPath");
                            if(!TextUtils.isEmpty(token)){
                                FileRecorder fileRecorder = null;
                                try {
                                    // Failing to create the progress recorder ends the batch
                                    // before any upload is attempted.
                                    fileRecorder = new FileRecorder(FileUtil.FILE_DIR);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    sendErrorMsg("证件上传失败，请重试");
                                    return;
                                }
                                // Recorder key format: key, then "_._", then the file's absolute
                                // path reversed, e.g. "/a/icon.jpg" gives the suffix
                                // "gpj.noci/a/".
                                KeyGenerator keyGen = new KeyGenerator(){
                                    public String gen(String key, File file){
                                        return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                                    }
                                };
                                UploadManager uploadManager = new UploadManager(fileRecorder, keyGen);
                                // The upload key is null here; the callback takes the stored name
                                // from the response's "key" field.
                                uploadManager.put(file, null, token, new UpCompletionHandler() {
                                    public void complete(String s, ResponseInfo responseInfo, org.json.JSONObject jsonObject) {
                                        try {
                                            JLog.i("responseInfo="+responseInfo);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            JLog.i("jsonObject="+jsonObject.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        String key = null;
                                        if (jsonObject != null) {
                                            try {
                                                key = jsonObject.getString("key");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if(TextUtils.isEmpty(key)){
                                            sendErrorMsg("证件上传失败，请重试");
                                        }else {
                                            if (TextUtils.isEmpty(qiniuPath)){
                                                qiniuPath = "https://imgcloud.example/";
                                            }
                                            // The URL is prefix plus key, so prefix "P/" with key
                                            // "k1" gives "P/k1"; upLoadList keeps this raw form
                                            // and the photo gets the ImageUtils.getImageUrl form.
                                            String url = qiniuPath+key;
                                            photoInfoBean.setPhotoPath(ImageUtils.getImageUrl(url));
                                            photoInfoBean.setHostUrl(ImageUtils.getImageUrl(url));
                                            if (TextUtils.isEmpty(upLoadList)){
                                                upLoadList = url;
                                            }else {
                                                upLoadList = upLoadList+","+url;
                                            }

                                            // Cleared after cleanup so the loop can start the
                                            // next photo.
                                            try{
                                                PictureUtils.deleteTempFile(path);
                                            }catch (Exception e){

                                            }
                                            isLoading = false;

                                            // Success is reported only when this count equals
                                            // fileList.size(), i.e. after every photo has
                                            // uploaded.
                                            upCount++;
                                            //全部上传完成后回调
                                            if (upCount == fileList.size()){
                                                sendUploadSuccess();
                                            }
                                        }
                                    }
                                }, null);
                            }else {
                                JLog.i("getQiniuToken","失败");
                                sendErrorMsg("证件上传失败，请重试");
                            }
                        }else {
                            //请求失败
                            sendErrorMsg("证件上传失败，请重试");
                        }
                    }
                });
    }

    /**
     * Reports the joined URLs and calls stopSelf; a failed send is only printed.
     */
    private void sendUploadSuccess(){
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
     * Despite its name, path is the message text shown to the caller. Setting uploadFailed ends
     * the loop, and clearing isLoading releases the busy-wait.
     */
    private void sendErrorMsg(String path){
        uploadFailed = true;
        isLoading = false;
        Message msg = new Message();
        msg.what = UPLOAD_IMG_ERROR;
        msg.obj = path;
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
