/*
 * Started service that uploads every file in FileUtil.LOGS_DIR, one at a time. Each start rebuilds
 * the file list and resets upLoadPostion, the index that all the callbacks share. For each file it
 * asks the server for a Qiniu upload token and uploads the file with UploadManager. It then
 * reports the resulting link through submint, which deletes the local file and calls upLaodFile
 * again when the report succeeds. A failed token request, an empty token or an upload without a
 * key skips that file and moves straight to the next index.
 */
package com.belrario.base.activity;

import android.app.Service;
import android.content.Intent;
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

/**
 * Description：上传日志服务
 */
public class UpLoadLogsServer extends Service {
    /**
     * Paths built by getFileList; upLoadPostion indexes into this list, only grows during a pass,
     * and is reset to 0 by each run.
     */
    private List<String> fileList;  // 文件列表
    private int upLoadPostion = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command begins a new pass over the log directory.
        run();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();


    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    private void run() {
        //获取日志文件列表
        fileList = getFileList(FileUtil.LOGS_DIR);
        upLoadPostion = 0;
        if (fileList == null) {
            fileList = new ArrayList<>();
        }
        // The upload chain starts only when at least one file was found.
        if (fileList != null && fileList.size() != 0) {
            //上传日志文件
            upLaodFile();
        }
    }

    private void upLaodFile() {
        // Clamps a negative index to 0, and does nothing once the index passes the end, which ends
        // the pass.
        if (upLoadPostion < 0) {
            upLoadPostion = 0;
        }

        if (fileList.size() > upLoadPostion) {
            upLoadLog(fileList.get(upLoadPostion));
        }
    }

    private String qiniuDomain;

    private void upLoadLog(final String path) {
        final File file = new File(path);

        // Each file fetches its own token before it is uploaded.
        String url = HostManage.getBaseUrl(this) + "/jjslogin/qiniu/getQiNiuToken?projName=12&type=12";
        NetworkTask.getInstance().getApi(url, this, new StringCallback(this, url, null) {
            @Override
            public void _onError(Throwable e) {
                upLoadPostion++;
                upLaodFile();
            }

            @Override
            public void onResponse(String arg0) {
                // Expects a body with a boolean success and, inside data, a token and qiniuDomain;
                // qiniuDomain is kept in a field so the link can be built once the upload
                // completes.
                JSONObject jsonObject = JSON.parseObject(new String(arg0));
                if (jsonObject.getBoolean("success")) {
                    jsonObject = jsonObject.getJSONObject("data");
                    String token = jsonObject.getString("token");
                    qiniuDomain = jsonObject.getString("qiniuDomain");
                    if (TextUtils.isEmpty(token)) {
                        upLoadPostion++;
                        upLaodFile();
                        return;
                    }
                    FileRecorder fileRecorder;
                    try {
                        fileRecorder = new FileRecorder(FileUtil.FILE_DIR);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Names each FileRecorder progress record after the key and the reversed
                    // absolute path; for example, /a/b.log gives key + "_._" + "gol.b/a/".
                    KeyGenerator keyGen = new KeyGenerator() {
                        @Override
                        public String gen(String key, File file) {
                            // 不必使用url_safe_base64转换，uploadManager内部会处理
                            return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                        }
                    };

                    UploadManager uploadManager = new UploadManager(fileRecorder, keyGen);

                    uploadManager.put(file, null, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                            String imgPath = null;
                            if (response != null) {
                                try {
                                    // Both key and sykey must be present: org.json getString
                                    // throws when a field is missing, which resets imgPath to null
                                    // and counts the upload as failed.
                                    imgPath = response.getString("key");
                                    response.getString("sykey");
                                } catch (Exception e) {
                                    imgPath = null;
                                    e.printStackTrace();
                                }
                            }
                            if (TextUtils.isEmpty(imgPath)) {
                                upLoadPostion++;
                                upLaodFile();
                            } else { //上传成功，调用接口，将地址提交给日志服务器接口，保存数据库
                                // The index is advanced here without calling upLaodFile; the next
                                // file starts from submint's success handler, after the local file
                                // is deleted.
                                submint(getLogType(path), qiniuDomain + "/" + imgPath, path);
                                upLoadPostion++;
                            }

                        }
                    }, null);

                } else {
                    upLoadPostion++;
                    upLaodFile();
                }
            }
        });
    }

    /**
     * 作用：提交日志地址，成功后删除本地日志并继续上传
     */
    private void submint(int logType, String fileUrl, final String path) {
        // Sends the link to the OA endpoint; only a successful response deletes the log and
        // continues the chain.
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        Map<String, String> params = new HashMap<>();
        String msgBody = getMsgBodys(logType, fileUrl);
        params.put("msgBody", msgBody);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40002", "monitorLog", ASEComm.ASE_V,
                params, new OAAseFastJsonCallback() {
                    @Override
                    public void _onError(Throwable e) {

                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            delLogFile(path);
                            upLaodFile();
                        }

                    }


                });


    }

    /**
     * 作用：提交日志记录参数
     */
    private String getMsgBodys(int logType, String filerUrl) {
        // logType is sent as text; for example, 2 becomes "2".
        Map<String, Object> data = new HashMap<>();
        data.put("empNumber", UserPreferenceUtils.getInstance(this).getWorkerId());
        data.put("logType", logType + "");
        data.put("logLink", filerUrl);
        data.put("logAppName", "android-jjr");
        return JSON.toJSONString(data);
    }

    /**
     * 作用：获取日志记录类型
     * 操作：log_i - 1;  log_e - 2;  nim_sdk - 4;  other - 3;
     */
    private int getLogType(String path) {
        // Checks the file name prefix first and the whole path second: /x/log_e1.txt gives 2,
        // /x/nim_sdk/a.log gives 4, and an empty path or no match gives 3.
        if (TextUtils.isEmpty(path)) {
            return 3;
        } else if (new File(path).getName().startsWith("log_i")) {
            return 1;
        } else if (new File(path).getName().startsWith("log_e")) {
            return 2;
        } else if (path.contains("nim_sdk")) {
            return 4;
        } else {
            return 3;
        }
    }

    /**
     * 作用：获取日志文件列表
     */
    private List<String> getFileList(String dirPath) {
        List<String> fileList = new ArrayList<>();
        File file = new File(dirPath);
        File[] files = file.listFiles();

        // listFiles returns null when the path is not a readable directory; both that case and an
        // empty directory give an empty list.
        if (files == null || files.length == 0) {
            return fileList;
        }

        for (int i = 0; i < files.length; i++) {
            // Collects only plain entries, not subdirectories, each as dirPath + "/" + name.
            if (files[i] != null && !files[i].isDirectory()) {
                fileList.add(dirPath + "/" + files[i].getName());
            }
        }
        return fileList;
    }

    /**
     * 作用：删除文件
     */
    private void delLogFile(String path) {
        try {
            File file = new File(path);
            // Any exception from deleting is printed and ignored.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
