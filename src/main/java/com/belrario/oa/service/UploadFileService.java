/*
 * Uploads the photos listed in the KEY_FILES extra. Each photo is compressed with Luban, then a
 * separate upload token is requested, and the file is sent with the Qiniu UploadManager. Results
 * are gathered in a shared list; once its size reaches the input count, UPLOAD_IMG_SUCCESS is
 * broadcast with the list under KEY_FILES. Every failure path broadcasts UPLOAD_IMG_ERROR and
 * calls stopSelf. All of this finishes in callbacks after onHandleIntent has returned.
 */
package com.belrario.oa.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.luban.Luban;
import com.belrario.luban.OnCompressListener;
import com.belrario.oa.esf.entity.PhotoType;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;

public class UploadFileService extends IntentService {
    /**
     * The same key is used for the input extra and for the result extra of the success broadcast.
     */
    public static final String KEY_FILES = "KEY_FILES";
    private Context context;
    ArrayList<PhotoType> fileList = new ArrayList<>();
    ArrayList<PhotoType> upLoadList = new ArrayList<>();

    public UploadFileService() {
        super("UploadFileService");
    }


    public UploadFileService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = this;
        // The extra must hold an ArrayList of PhotoType, or the cast fails.
        fileList = (ArrayList<PhotoType>) intent.getSerializableExtra(KEY_FILES);
        upLoadList = new ArrayList<>();
        // Final locals pin this intent's lists, so the callbacks compare against them even if a
        // later intent reassigns the fields.
        final ArrayList<PhotoType> files = fileList;
        final ArrayList<PhotoType> uploaded = upLoadList;
        // Both null and empty lists are treated as failure.
        if (CommonUtil.isEmpty(fileList)) {
            sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
            stopSelf();
        } else {
            for (int i = 0; i < fileList.size(); i++) {
                final File file = new File(fileList.get(i).getPhotoPath());
                //压缩后再上传
                final int fileType = fileList.get(i).getType();
                Luban.get(context).load(file).putGear(3).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final File f) {
                        // 获取上传凭证
                        String url=HostManage.getBaseUrl(context) + "/jjrplus/dict/getUpTokenStrategy";
                        NetworkTask.getInstance().getApi(url, context, new StringCallback(context,url,null) {
                            @Override
                            public void onResponse(String result) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                if (jsonObject.getBoolean("success")) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                    String token = jsonObject1.getString("token");
                                    if (TextUtils.isEmpty(token)) {
                                        sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
                                        stopSelf();
                                    } else {
                                        UploadManager uploadManager = new UploadManager();
                                        // No key is passed to put; the stored key is read from the
                                        // response instead.
                                        uploadManager.put(f, null, token, new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, ResponseInfo info, org.json.JSONObject res) {
                                                String key1 = null, sykey = null;
                                                try {
                                                    // If res is null or lacks "key", the exception is
                                                    // caught and key1 stays null, which takes the error
                                                    // branch below.
                                                    key1 = res.getString("key");
                                                    sykey = res.getString("sykey");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                if (StringUtil.isEmpty(key1)) {
                                                    sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
                                                    stopSelf();
                                                } else {
                                                    // Results are added in the order uploads complete,
                                                    // not input order. With three photos, success is
                                                    // broadcast when the third upload returns a key.
                                                    uploaded.add(new PhotoType(key1, sykey, fileType));
                                                    if (uploaded.size() == files.size()) {
                                                        Intent intent = new Intent("UPLOAD_IMG_SUCCESS");
                                                        intent.putExtra(KEY_FILES, uploaded);
                                                        sendBroadcast(intent);
                                                        stopSelf();
                                                    }
                                                }
                                            }
                                        }, null);
                                    }

                                } else {
                                    sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
                                    stopSelf();
                                }


                            }

                            @Override
                            public void _onError(Throwable e) {
                                sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
                                stopSelf();
                            }
                        });


                    }

                    @Override
                    public void onError(Throwable e) {
                        sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
                        stopSelf();
                    }
                }).launch();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
