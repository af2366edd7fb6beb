/*
 * Uploads a batch of photo or video files to Qiniu, fetching an upload token for each file, and
 * announces the outcome through broadcasts. onHandleIntent reads the file list, content type and
 * optional token path from the intent, then issues one asynchronous token request per file and
 * returns without waiting. Each token callback starts its own upload, and each completed upload
 * adds a PhotoInfo to a shared result list. The UPLOAD_IMG_SUCCESS broadcast carries that list and
 * is sent only when its size matches the input; any failure sends UPLOAD_IMG_ERROR and calls
 * stopSelf.
 */
package com.belrario.esf.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.esf.config.EsfURL;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;

public class UploadFileService extends IntentService {
    public static final String KEY_FILES = "KEY_FILES";
    public static final String TYPE_CONTENT = "TYPE_CONTENT";
    public static final String TOKEN_URL = "TOKEN_URL";

    /**
     * Input list taken from the intent, holding local paths and types.
     */
    ArrayList<PhotoInfo> fileList = new ArrayList<>();
    /**
     * Results added by upload callbacks in completion order, which may differ from input order.
     */
    ArrayList<PhotoInfo> upLoadList = new ArrayList<>();
    private Context context;
    /**
     * Overwritten from the intent with a default of 0, so an intent without TYPE_CONTENT takes the
     * non-image branch.
     */
    private int fileType = 1;
    /**
     * Optional path appended to the host for the token request; when it is empty, a default path
     * for the branch is used.
     */
    private String getTokenUr;

    public UploadFileService() {
        super("UploadFileService");
    }

    public UploadFileService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = this;
        fileList = (ArrayList) intent.getSerializableExtra(KEY_FILES);
        upLoadList = new ArrayList<>();
        // These final locals hold this intent's lists, so callbacks that finish later still count
        // against them even if a later intent reassigns the fields.
        final ArrayList<PhotoInfo> files = fileList;
        final ArrayList<PhotoInfo> uploaded = upLoadList;
        fileType = intent.getIntExtra(TYPE_CONTENT, 0);
        getTokenUr = intent.getStringExtra(TOKEN_URL);
        if (CommonUtils.isEmpty(fileList)) {
            // A null or empty list sends the error broadcast at once and uploads nothing.
            sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
            stopSelf();
        } else {
            if (fileType == 1) {
                for (int i = 0; i < fileList.size(); i++) {
                    final File file = new File(fileList.get(i).getPhotoUrl());
                    final int type = fileList.get(i).getType();
                    try {
                        // Waits 100 ms between token requests in this branch; the other branch
                        // issues them with no pause.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String url;
                    if (!TextUtils.isEmpty(getTokenUr)) {
                        url = EsfURL.getHost(context) + getTokenUr;
                    } else {
                        url = EsfURL.getHost(context) + "/jjrplus/dict/getUpTokenStrategy";
                    }
                    // getApi returns before the response arrives, so the loop issues every request
                    // and onHandleIntent can return while uploads are still running.
                    NetworkTask.getInstance().getApi(url, context, new StringCallback(context, url, null) {
                        @Override
                        public void _onError(Throwable e) {
                            // Each failing request sends its own error broadcast, so one batch can
                            // produce several; nothing here cancels the requests already issued.
                            sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
                            stopSelf();
                        }

                        @Override
                        public void onResponse(String response) {
                            JSONObject object = JSON.parseObject(new String(response));
                            if (object.getBoolean("success")) {
                                JSONObject data = object.getJSONObject("data");
                                String token = data.getString("token");
                                if (TextUtils.isEmpty(token)) {
                                    sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
                                    stopSelf();
                                    return;
                                }
                                UploadManager uploadManager = new UploadManager();
                                // The upload is given a null key; the name that was stored is read
                                // back from the response's key field.
                                uploadManager.put(file, null, token, new UpCompletionHandler() {
                                    public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                                        String resultKey = null;
                                        // resultKey is set before the sykey lookup, so a response
                                        // that has key but no sykey still counts as success; a
                                        // null response or a missing key leaves it null.
                                        try {
                                            resultKey = response.getString("key");
                                            response.getString("sykey");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (TextUtils.isEmpty(resultKey)) {
                                            sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
                                            stopSelf();
                                        } else {
                                            PhotoInfo photoInfo = new PhotoInfo(resultKey, type);
                                            // Image results also keep the local file path; the
                                            // other branch does not set it.
                                            photoInfo.setLoacPath(file.getPath());
                                            uploaded.add(photoInfo);
                                            // Example: with 3 files, the third successful
                                            // completion makes the sizes equal and sends the list.
                                            // If any upload fails, the count never reaches 3 and
                                            // no success broadcast is sent.
                                            if (uploaded.size() == files.size()) {
                                                Intent intent2 = new Intent("UPLOAD_IMG_SUCCESS");
                                                intent2.putExtra(KEY_FILES, uploaded);
                                                sendBroadcast(intent2);
                                                stopSelf();
                                            }
                                        }
                                    }
                                }, null);

                            } else {
                                sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
                                stopSelf();
                            }
                        }
                    });
                }
            } else {
                for (int i = 0; i < fileList.size(); i++) {
                    final File file = new File(fileList.get(i).getPhotoUrl());
                    final int type = fileList.get(i).getType();
                    String url;
                    if (!TextUtils.isEmpty(getTokenUr)) {
                        url = EsfURL.getHost(context) + getTokenUr;
                    } else {
                        url = EsfURL.getHost(context) + "/jjrplus/dict/getVideoUpTokenStrategy";
                    }
                    NetworkTask.getInstance().getApi(url, context, new StringCallback(context, url, null) {
                        @Override
                        public void _onError(Throwable e) {
                            sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
                            stopSelf();
                        }

                        @Override
                        public void onResponse(String response) {
                            JSONObject object = JSON.parseObject(new String(response));
                            if (object.getBoolean("success")) {
                                JSONObject tokenObject = object.getJSONObject("data");
                                String token;
                                // That token path returns its token under qnToken instead of
                                // token.
                                if (!TextUtils.isEmpty(getTokenUr) && "/fang-api/xq-comment/queryQnInfo".equals(getTokenUr)) {
                                    token = tokenObject.getString("qnToken");
                                } else {
                                    token = tokenObject.getString("token");
                                }
                                if (TextUtils.isEmpty(token)) {
                                    sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
                                    stopSelf();
                                    return;
                                }
                                UploadManager uploadManager = new UploadManager();
                                uploadManager.put(file, null, token, new UpCompletionHandler() {
                                    public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                                        String resultKey = null;
                                        try {
                                            resultKey = response.getString("key");
                                            response.getString("sykey");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (TextUtils.isEmpty(resultKey)) {
                                            sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
                                            stopSelf();
                                        } else {
                                            // No local path is recorded for results in this
                                            // branch.
                                            PhotoInfo photoInfo = new PhotoInfo(resultKey, type);
                                            uploaded.add(photoInfo);
                                            if (uploaded.size() == files.size()) {
                                                Intent intent2 = new Intent("UPLOAD_IMG_SUCCESS");
                                                intent2.putExtra(KEY_FILES, uploaded);
                                                sendBroadcast(intent2);
                                                stopSelf();
                                            }
                                        }
                                    }
                                }, null);
                            } else {
                                sendBroadcast(new Intent("UPLOAD_IMG_ERROR"));
                                stopSelf();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers start the service with an intent and listen for the
        // broadcasts.
        return null;
    }
}
