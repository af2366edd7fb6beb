/*
 * Streams a response body into a file in a given directory and reports progress.
 * parseNetworkResponse delegates to saveFile, which copies in 2 KB chunks and posts each completed
 * fraction to inProgress through OkHttpUtils' delivery.
 */
package com.belrario.okhttp.callback;

import com.belrario.okhttp.OkHttpUtils;
import com.belrario.utils.JLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * @desc: 响应体为FileCallBack类型
 */
public abstract class FileCallBack extends Callback<File> {
    /**
     * 目标文件存储的文件夹路径
     */
    private String destFileDir;
    /**
     * 目标文件存储的文件名
     */
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public abstract void inProgress(float progress);


    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        return saveFile(response);
    }


    public File saveFile(Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        long sum = 0;
        try {
            is = response.body().byteStream();
            // contentLength is -1 when the server sends no length, and then no progress is posted
            // at all.
            final long total = response.body().contentLength();
            JLog.e(total + "");
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // FileOutputStream truncates any existing file with the same name.
            final File file = new File(dir, destFileName);

            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // Copied into a final local so the posted Runnable sees the count for this chunk,
                // not the later running total.
                final long finalSum = sum;
                if (total > 0)
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with a total of 10,000 bytes, after four full 2,048-byte reads
                        // the sum is 8,192 and 0.8192 is posted; the last read brings it to 1.0.
                        inProgress(finalSum * 1.0f / total);
                    }
                });
            }
            fos.flush();
            return file;
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }
    }


}
