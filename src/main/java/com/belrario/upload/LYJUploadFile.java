/*
 * Uploads a list of local files to Qiniu cloud storage one at a time, fetching a fresh upload
 * token from the server before each file. The constructor starts the chain. uploadFile picks the
 * next entry that has no URL, loadToken requests the token, and uploadDataSevenNiu sends the file.
 * The inner listener then records the returned URL, advances currentPosition and calls uploadFile
 * again. Any token or upload failure is reported to the outer listener and stops the chain at the
 * current position; finishing every entry reports the whole list.
 */
package com.belrario.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.galleryfinal.model.UpLoadFileBean;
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
import java.util.List;

import org.json.JSONException;

public class LYJUploadFile<T> {

    private UpLoadCallBackListener uploadViewCallBack;
    private List<T> imageList;
    private String tokenUrl;
    /**
     * Volatile so that a value set from another thread is seen by the cancellation signal of an
     * upload in progress.
     */
    private volatile boolean isCancelled;
    /**
     * Index of the entry being handled. It only moves forward, after a skip or a successful
     * upload, and it is the position passed to the progress and success callbacks.
     */
    private int currentPosition;

    private Context mContext;

    public LYJUploadFile(Context context, List<T> imageList, String url, UpLoadCallBackListener upLoadCallBackListener) {
        // An empty token URL, or a null or empty list, returns before any field is set, so nothing
        // is uploaded and no callback is ever called.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (imageList == null || imageList.size() == 0) {
            return;
        }
        this.mContext = context;
        this.imageList = imageList;
        this.tokenUrl = url;
        this.currentPosition = 0;
        this.uploadViewCallBack = upLoadCallBackListener;
        // The callBackListener field initializer has already run before this constructor body, so
        // the chain can start here.
        uploadFile();
    }

    /**
     * Handles at most one upload per call. Entries that already have a URL recurse at once, while
     * an upload continues the chain from its asynchronous success callback. With entries
     * [uploaded, local], the first call skips index 0 and starts uploading index 1.
     */
    private void uploadFile() {
        if (currentPosition < imageList.size()) {
            // Every element must be an UpLoadFileBean despite the generic T, or this cast throws
            // ClassCastException.
            UpLoadFileBean imgInfo = (UpLoadFileBean) imageList.get(currentPosition);
            if (!TextUtils.isEmpty(imgInfo.getUrl())) {
                currentPosition++;
                uploadFile();
            } else {
                String filePath = imgInfo.getPath();//本地文件路径
                File file = new File(filePath);
                // The key is the current millisecond count followed directly by the extension
                // without its dot; for example, 12345 and "/a/b.jpg" give "12345jpg".
                String keyName = System.currentTimeMillis() + getExtensionName(filePath);
                loadToken(tokenUrl, file, keyName);
            }
        } else {
            // Reached once currentPosition passes the last entry, including when every entry
            // already had a URL.
            uploadViewCallBack.onSuccess(imageList);
        }
    }

    /**
     * A network error, a false success flag or an empty token each end the chain through
     * onTokenFaild. Only a usable token goes on to upload targetFile under targetName.
     */
    private void loadToken(String url, final File targetFile, final String targetName) {
        NetworkTask.getInstance().OkHttpNoteApi(url, null, new StringCallback(mContext, url, null) {
            @Override
            public void _onError(Throwable error) {
                callBackListener.onTokenFaild(error.getMessage());
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = JSON.parseObject(response);
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String token = data.getString("token");
                    String domain = data.getString("domain");
                    String qiniuDomain = data.getString("qiniuDomain");
                    if (TextUtils.isEmpty(token)) {
                        callBackListener.onTokenFaild("token值为空");
                        return;
                    }
                    // The inner onTokenSuccess does nothing, so the domain is not used further.
                    callBackListener.onTokenSuccess(token, domain);
                    uploadDataSevenNiu(targetFile, targetName, token, qiniuDomain);
                } else {
                    callBackListener.onTokenFaild("token返回失败");
                }

            }
        });
    }

    /**
     * Starts an asynchronous upload whose completion, progress and cancellation are reported
     * through callBackListener; it returns before the upload ends.
     */
    public void uploadDataSevenNiu(final File file, final String keyName, String uploadToken, String path) {
        FileRecorder fileRecorder = null;
        try {
            // If the recorder cannot be created in FileUtil.FILE_DIR, the current file fails
            // without being uploaded.
            fileRecorder = new FileRecorder(FileUtil.FILE_DIR);
        } catch (IOException e) {
            e.printStackTrace();
            callBackListener.onFailed(e.getMessage());
            return;
        }
        //自定义命名规则
        KeyGenerator keyGen = new KeyGenerator() {
            // Names the progress record for a file, so an interrupted upload of the same key and
            // path can resume. For example, key "12345jpg" and path "/a/b.jpg" give
            // "12345jpg_._gpj.b/a/".
            public String gen(String key, File file) {
                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        };
        //初始化上传管理器
        UploadManager uploadManager = new UploadManager(fileRecorder, keyGen);

        String key = keyName;//上传的key
        String token = uploadToken;

        uploadManager.put(file, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, org.json.JSONObject res) {
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            if (res != null) {
                                String url = null;
                                String sykey = null;
                                try {
                                    // If "key" is present but "sykey" is missing, getString throws
                                    // after url is set, and the finally block still reports
                                    // success with an empty sykey. If "key" is missing, url stays
                                    // null and the file fails.
                                    url = res.getString("key");//文件url
                                    sykey = res.getString("sykey");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (!TextUtils.isEmpty(url)) {
                                        sykey = TextUtils.isEmpty(sykey) ? "" : sykey;
                                        callBackListener.onSuccess(file, url, sykey);
                                    } else {
                                        callBackListener.onFailed("图片路径为空");
                                    }
                                }
                            } else {
                                callBackListener.onFailed("空数据返回");
                            }
                        } else {
                            Log.i("qiniu", "Upload Fail");
                            callBackListener.onFailed(info.error);
                        }

                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {
                                Log.i("qiniu", key + ": " + percent);
                                callBackListener.intProgress(key, percent);
                            }
                        }, new UpCancellationSignal() {
                    // Returns the shared flag, so setCancelled(true) asks the running upload to
                    // stop.
                    public boolean isCancelled() {
                        return isCancelled;
                    }
                }
                )
        );

    }

    /**
     * Turns per-file events into the outer listener's calls, adding currentPosition as the file's
     * index.
     */
    private CallBackListener callBackListener = new CallBackListener() {

        @Override
        public void onTokenSuccess(String token, String domain) {

        }

        @Override
        public void onTokenFaild(String err) {
            uploadViewCallBack.onFailed(err);
        }

        @Override
        public void intProgress(String key, double percent) {
            uploadViewCallBack.intProgress(currentPosition, key, percent);
        }

        @Override
        public void onSuccess(File file, String targetName, String uploadType) {
            // Stores the returned URL before advancing, so a later pass over the list skips this
            // entry as already uploaded.
            UpLoadFileBean upLoadFileBean = (UpLoadFileBean) imageList.get(currentPosition);
            upLoadFileBean.setUrl(targetName);
            if (uploadViewCallBack != null) {
                uploadViewCallBack.onSuccess(currentPosition, file, targetName, uploadType);
            }
            // Advancing and then calling uploadFile starts the next file; after the last file, it
            // reports the whole list instead.
            currentPosition++;
            uploadFile();
        }

        @Override
        public void onFailed(String err) {
            // Failure leaves currentPosition unchanged and starts no further upload, so the
            // remaining entries stay without URLs.
            uploadViewCallBack.onFailed(err);
        }
    };

    /**
     * Every upload started later also reads this flag, until it is set back to false.
     */
    public void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    /**
     * 获取文件的后缀名（不含点）
     */
    public String getExtensionName(String filename) {
        // Returns the text after the last dot; for example, "/a/b.jpg" gives "jpg".
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        // With no dot, or a dot as the last character, as in "b" or "b.", the input comes back
        // unchanged, as do null and empty input.
        return filename;
    }

}
