/*
 * Sends a local file to one of three destinations and reports progress, the resulting path and any
 * failure through a CallBackListener. The Qiniu route may compress a picture first (Luban when
 * compressMode is 1, BitmapUtils.compressPic otherwise), fetches an upload token from a server,
 * calls onTokenSuccess, then hands file, key and token to an uploadDataSevenNiu overload. The
 * company-server route posts the file as multipart form data through OkHttp and reads the stored
 * path from the JSON reply. The video route fetches temporary credentials, builds a dated cosPath
 * and starts a TxUploadManager, kept in a list so callers can pause, resume or cancel it by
 * position. A volatile isCancelled flag, set through setCancelled, is polled by every Qiniu upload
 * this instance starts.
 */
package com.belrario.widget.commonUpload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseApplication;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.entity.UpLoadImge;
import com.belrario.luban.Luban;
import com.belrario.luban.OnCompressListener;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tx.utils.TxUploadManager;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.PinYinUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.widget.commonUpload.config.Config;
import com.belrario.widget.commonUpload.entity.TokenEntity;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.belrario.widget.commonUpload.listener.CallBackListener;
import com.belrario.widget.commonUpload.progress.ProgressRequestBody;
import com.belrario.widget.commonUpload.progress.UIProgressRequestListener;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

/***
 * 上传工具类
 * <p>
 * 使用步骤
 * 1.调取上传图片方法，传入图片 listener返回上传msg，
 * 2.CallBackListener 各方法依次调取
 */

public class UploadCommonUtil {
    //标识取消和没有取消
    private volatile boolean isCancelled = false;
    /**
     * Holds each TxUploadManager in the order uploadTx started them, so index 0 is the first video
     * upload of this instance and pauseTxUpload, cancelTxUpload and resumeTxUpload address entries
     * by that position. Nothing in this class removes an entry, so a position keeps pointing at
     * the same manager for the object's lifetime.
     */
    private List<TxUploadManager> txUploadManagerList = new ArrayList<>();


    /**
     * 7牛开放云上传
     *
     * @param uploadFile   上传的文件信息
     * @param name         上传的key
     * @param listener     回调监听
     * @param compressMode 压缩方式（1 使用Luban压缩，其他使用BitmapUtils压缩），仅对图片类型生效
     */
    public void uploadFileToSevenCloudForFile(final Context mContext, final UploadFile uploadFile, final String name, final CallBackListener listener, final int compressMode) {
        // targetFile is the original file; it is what goes up when the type isn't a picture, when
        // the BitmapUtils branch is taken, or when Luban reports an error.
        final File targetFile = new File(uploadFile.getFilePath());
        // postUrl doubles as the token endpoint; when it is empty the token methods fall back to
        // the base URL plus /jjrplus/dict/getUpTokenStrategy.
        final String tokenUrl = uploadFile.getPostUrl();
        // Only fileType 1 is compressed; every other type goes straight to the token request with
        // the original file.
        if (uploadFile.getFileType() == 1) {
            // With Luban the token request is started from the compression callbacks, not from
            // this method's body, so nothing after launch() waits for it.
            if (compressMode == 1) {
                Luban.get(mContext)
                        .load(targetFile)
                        .putGear(3)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            //压缩成功后调用
                            public void onSuccess(File file) {
                                // isOa picks the token protocol: getSDKTokenOA sends service and
                                // method codes through the OA API, while getSDKToken uses a plain
                                // GET or POST and can read custom JSON field names from
                                // uploadFile.
                                if (uploadFile.isOa()) {
                                    getSDKTokenOA(mContext, file, name, listener, tokenUrl, uploadFile.getTokenServiceCode(), uploadFile.getTokenMethodCode(), uploadFile.getTokenApiVersion(), uploadFile.isTwoData());
                                } else {
                                    // The File Luban returns is the one uploaded and later passed
                                    // to onSuccess, not targetFile.
                                    getSDKToken(mContext, uploadFile, file, name, listener, tokenUrl, uploadFile.isPost());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // When compression fails, the uncompressed original is still sent
                                // for a token and upload. The compression error is only logged, so
                                // the listener hears just the upload's own result.
                                if (uploadFile.isOa()) {
                                    getSDKTokenOA(mContext, targetFile, name, listener, tokenUrl, uploadFile.getTokenServiceCode(), uploadFile.getTokenMethodCode(), uploadFile.getTokenApiVersion(), uploadFile.isTwoData());
                                } else {
                                    getSDKToken(mContext, uploadFile, targetFile, name, listener, tokenUrl, uploadFile.isPost());
                                }
                                Log.e("qiniu", "压缩失败--" + e.getMessage());

                            }
                        }).launch();


            } else {
                // Calls compressPic once on the calling thread. The token request follows
                // whether or not the file reached the size limit.
                BitmapUtils.compressPic(mContext, targetFile.getAbsolutePath(), Config.MAX_PHOTO_SIZE);
                if (uploadFile.isOa()) {
                    getSDKTokenOA(mContext, targetFile, name, listener, tokenUrl, uploadFile.getTokenServiceCode(), uploadFile.getTokenMethodCode(), uploadFile.getTokenApiVersion(), uploadFile.isTwoData());
                } else {
                    getSDKToken(mContext, uploadFile, targetFile, name, listener, tokenUrl, uploadFile.isPost());
                }

            }
        } else {
            // Non-picture types take the same isOa choice, always with the original file.
            if (uploadFile.isOa()) {
                getSDKTokenOA(mContext, targetFile, name, listener, tokenUrl, uploadFile.getTokenServiceCode(), uploadFile.getTokenMethodCode(), uploadFile.getTokenApiVersion(), uploadFile.isTwoData());
            } else {
                getSDKToken(mContext, uploadFile, targetFile, name, listener, tokenUrl, uploadFile.isPost());
            }
        }
    }

    /**
     * 7牛开放云上传
     *
     * @param targetFile   上传的文件
     * @param name         上传的key
     * @param listener     回调监听
     * @param compressMode 压缩方式（1 使用Luban压缩，其他使用BitmapUtils压缩）
     */
    public void uploadFileToSevenCloud(final Context mContext, final File targetFile, final String name, final CallBackListener listener, final int compressMode) {
        // compressMode 1 compresses through Luban; any other value calls BitmapUtils.compressPic
        // on the original path with Config.MAX_PHOTO_SIZE before the token request.
        if (compressMode == 1) {
            Luban.get(mContext)
                    .load(targetFile)
                    .putGear(3)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        //压缩成功后调用
                        public void onSuccess(File file) {
                            // With a null UploadFile and null tokenUrl, getSDKToken uses the
                            // default token URL, the GET branch and the default field names token
                            // and domain, so onSuccess later carries the sykey value.
                            getSDKToken(mContext, null, file, name, listener, null, false);

                        }

                        @Override
                        public void onError(Throwable e) {
                            // As in uploadFileToSevenCloudForFile, the original file still goes up
                            // and the compression error is only logged.
                            getSDKToken(mContext, null, targetFile, name, listener, null, false);
                            Log.e("qiniu", "压缩失败--" + e.getMessage());

                        }
                    }).launch();


        } else {
            // Calls compressPic once, the same as in uploadFileToSevenCloudForFile.
            BitmapUtils.compressPic(mContext, targetFile.getAbsolutePath(), Config.MAX_PHOTO_SIZE);
            getSDKToken(mContext, null, targetFile, name, listener, null, false);

        }


    }

    /**
     * 图片上传公司服务器
     *
     * @param targetFile   上传的文件
     * @param listener     回调监听
     * @param compressMode 压缩方式（1 使用Luban压缩，其他使用BitmapUtils压缩）
     */
    public void uploadFileToCompanyServer(final Context mContext, final File targetFile, final Map<String, String> params, final CallBackListener listener, final int compressMode) {

        // Unlike the Qiniu routes, a Luban failure here stops the flow and is reported through
        // onFailed, so no request is sent.
        if (compressMode == 1) {
            Luban.get(mContext)
                    .load(targetFile)
                    .putGear(3)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        //压缩成功后调用
                        public void onSuccess(File file) {
                            // The multipart body is built from the File that Luban hands to this
                            // callback.
                            uploadDataServiceCom(mContext, file, params, listener);
                        }

                        @Override
                        public void onError(Throwable e) {
                            listener.onFailed("压缩失败--" + e.getMessage());

                        }
                    }).launch();


        } else {
            // The BitmapUtils branch posts targetFile itself once compressPic has returned.
            BitmapUtils.compressPic(mContext, targetFile.getAbsolutePath(), Config.MAX_PHOTO_SIZE);
            uploadDataServiceCom(mContext, targetFile, params, listener);
        }
    }

    /**
     * Posts targetFile and params as one multipart form to the base URL and reports the first
     * returned file path. The call goes through OkHttp's enqueue, so onFailed and onSuccess run on
     * OkHttp's callback thread, not the caller's; this method itself returns right after queuing.
     */
    public void uploadDataServiceCom(final Context context, final File targetFile, Map<String, String> params, final CallBackListener listener) {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null params map sends the file part alone; each entry becomes one text field named by
        // its key, sent before the file part.
        if (params != null) {
            Set<String> set = params.keySet();
            for (String key : set) {
                builder.addFormDataPart(key, params.get(key));
            }
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), targetFile);
        builder.addFormDataPart("files", targetFile.getName(), requestBody);
        // The headers carry the session token and worker id from RequestHeaderUtils plus fixed
        // serviceCode, version and appName values; tag(context) marks the call with the Context.
        Request request = new Request.Builder()
                .url(HostManage.getBaseUrl(context))
                .addHeader("token", RequestHeaderUtils.getToken(context))
                .addHeader("empNo", RequestHeaderUtils.getWorkerId(context))
                .addHeader("serviceCode", "40006")
                .addHeader("version", BaseApplication.VERSION)
                .addHeader("appName", "android-jjr")
                .post(new ProgressRequestBody(builder.build(), new UIProgressRequestListener() {
                    @Override
                    public void onUIRequestProgress(long bytesWrite, long contentLength, boolean done) {
                        Log.e("comServer", "bytesWrite:" + bytesWrite);
                        Log.e("comServer", "contentLength" + contentLength);
                        // Percent is integer math on longs: 512 bytes written of 2048 gives
                        // 512*100/2048 = 25, and that value, cast to int, goes to intProgress
                        // keyed by the file name.
                        long num = bytesWrite * 100 / contentLength;
                        Log.e("comServer", num + " % done ");
                        Log.e("comServer", "done:" + done);
                        listener.intProgress(targetFile.getName(), (int) num);
                    }

                })).tag(context).build();
        // A new client is built for each upload with a 5000 ms read timeout; connect and write
        // timeouts keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx reply is parsed; any other status closes the response and reports the
                // generic retry message.
                if (response.isSuccessful()) {
                    String responseString = response.body().string();
                    try {
                        // The reply is an envelope whose data field is itself a JSON array string,
                        // so it is parsed a second time into UpLoadImge items.
                        com.belrario.entity.Request request = JSON.parseObject(responseString, com.belrario.entity.Request.class);
                        String dataStr = request.getData();
                        List<UpLoadImge> helpCenters = JSON.parseArray(dataStr, UpLoadImge.class);
                        // An empty or missing array and any parse exception below produce the same
                        // message, so the listener can't tell them apart.
                        if (helpCenters == null || helpCenters.size() == 0) {
                            listener.onFailed("上传失败，请重新尝试");
                        } else {
                            // Only the first item's filePath is used; the third onSuccess argument
                            // is null on this route, while the Qiniu routes pass a sykey or a
                            // domain there.
                            String imgPath = helpCenters.get(0).getFilePath();
                            listener.onSuccess(targetFile, imgPath, null);
                        }
                    } catch (Exception e) {
                        listener.onFailed("上传失败，请重新尝试");
                    }
                } else {
                    response.close();
                    listener.onFailed("上传失败，请重新尝试");
                }
            }
        });

    }


    /**
     * 获取7牛token
     *
     * @param targetFile   上传文件
     * @param listener     回调结果
     * @param tokenUrl     获取token的地址，为空时使用默认地址
     * @param isPost       为true时使用OkHttpNoteApi请求，否则使用getApi请求
     */
    private void getSDKToken(final Context mContext, final UploadFile uploadFile, final File targetFile, final String name, final CallBackListener listener, String tokenUrl, boolean isPost) {
        // Default token endpoint on the current base host; a non-empty tokenUrl replaces the whole
        // URL, not just the path.
        String getUpTokenHostUrl = HostManage.getBaseUrl(mContext) + "/jjrplus/dict/getUpTokenStrategy";
        if (!TextUtils.isEmpty(tokenUrl)) {
            getUpTokenHostUrl = tokenUrl;
        }
        final String url = getUpTokenHostUrl;
        // isPost selects OkHttpNoteApi with no parameters, otherwise getApi; only the POST branch
        // also reads a qiniuDomain and can switch to the six-argument uploadDataSevenNiu.
        if (isPost) {
            NetworkTask.getInstance().OkHttpNoteApi(url, null, new StringCallback(mContext, url, null) {
                @Override
                public void _onError(Throwable e) {
                    listener.onTokenFaild(e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    // The reply must be an object with a boolean success and an object data;
                    // fields are read from data only when success is true.
                    String s = new String(response);
                    JSONObject obj = JSON.parseObject(s);
                    if (obj.getBoolean("success")) {
                        JSONObject jsonObject = obj.getJSONObject("data");
                        String token;
                        // When uploadFile sets getKeyToken, getDomain or getQiniuDomain, those
                        // strings name the data fields to read instead of token, domain and
                        // qiniuDomain: with data {"upToken":"t"} and getKeyToken() returning
                        // "upToken", token becomes "t".
                        if (uploadFile != null && !TextUtils.isEmpty(uploadFile.getKeyToken())) {
                            token = jsonObject.getString(uploadFile.getKeyToken());
                        } else {
                            token = jsonObject.getString("token");
                        }

                        String domain;
                        if (uploadFile != null && !TextUtils.isEmpty(uploadFile.getDomain())) {
                            domain = jsonObject.getString(uploadFile.getDomain());
                        } else {
                            domain = jsonObject.getString("domain");
                        }

                        String qiNiuDomain;
                        if (uploadFile != null && !TextUtils.isEmpty(uploadFile.getQiniuDomain())) {
                            qiNiuDomain = jsonObject.getString(uploadFile.getQiniuDomain());
                        } else {
                            qiNiuDomain = jsonObject.getString("qiniuDomain");
                        }
                        // An empty token ends the flow with onTokenFaild; otherwise onTokenSuccess
                        // fires first and the upload starts right after, so here the listener
                        // hears the token before any progress.
                        if (TextUtils.isEmpty(token)) {
                            listener.onTokenFaild("token值为空");
                        } else {
                            listener.onTokenSuccess(token, domain);
                            // A non-empty qiniuDomain is handed to the overload that reports it in
                            // onSuccess; without one, the five-argument overload reports the sykey
                            // value instead.
                            if (!TextUtils.isEmpty(qiNiuDomain)) {
                                uploadDataSevenNiu(mContext, targetFile, name, token, qiNiuDomain, listener);
                            } else {
                                uploadDataSevenNiu(mContext, targetFile, name, token, listener);
                            }
                        }
                    } else {
                        listener.onTokenFaild("token返回失败");
                    }
                }
            });
        } else {
            NetworkTask.getInstance().getApi(url, mContext, new StringCallback(mContext, url, null) {
                @Override
                public void _onError(Throwable e) {
                    listener.onTokenFaild(e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    // The GET branch reads only token and domain, so its upload always goes
                    // through the five-argument overload.
                    String s = new String(response);
                    JSONObject obj = JSON.parseObject(s);
                    if (obj.getBoolean("success")) {
                        JSONObject jsonObject = obj.getJSONObject("data");
                        String token = null;
                        if (uploadFile != null && !TextUtils.isEmpty(uploadFile.getKeyToken())) {
                            token = jsonObject.getString(uploadFile.getKeyToken());
                        } else {
                            token = jsonObject.getString("token");
                        }

                        String domain = null;
                        if (uploadFile != null && !TextUtils.isEmpty(uploadFile.getDomain())) {
                            domain = jsonObject.getString(uploadFile.getDomain());
                        } else {
                            domain = jsonObject.getString("domain");
                        }
                        if (TextUtils.isEmpty(token)) {
                            listener.onTokenFaild("token值为空");
                        } else {
                            listener.onTokenSuccess(token, domain);
                            uploadDataSevenNiu(mContext, targetFile, name, token, listener);
                        }
                    } else {
                        listener.onTokenFaild("token返回失败");
                    }
                }
            });
        }


    }

    /**
     * Requests the token through the OA API, sending tokenServiceCode and tokenMethodCode both as
     * call arguments and in the params map; tokenUrl is handled as in getSDKToken.
     */
    private void getSDKTokenOA(final Context mContext, final File targetFile, final String name, final CallBackListener listener, String tokenUrl, String tokenServiceCode, String tokenMethodCode, String tokenApiVersion, final boolean isTwoData) {
        String getUpTokenHostUrl = HostManage.getBaseUrl(mContext) + "/jjrplus/dict/getUpTokenStrategy";
        if (!TextUtils.isEmpty(tokenUrl)) {
            getUpTokenHostUrl = tokenUrl;
        }
        final String url = getUpTokenHostUrl;

        Map pragma = new HashMap<String, String>();
        // The "" + prefix turns a null code into the text "null" rather than storing a null map
        // value.
        pragma.put("serviceCode", "" + tokenServiceCode);
        pragma.put("methodCode", "" + tokenMethodCode);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, tokenServiceCode,
                tokenMethodCode, tokenApiVersion, pragma, new JJSOAFastJsonCallback(mContext, url, pragma) {
                    @Override
                    public void _onError(Throwable e) {
                        listener.onTokenFaild(e.getMessage());

                    }

                    @Override
                    public void onResponse(HttpRes res) {
                        if (res.isSuccess()) {

                            TokenEntity tokenEntity = null;
                            // isTwoData picks which RequestUtil parser turns res.getData() into a
                            // TokenEntity.
                            if (isTwoData) {
                                tokenEntity = RequestUtil.dateJson(res.getData(), TokenEntity.class);
                            } else {
                                tokenEntity = RequestUtil.dataJson(res.getData(), TokenEntity.class);
                            }

                            String token = tokenEntity.getToken();
                            if (TextUtils.isEmpty(token)) {
                                listener.onTokenFaild("token值为空");
                            } else {
                                // The domain reported to onTokenSuccess is the entity's qiniuPath,
                                // and this method always uploads through the five-argument
                                // overload.
                                listener.onTokenSuccess(token, tokenEntity.getQiniuPath());
                                uploadDataSevenNiu(mContext, targetFile, name, token, listener);
                            }
                        } else {
                            listener.onTokenFaild("token返回失败");
                        }
                    }
                });

    }

    /**
     * Public GET-only token fetch with no configurable field names: it reads data.token, reports
     * an empty domain to onTokenSuccess, then uploads through the five-argument overload.
     */
    public void getXqTokenOA(final Context mContext, final File targetFile, final String name, final CallBackListener listener, String tokenUrl) {
        String getUpTokenHostUrl = HostManage.getBaseUrl(mContext) + "/jjrplus/dict/getUpTokenStrategy";
        if (!TextUtils.isEmpty(tokenUrl)) {
            getUpTokenHostUrl = tokenUrl;
        }
        final String url = getUpTokenHostUrl;

        NetworkTask.getInstance().getApi(url, mContext, new StringCallback(mContext, url, null) {
            @Override
            public void _onError(Throwable e) {
                listener.onTokenFaild(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                String s = new String(response);

                JSONObject obj = JSON.parseObject(s);
                if (obj.getBoolean("success")) {
                    JSONObject jsonObject = obj.getJSONObject("data");
                    String token = null;
                    token = jsonObject.getString("token");
                    if (TextUtils.isEmpty(token)) {
                        listener.onTokenFaild("token值为空");
                    } else {
                        listener.onTokenSuccess(token, "");
                        uploadDataSevenNiu(mContext, targetFile, name, token, listener);
                    }
                } else {
                    listener.onTokenFaild("token返回失败");
                }
            }
        });

    }

    /**
     * 上传到7牛
     *
     * @param targetFile 文件
     * @param name       上传的key
     * @param token      上传的token
     * @param listener   回调结果
     */

    public void uploadDataSevenNiu(final Context context, final File targetFile, String name, final String token, final CallBackListener listener) {
        // The FileRecorder keeps resume records under FileUtil.FILE_DIR, so an interrupted upload
        // with the same record key can continue from its saved state instead of restarting.
        FileRecorder fileRecorder = null;
        try {
            //指定上传记录保存目录 避免重复上传
            fileRecorder = new FileRecorder(FileUtil.FILE_DIR);
        } catch (IOException e) {
            e.printStackTrace();
            // If the record directory can't be opened, the listener gets onFailed and the
            // method returns.
            listener.onFailed(e.getMessage());
            return;
        }
        // The remote key comes from name; the local file name only matters for the rename check
        // below.
        String fileName = targetFile.getName();
        //判断文件名是否含有中文 如果含有 对文件名进行处理 重命名后再上传
        if (isContainChinese(fileName)) {
            // Only the last path segment is renamed; if the rename fails, the original file is
            // uploaded.
            String newPath = new File(targetFile.getAbsoluteFile().getParentFile(), PinYinUtil.getPinYin(fileName)).getAbsolutePath();
            // After a successful rename the old targetFile path no longer exists; newFile is what
            // goes up and what onSuccess receives.
            File newFile = targetFile.renameTo(new File(newPath)) ? new File(newPath) : targetFile;
            // The media scanner broadcast asks the system to index newFile, which after a rename
            // is the new path; it is sent even when the rename failed.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(newFile));
            context.sendBroadcast(intent);
            //断点续传记录文件
            KeyGenerator keyGen = new KeyGenerator() {
                @Override
                public String gen(String s, File file) {
                    // The record key is the upload key, the separator _._ and the reversed
                    // absolute path: key a.jpg for /d/a.jpg gives a.jpg_._gpj.a/d/, so the same
                    // key from a different file gets its own record.
                    return s + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                }
            };

            UploadManager uploadManager = new UploadManager(fileRecorder, keyGen);
            //上传与回调监听
            uploadManager.put(newFile, name, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                    // An OK response must hold key; sykey is optional. org.json getString throws
                    // when a field is missing, so if key exists but sykey doesn't, path is already
                    // set when the catch runs and finally still reports success with an empty
                    // sykey; if key is missing, path stays null and onFailed follows.
                    if (info.isOK()) {
                        Log.i("qiniu", "Upload Success");
                        if (response != null) {
                            String path = null;
                            String syPath = null;
                            try {
                                path = response.getString("key");
                                syPath = response.getString("sykey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                if (!TextUtils.isEmpty(path)) {
                                    if (TextUtils.isEmpty(syPath)) {
                                        syPath = "";
                                    }
                                    //输出上传地址
                                    listener.onSuccess(newFile, path, syPath);
                                } else {
                                    listener.onFailed("图片路径为空");
                                }
                            }
                        } else {
                            // A null body after an OK status counts as a failure too.
                            listener.onFailed("空数据返回");
                        }
                    } else {
                        Log.i("qiniu", "Upload Fail");
                        // Any non-OK ResponseInfo, including one ended by the cancellation signal,
                        // reaches onFailed with info.error as the message.
                        listener.onFailed(info.error);
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                public void progress(String key, double percent) {
                    Log.i("qiniu", key + ": " + percent);
                    // percent is the SDK's double, passed on unchanged; the key here is the upload
                    // key, not a file name as on the company-server route.
                    listener.intProgress(key, percent);
                }
            }, new UpCancellationSignal() {
                // The SDK reads this at its checks, so setCancelled(true) stops this and every
                // other running Qiniu upload started by this instance.
                @Override
                public boolean isCancelled() {
                    //是否取消上传
                    return isCancelled;
                }
            }));

        } else {
            // Same flow without the rename: targetFile itself is uploaded and passed to onSuccess.
            KeyGenerator keyGen = new KeyGenerator() {
                @Override
                public String gen(String s, File file) {
                    return s + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                }
            };

            UploadManager uploadManager = new UploadManager(fileRecorder, keyGen);
            //上传与回调监听
            uploadManager.put(targetFile, name, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                    if (info.isOK()) {
                        Log.i("qiniu", "Upload Success");
                        if (response != null) {
                            String path = null;
                            String syPath = null;
                            try {
                                path = response.getString("key");
                                syPath = response.getString("sykey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                if (!TextUtils.isEmpty(path)) {
                                    if (TextUtils.isEmpty(syPath)) {
                                        syPath = "";
                                    }
                                    //输出上传地址
                                    listener.onSuccess(targetFile, path, syPath);
                                } else {
                                    listener.onFailed("图片路径为空");
                                }
                            }
                        } else {
                            listener.onFailed("空数据返回");
                        }
                    } else {
                        Log.i("qiniu", "Upload Fail");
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
                    //是否取消上传
                    return isCancelled;
                }
            }));


        }


    }

    /**
     * 上传到7牛
     *
     * @param targetFile  文件
     * @param name        上传的key
     * @param token       上传的token
     * @param qiniuDomain 上传成功后随结果返回的七牛域名
     * @param listener    回调结果
     */

    public void uploadDataSevenNiu(final Context context, final File targetFile, String name, final String token, final String qiniuDomain, final CallBackListener listener) {
        // This overload follows the five-argument one step for step; only the third onSuccess
        // argument differs, carrying the qiniuDomain taken from the token reply.
        FileRecorder fileRecorder = null;
        try {
            //指定上传记录保存目录 避免重复上传
            fileRecorder = new FileRecorder(FileUtil.FILE_DIR);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailed(e.getMessage());
            return;
        }
        String fileName = targetFile.getName();
        //判断文件名是否含有中文 如果含有 对文件名进行处理 重命名后再上传
        if (isContainChinese(fileName)) {
            String newPath = new File(targetFile.getAbsoluteFile().getParentFile(), PinYinUtil.getPinYin(fileName)).getAbsolutePath();
            File newFile = targetFile.renameTo(new File(newPath)) ? new File(newPath) : targetFile;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(newFile));
            context.sendBroadcast(intent);
            //断点续传记录文件
            KeyGenerator keyGen = new KeyGenerator() {
                @Override
                public String gen(String s, File file) {
                    return s + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                }
            };

            UploadManager uploadManager = new UploadManager(fileRecorder, keyGen);
            //上传与回调监听
            uploadManager.put(newFile, name, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                    if (info.isOK()) {
                        Log.i("qiniu", "Upload Success");
                        if (response != null) {
                            String path = null;
                            String syPath = null;
                            try {
                                path = response.getString("key");
                                syPath = response.getString("sykey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // path must still be non-empty for success, and the listener
                                // receives qiniuDomain as its third argument.
                                if (!TextUtils.isEmpty(path)) {
                                    if (TextUtils.isEmpty(syPath)) {
                                        syPath = "";
                                    }
                                    //输出上传地址
                                    listener.onSuccess(newFile, path, qiniuDomain);
                                } else {
                                    listener.onFailed("图片路径为空");
                                }
                            }
                        } else {
                            listener.onFailed("空数据返回");
                        }
                    } else {
                        Log.i("qiniu", "Upload Fail");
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
                    //是否取消上传
                    return isCancelled;
                }
            }));

        } else {
            KeyGenerator keyGen = new KeyGenerator() {
                @Override
                public String gen(String s, File file) {
                    return s + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                }
            };

            // Without the rename, targetFile is uploaded and passed to onSuccess.
            UploadManager uploadManager = new UploadManager(fileRecorder, keyGen);
            //上传与回调监听
            uploadManager.put(targetFile, name, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                    if (info.isOK()) {
                        Log.i("qiniu", "Upload Success");
                        if (response != null) {
                            String path = null;
                            String syPath = null;
                            try {
                                path = response.getString("key");
                                syPath = response.getString("sykey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                if (!TextUtils.isEmpty(path)) {
                                    if (TextUtils.isEmpty(syPath)) {
                                        syPath = "";
                                    }
                                    //输出上传地址
                                    listener.onSuccess(targetFile, path, qiniuDomain);
                                } else {
                                    listener.onFailed("图片路径为空");
                                }
                            }
                        } else {
                            listener.onFailed("空数据返回");
                        }
                    } else {
                        Log.i("qiniu", "Upload Fail");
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
                    //是否取消上传
                    return isCancelled;
                }
            }));


        }


    }


    /*腾讯云视频开始*/
    /**
     * 腾讯云视频上传
     *
     * @param targetFile   上传的文件
     * @param listener     回调监听
     * @param compressMode 压缩方式（1 使用Luban压缩，其他使用BitmapUtils压缩）
     * @param fileType     文件类型，为2时才获取上传参数并上传
     */
    public void uploadFileToTxService(final Context mContext, final String serviceName, final String tokenUrl, final File targetFile, final String name, final CallBackListener listener, final int compressMode, final int fileType) {
        // Compression runs before the fileType check; Luban hands a file that is not a picture
        // (a video clip) on unchanged.
        if (compressMode == 1) {
            // After Luban succeeds only fileType 2 goes on to the parameter request; for any other
            // type the callback returns without calling the listener.
            Luban.get(mContext)
                    .load(targetFile)
                    .putGear(3)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        //压缩成功后调用
                        public void onSuccess(File file) {
                            if (fileType == 2)
                                getTxSdkParameter(mContext, serviceName, tokenUrl, file, name, listener);

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression error ends the video flow with onFailed, so no
                            // credentials are requested.
                            listener.onFailed("压缩失败--" + e.getMessage());

                        }
                    }).launch();

        } else {
            if (fileType != 2) {
                // Compresses once for types other than 2; a video goes on to the parameter request as is.
                BitmapUtils.compressPic(mContext, targetFile.getAbsolutePath(), Config.MAX_PHOTO_SIZE);
            }
            if (fileType == 2)

                getTxSdkParameter(mContext, serviceName, tokenUrl, targetFile, name, listener);
        }
    }

    /**
     * 获取腾讯云视频的参数
     * @param targetFile 上传文件
     * @param listener 回调结果
     */
    public void getTxSdkParameter(final Context mContext, String serviceName, String tokenUrl, final File targetFile, final String name, final CallBackListener listener) {
        String getUpTokenHostUrl;
        if (StringUtils.isEmpty(tokenUrl)) {
            // An empty tokenUrl falls back to /jjrplus/dict/getTenxunVideoToken on the base host;
            // otherwise tokenUrl is used as the whole URL.
            getUpTokenHostUrl = HostManage.getBaseUrl(mContext) + "/jjrplus/dict/getTenxunVideoToken";
        } else {
            getUpTokenHostUrl = tokenUrl;
        }
        final String url = getUpTokenHostUrl;
        Map<String, String> map = new HashMap<>();

        // OkHttpNoteApi posts the empty map; FastJsonCallback delivers a parsed HttpRes, and its
        // error string goes straight to onTokenFaild.
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void _onError(String e) {
                listener.onTokenFaild(e);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        // data must be a JSON object string holding every field read below; a
                        // missing or mistyped field throws JSONException and ends in onTokenFaild,
                        // so no upload starts with partial credentials.
                        org.json.JSONObject jsonObject = new org.json.JSONObject(res.getData());
                        String tmpSecretId = jsonObject.getString("tmpSecretId");
                        String tmpSecretKey = jsonObject.getString("tmpSecretKey");
                        String sessionToken = jsonObject.getString("sessionToken");
                        long expiredTime = jsonObject.getLong("expiredTime");
                        long startTime = jsonObject.getLong("startTime");
                        String bucket = jsonObject.getString("bucket");
                        String regin = jsonObject.getString("regin");
                        // The extension comes from the local file name; a name without a usable
                        // dot, such as clip, is returned whole and becomes the extension.
                        String extensionName=getExtensionName(targetFile.getName());
                        Calendar calendar = Calendar.getInstance();
                        // A random UUID, plus _ and the worker id when one is stored, makes the
                        // object name unique per upload.
                        String fileNamePrefix = UUID.randomUUID().toString();
                        String workerId = UserPreferenceUtils.getInstance(mContext).getWorkerId();
                        fileNamePrefix = fileNamePrefix + (StringUtils.isEmpty(workerId) ? "" : "_" + workerId);
                        // For serviceName "svc", hour 9, worker id "w1" and clip.mp4, the path is
                        // svc/YEAR-MONTH/DATE/9/uuid_w1.mp4, each date part written as
                        // Calendar.get returns it, with no zero padding.
                        String cosPath = serviceName + "/" +
                                calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "/" +
                                calendar.get(Calendar.DATE) + "/" +
                                calendar.get(Calendar.HOUR_OF_DAY) +
                                "/" + fileNamePrefix + "." + extensionName;//上传到腾讯cos的文件路径
                        uploadTx(mContext,targetFile, name,listener, tmpSecretId, tmpSecretKey, sessionToken, expiredTime, startTime, bucket, cosPath, regin);
                    } catch (JSONException e) {
                        listener.onTokenFaild("token返回失败");
                        e.printStackTrace();
                    }
                } else {
                    listener.onTokenFaild("token返回失败");
                }
            }
        });
    }

    /**
     * 开始上传腾讯云视频
     *
     * @param targetFile  上传的文件
     * @param listener    回调结果
     * @param tmpSecretId 腾讯云cos临时密钥id
     * @param tmpSecretKey 腾讯云cos临时密钥key
     * @param sessionToken 腾讯云cos临时sessionToken
     * @param expiredTime 腾讯云cos临时时间（结束时间戳，临时密钥有效截止时刻的时间戳）
     * @param startTime   腾讯云cos临时开始时间
     * @param bucket      腾讯云cos对应桶
     * @param cosPath     上传到腾讯cos的文件路径
     * @param region      腾讯cos上传地区
     */
    private void uploadTx(Context context,File targetFile, String name, CallBackListener listener, String tmpSecretId, String tmpSecretKey, String sessionToken, long expiredTime, long startTime, String bucket, String cosPath, String region) {

        // Each call builds its own TxUploadManager with this set of temporary credentials and the
        // listener; a second upload fetches its own set through getTxSdkParameter.
        TxUploadManager txUploadManager = new TxUploadManager(context)
                .setTmpSecretId(tmpSecretId)
                .setTmpSecretKey(tmpSecretKey)
                .setSessionToken(sessionToken)
                .setExpiredTime(expiredTime)
                .setStartTime(startTime)
                .setBucket(bucket)
                .setCosPath(cosPath)
                .setRegion(region)
                .setCallBackListener(listener)
                .build();
        txUploadManager.uploadFile(targetFile, name);
        // The manager is added after uploadFile has started it, so its index equals the list size
        // at the moment of this call.
        txUploadManagerList.add(txUploadManager);
    }
    /*腾讯云视频结束*/

    /**
     * 关闭上传
     */
    public void setCancelled(boolean isCancelled) {
        // Sets the flag every Qiniu cancellation signal of this instance reads; nothing here
        // resets it, so uploads started later are cancelled too until setCancelled(false) is
        // called. Video uploads ignore it and use cancelTxUpload.
        this.isCancelled = isCancelled;
    }

    /**
     * 获取文件扩展名，没有扩展名时返回原值
     */
    public String getExtensionName(String name) {
        // Returns the text after the last dot: clip.mp4 has dot 4, length 8, 4 < 7, giving mp4;
        // clip. has dot 4 and 4 < 4 fails, so clip. comes back whole, as does clip; null or empty
        // is returned as is.
        if ((name != null) && (name.length() > 0)) {
            int dot = name.lastIndexOf('.');
            if ((dot > -1) && (dot < (name.length() - 1))) {
                return name.substring(dot + 1);
            }
        }
        return name;
    }

    /**
     * 判断字符串是否含有汉字
     */
    public static boolean isContainChinese(String cardNum) {
        // Matches any single character from U+4E00 to U+9FA5, the main CJK Unified Ideographs
        // range, so one such character anywhere in the text returns true; the pattern is compiled
        // again on each call.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = pattern.matcher(cardNum);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }


    public void pauseTxUpload(int index) {
        // An index at or past the list size is ignored without notice; index 0 is the first upload
        // started by uploadTx.
        if (index < txUploadManagerList.size()) {
            txUploadManagerList.get(index).pause();
        }
    }

    public void cancelTxUpload(int index) {
        // Cancelling leaves the manager in the list, so the indexes of later uploads don't shift.
        if (index < txUploadManagerList.size()) {
            txUploadManagerList.get(index).cancel();
        }
    }

    public void resumeTxUpload(int index) {
        // Resumes the same manager that pauseTxUpload paused at this index, since list positions
        // never change here.
        if (index < txUploadManagerList.size()) {
            txUploadManagerList.get(index).resume();
        }
    }
}
