/*
 * Downloads one URL into the external storage root synchronously on the calling thread, resuming
 * from the length of any existing file. downLoadFile probes the size with getContentLength,
 * requests the rest with a Range header and writes from the matching offset. It reports start,
 * progress, success, failure, pause or cancel straight to the listener. Pause and cancel come from
 * flags on the shared instance, which the loop checks between chunks of up to 1 KB. The OkHttp
 * calls block, so on Android this must not run on the main thread.
 */
package com.belrario.tool;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LYJDownloadUtils {

    private static LYJDownloadUtils downloadUtil;
    private boolean isCancle = false;
    private boolean isPauseed = false;

    /**
     * Lazily creates one shared instance without synchronisation; its pause and cancel flags apply
     * to whichever download is running.
     */
    public static LYJDownloadUtils getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new LYJDownloadUtils();
        }
        return downloadUtil;
    }

    public void onCancle(boolean isCancle) {
        this.isCancle = isCancle;
    }

    public void onPauseed(boolean isPauseed) {
        this.isPauseed = isPauseed;
    }

    public void downLoadFile(LYJDownloadListener downloadlistener, String downURL) {
        // Only the pause flag is cleared for a new download. After onCancle(true), every later
        // download stops at its first chunk until onCancle(false) is called.
        isPauseed = false;
        downloadlistener.onStartDown();
        //获取下载文件的地址  获取下载文件的名称
        String downFileName = downURL.split("/")[downURL.split("/").length - 1];
        String fileSavePath = Environment.getExternalStorageDirectory().getAbsolutePath();  //文件存储路径
        //检验文件是否存在，若存在 则获取长度
        long downLength = 0;
        File file = new File(fileSavePath + "/" + downFileName);
        if (file.exists()) {
            downLength = file.length();
        }
        long contentLength = getContentLength(downURL);//总长度
        // A size of 0 means the probe failed. A local file that already has the full length is
        // reported as done without a second request.
        if (contentLength == 0) {
            downloadlistener.onFailed();
            return;
        } else if (contentLength == downLength) {//文件已下载完整
            downloadlistener.onSuccess(file);
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                //断点下载，指定从哪个字节开始下载
                .addHeader("RANGE", "bytes=" + downLength + "-")
                .url(downURL)
                .build();
        Response response = null;
        RandomAccessFile savedFile = null;
        try {
            response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                // A 2xx status other than 206 means the server ignored the Range and sent the
                // whole file, so writing restarts at byte 0 and progress no longer counts the old
                // bytes.
                if (response.code() != 206) {
                    downLength = 0;  //服务器未按范围返回，从头写入
                }
                InputStream is = response.body().byteStream();
                savedFile = new RandomAccessFile(file, "rw");
                savedFile.seek(downLength);  //跳过已经下载的字节
                byte[] bytes = new byte[1024];
                int total = 0;
                int len;
                while ((len = is.read(bytes)) != -1) {
                    // Pause and cancel return from inside try, so finally still closes the body
                    // and the file, and onFailed is not called.
                    if (isPauseed) {
                        //暂停
                        downloadlistener.onPause();
                        return;
                    } else if (isCancle) {
                        //取消
                        downloadlistener.onCancle();
                        return;
                    } else {
                        // With 400 of 1000 bytes on disk and a 206 reply, after 300 more bytes the
                        // percent is (300+400)*100/1000 = 70.
                        total += len;
                        savedFile.write(bytes, 0, len);
                        //计算已经下载的百分比
                        int percent = (int) ((total + downLength) * 100 / contentLength);
                        downloadlistener.onProgress(percent);
                    }
                }
                response.body().close();
                savedFile.close();
                downloadlistener.onSuccess(file);
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including after success, so the body and file are released
            // however the loop ends.
            if (response != null) {
                response.body().close();
            }
            if (savedFile != null) {
                try {
                    savedFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after an IOException or a non-2xx reply.
        downloadlistener.onFailed();
    }

    /**
     * 检测文件大小
     *
     * @param downURL
     * @return
     */
    public long getContentLength(String downURL) {
        long contentLength = 0;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(downURL)
                .build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                contentLength = response.body().contentLength();
                return contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.body().close();
            }
        }
        return 0;
    }
}
