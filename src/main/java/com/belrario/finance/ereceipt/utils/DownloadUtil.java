/*
 * Downloads a URL asynchronously into a folder under external storage and reports progress, the
 * saved path or a failure through a listener. One lazily created shared instance holds a single
 * OkHttpClient that all calls reuse. The file name comes from the Content-Disposition header, or
 * else from the last URL segment plus ".pdf". The name is checked to resolve inside the target
 * folder before anything is written. getExistDir separately chooses between external storage and
 * the app's internal files folder, depending on the storage permission and mount state.
 */
package com.belrario.finance.ereceipt.utils;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.belrario.base.activity.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    /**
     * Created on the first get() call and returned by every later call.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Private, so instances come only through get().
     */
    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的SDCard目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; both callbacks below run on OkHttp's background thread, so
        // listener methods are not called on the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            // Covers failures before any response arrives, such as no connection or a timeout; no
            // file is created.
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = isExistDir(saveDir);
                // Any exception inside this block, including the invalid-name IOException below,
                // ends in a single onDownloadFailed call.
                try {
                    is = response.body().byteStream();
                    // OkHttp reports -1 here when the server sends no length; this value is the
                    // divisor for progress.
                    long total = response.body().contentLength();
                    String name = getHeaderFileName(response);
                    Log.i("tttt","服务器返回的文件名"+name);
                    File file;
                    // With no header name, a URL ending in "/files/r1" saves as "r1.pdf".
                    if(TextUtils.isEmpty(name)){
                        file = new File(savePath, getNameFromUrl(url)+".pdf");
                    }else {
                        file = new File(savePath, name);
                    }
                    // Canonical paths resolve "..", so a header name such as "../x" that points
                    // outside savePath is rejected before the file is opened.
                    if (!isInsideDir(new File(savePath), file)) {
                        throw new IOException("Invalid file name: " + name);
                    }

                    fos = new FileOutputStream(file);
                    long sum = 0;
                    // Each pass copies up to 2048 bytes; read returns -1 at end of stream.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes so far; with total 10000, the first 2048 bytes give
                        // (int)(20.48) = 20.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    // Reached only after the loop drains the stream, so success comes after the
                    // whole body is copied.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    listener.onDownloadFailed();
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close; close errors are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 判断文件是否位于指定目录内
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops "/a/dl" from matching "/a/dl2/x", and the folder itself
        // does not count as inside.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * 判断下载目录是否存在
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        // mkdirs also returns false when the folder already exists; createNewFile then returns
        // false on an existing folder and changes nothing.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }

    /**
     * @return 从下载连接中解析出文件名
     */
    public String getNameFromUrl(String url) {
        // Takes everything after the last '/', or the whole string when there is none (lastIndexOf
        // gives -1, so substring(0)).
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 获取文件名称
     */
    private static String getHeaderFileName(Response response) {
        // header returns null when the header is absent, and isEmpty treats null as empty.
        String dispositionHeader = response.header("Content-Disposition");
        if(TextUtils.isEmpty(dispositionHeader)){
            return "";
        }
        if (!TextUtils.isEmpty(dispositionHeader)) {
            dispositionHeader.replace("attachment;filename=", "");
            dispositionHeader.replace("filename*=utf-8", "");
            String[] strings = dispositionHeader.split("; ");
            if (strings.length >= 1) {
                // For attachment;filename="r1.pdf"; filename*=utf-8''r1.pdf the first piece is
                // attachment;filename="r1.pdf", which gives r1.pdf.
                return strings[0].replace("attachment;filename=", "").replace("\"", "");
            }
        }
        return "";
    }

    /**
     * 获取下载目录，不存在则创建
     */
    public String getExistDir(String saveDir) {
        // 下载位置
        File downloadFile = null;
        int permission = ContextCompat.checkSelfPermission(BaseApplication.getInstance(), "android.permission.WRITE_EXTERNAL_STORAGE");
        // External storage is used only when write permission is granted and the card is mounted;
        // otherwise the app's private files folder is used.
        if ((permission == PackageManager.PERMISSION_GRANTED)
                && Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            //如果有SD卡
            downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        } else {
            downloadFile = new File(BaseApplication.getInstance().getFilesDir(), saveDir);
        }
        // mkdir creates only the last level, so the parent must already exist.
        if (!downloadFile.isDirectory()) {
            downloadFile.mkdir();
        }
        return downloadFile.getAbsolutePath();
    }

    /**
     * onDownloading is called once per chunk read, with the percentage computed above; all
     * callbacks arrive on OkHttp's background thread.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(String path);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
