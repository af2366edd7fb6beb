/*
 * Downloads one URL into the external storage root on an AsyncTask, resuming from whatever part of
 * the file already exists. doInBackground first probes the total size with a plain GET and checks
 * it against available memory and the local length. It then requests the remaining bytes with a
 * Range header and appends them, publishing a percentage after each chunk of up to 1 KB. It
 * returns one of the TYPE_ codes, and onPostExecute turns that code into the matching listener
 * callback on the UI thread. pauseDownload and cancel() are checked between chunks.
 */
package com.belrario.tool;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.belrario.base.activity.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * 功能：异步文件下载
 */

public class LYJDownloadTask extends AsyncTask<String, Integer, Integer> {
    /**
     * Result codes returned by doInBackground and switched on in onPostExecute; any other value
     * falls to the default branch, and no callback fires.
     */
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;
    public static final int TYPE_PAUSED = 2;
    public static final int TYPE_CANCLE = 3;
    public static final int TYPE_OUT_MEMORY=4;

    private LYJDownloadListener downloadlistener;
    private boolean isPauseed = false;
    private boolean isCancle = false;
    private String downURL;
    private String downFileName;
    private String fileSavePath;

    public LYJDownloadTask(LYJDownloadListener listener) {
        downloadlistener = listener;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Set in doInBackground and read by onPostExecute and onCancelled; it stays null if the task
     * is cancelled before doInBackground runs.
     */
    File file = null;

    /**
     * 真正分线程中执行任务
     *
     * @param params
     * @return
     */
    @Override
    protected Integer doInBackground(String... params) {
        // Called on the worker thread, unlike the result callbacks delivered through
        // onPostExecute.
        downloadlistener.onStartDown();
        //获取下载文件的地址  获取下载文件的名称
        downURL = params[0];
        // The file name is the last path segment: a/b/app.apk gives app.apk.
        downFileName = downURL.split("/")[downURL.split("/").length - 1];
        fileSavePath = Environment.getExternalStorageDirectory().getAbsolutePath();  //文件存储路径
        //检验文件是否存在，若存在 则获取长度
        long downLength = 0;
        file = new File(fileSavePath + "/" + downFileName);
        if (file.exists()) {
            downLength = file.length();
        }
        long contentLength = getContentLength(downURL);//总长度
        if (contentLength == 0) {
            return TYPE_FAILED;
        }
        // Compares the size with the device's available RAM as reported by ActivityManager; a
        // download at least that large returns TYPE_OUT_MEMORY before any bytes are fetched.
        if (getAvailMemory() <= contentLength) {
            return TYPE_OUT_MEMORY;
        }
        // An existing file whose length equals the total counts as finished, and nothing is
        // requested.
        if (contentLength == downLength) {//文件已下载完整
            return TYPE_SUCCESS;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                //断点下载，指定从哪个字节开始下载
                .addHeader("RANGE", "bytes=" + downLength + "-")
                .url(downURL)
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null) {
                InputStream is = response.body().byteStream();
                RandomAccessFile savedFile = new RandomAccessFile(file, "rw");
                // Writing starts at the current local length, so the bytes already on disk are
                // kept and the new ones follow them.
                savedFile.seek(downLength);  //跳过已经下载的字节
                byte[] bytes = new byte[1024];
                int total = 0;
                int len;
                while ((len = is.read(bytes)) != -1) {
                    // Pause leaves the partial file in place, so the next run resumes from its
                    // length.
                    if (isPauseed) {
                        return TYPE_PAUSED;
                    } else if (isCancelled()) {
                        return TYPE_CANCLE;
                    } else {
                        // Progress also counts the existing bytes: with 400 of 1000 bytes on disk,
                        // after 300 more the sum total+downLength is 700, so the percent is 70.
                        total += len;
                        savedFile.write(bytes, 0, len);
                        //计算已经下载的百分比
                        int percent = (int) ((total + downLength) * 100 / contentLength);
                        //注意：在doInBackground()中是不可以进行UI操作的，如果需要更新UI，比如说反馈当前任务的执行进度，
                        //可以调用publishProgress()方法完成。
                        publishProgress(percent);
                    }
                }
                response.body().close();
                return TYPE_SUCCESS;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return TYPE_FAILED;
    }

    /**
     * 在界面上更新当前的下载进度
     *
     * @param value
     */
    @Override
    protected void onProgressUpdate(Integer... value) {
        int progress = value[0];
        downloadlistener.onProgress(progress);
    }

    /**
     * 任务结束 告知结果
     *
     * @param status
     */
    @Override
    protected void onPostExecute(Integer status) {
        switch (status) {
            case TYPE_SUCCESS:
                //成功
                downloadlistener.onSuccess(file);
                break;
            case TYPE_FAILED:
                //失败
                downloadlistener.onFailed();
                break;
            case TYPE_PAUSED:
                //暂停
                downloadlistener.onPause();
                break;
            case TYPE_CANCLE:
                //取消
                downloadlistener.onCancle();
                break;
            case TYPE_OUT_MEMORY:
                //内存不足
                 downloadlistener.onOutOfMemory();
                break;
            default:
                break;
        }

    }

    /**
     * 在这里处理取消下载后的操作
     */
    @Override
    public void onCancelled() {
        // After cancel(), AsyncTask calls this instead of onPostExecute. Here the partial file is
        // deleted and progress is reset to 0, so a later run starts from byte 0.
        isCancle = true;
        if (isCancle) {
            if (file != null && file.isFile() && file.exists()) {
                file.delete();
            }
            downloadlistener.onProgress(0);
        }
    }

    /**
     * 检测文件大小
     *
     * @param downURL
     * @return
     */
    public long getContentLength(String downURL) {
        // Returns 0 when the request throws or the status is not 2xx, and doInBackground treats
        // that as TYPE_FAILED.
        long contentLength = 0;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(downURL)
                .build();
        Response response;
        try {
            response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                contentLength = response.body().contentLength();
                return contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 暂停下载
     */
    public void pauseDownload() {
        // Only sets a flag; the loop stops at the next chunk and reports TYPE_PAUSED.
        isPauseed = true;
    }

    private long getAvailMemory() {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }
}
