/*
 * Finds the NIM SDK log file under external storage, uploads it to Qiniu cloud storage, reports
 * the uploaded link to a remote monitoring endpoint, and deletes the local file once that report
 * is accepted. Each start command rebuilds the file list, resets the position and starts a chain:
 * run fills fileList, upLaodFile picks the entry at upLoadPostion, upLoadLog fetches an upload
 * token and uploads, and submint posts the link. Callbacks advance upLoadPostion and call
 * upLaodFile again, so files are handled one at a time in list order. The fields qiniuDomain,
 * fileList and upLoadPostion carry state between the asynchronous callbacks.
 */
package com.belrario.base.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FileUtil;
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

/*
*上传NimSDKLog文件
 */
public class UpLoadNimSdkLogsServer extends Service {

    /**
     * Set from the token response and joined with the uploaded key to form the link sent by
     * submint.
     */
    private String qiniuDomain;
    /**
     * Paths waiting for upload; rebuilt on every run, so it holds at most the one log path.
     */
    private List<String> fileList;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command restarts the scan and upload from position zero, even if an earlier
        // chain is still running.
        run();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    //获取文件夹下文件列表
    private void run(){
        fileList = new ArrayList<>();
        upLoadPostion = 0;
        // Only the single file nim_sdk.log is checked; other files in the log folder are not
        // listed.
        String path = Environment.getExternalStorageDirectory()+"/"+getPackageName()+"/nim/log/nim_sdk.log";
        File logs_file = new File(path);
        if (logs_file.exists()) {
            fileList.add(path);
        }
        // With no file found there is nothing to upload; the list was just created, so it is never
        // null here.
        if(fileList == null || fileList.size() == 0){
            return;
        }
        upLaodFile();  //上传文件
    }

    /**
     * Index into fileList of the file being handled; failure and success callbacks increment it
     * before moving on.
     */
    private int upLoadPostion = 0;
    private void upLaodFile(){
        if(upLoadPostion < 0){
            upLoadPostion = 0;
        }
        // Once the position passes the end of the list, the chain stops.
        if(fileList.size() > upLoadPostion){
            upLoadLog(fileList.get(upLoadPostion));
        }
    }
    private void upLoadLog(final String path) {
        final File file = new File(path);
        // Step one requests an upload token; the response must hold success, plus data with token
        // and qiniuDomain.
        String url = HostManage.getBaseUrl(this) + "/jjslogin/qiniu/getQiNiuToken?projName=12&type=12";
        NetworkTask.getInstance().getApi(url, this, new StringCallback(this, url, null) {
            @Override
            public void _onError(Throwable error) {
                // A failed token request skips this file and tries the next.
                upLoadPostion += 1;
                upLaodFile();
            }

            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(new String(response));
                if (object.getBoolean("success")) {
                    JSONObject data = object.getJSONObject("data");
                    String token = data.getString("token");
                    qiniuDomain = data.getString("qiniuDomain");
                    if (TextUtils.isEmpty(token)) {
                        upLoadPostion += 1;
                        upLaodFile();
                        return;
                    }
                    // The recorder keeps upload progress under FileUtil.FILE_DIR so an interrupted
                    // upload can resume; if it cannot be created, the method returns without
                    // moving to the next file.
                    FileRecorder fileRecorder = null;
                    try {
                        fileRecorder = new FileRecorder(FileUtil.FILE_DIR);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        return;
                    }
                    // Record key is the given key plus the reversed absolute path, e.g. "/a/b.log"
                    // gives "gol.b/a/".
                    KeyGenerator keyGen = new KeyGenerator() {
                        @Override
                        public String gen(String key, File file) {
                            return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                        }
                    };
                    UploadManager uploadManager = new UploadManager(fileRecorder, keyGen);
                    // A null key lets the server name the object; the key returned in the response
                    // is what gets reported.
                    uploadManager.put(file, null, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                            String keySuccess = null;
                            if (null != response) {
                                try {
                                    keySuccess = response.getString("key");
                                    response.getString("sykey");
                                } catch (Exception e) {
                                    keySuccess = null;
                                    e.printStackTrace();
                                }
                            }
                            // A missing key, or a missing sykey, which throws and clears
                            // keySuccess, counts as a failed upload and moves on.
                            if (TextUtils.isEmpty(keySuccess)) {
                                upLoadPostion += 1;
                                upLaodFile();
                            }
                            else{
                                // On success the next file starts only from the submit callback,
                                // after the report is accepted.
                                submint(4,qiniuDomain+"/"+keySuccess,path);
                                upLoadPostion += 1;
                            }
                        }
                    }, null);

                } else {
                    upLoadPostion += 1;
                    upLaodFile();
                }
            }
        });
    }
    /**
     * Step two posts the link to the monitoring endpoint; on error nothing further runs, so the
     * file is kept and the chain stops.
     */
    private void submint(int logType,String logLink,final String path){
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", getMsgBodys(logType, logLink));

        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40002", "monitorLog", ASEComm.ASE_V, params, new OAAseFastJsonCallback(){

            @Override
            public void _onError(final Throwable error) {
            }

            @Override
            public void onResponse(final HttpRes res) {
                // Deletion waits for the server to accept the report, so an unreported log stays
                // on disk for the next run.
                if (res.isSuccess()) {
                    delLogFile(path);
                    upLaodFile();
                }
            }
        });
    }
    /**
     * Builds the JSON msgBody from the worker ID in preferences, the log type, the link and the
     * app name.
     */
    private String getMsgBodys(int logType,String logLink){
        Map<String,String> map=new HashMap<>();
        map.put("empNumber", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("logType",logType+"");
        map.put("logLink",logLink);
        map.put("logAppName","android-jjr");
        return JSON.toJSONString(map);
    }

    /**
     * File.delete returns false instead of throwing when the file is missing, and that result is
     * not checked.
     */
    private void delLogFile(String path){
        try {
            File file = new File(path);
            file.delete();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
