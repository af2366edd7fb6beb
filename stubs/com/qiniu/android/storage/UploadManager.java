// Stand-in for the Qiniu cloud storage SDK (com.qiniu:qiniu-android-sdk), whose cloud can't be reached here:
// the members the app calls. put sends the file as Qiniu's form upload does (a multipart post of token, key,
// the options' params and file) to the app's image host (HostManage.getImagePath, which a test environment
// saves as "imageurl": the back-end stand-in), on a worker thread, and hands the answer ({"key", "hash"}) to
// the handler on the main thread. The recorder and key generator serve resumed uploads, which it never makes.
package com.qiniu.android.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belrario.config.HostManage;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.persistent.FileRecorder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UploadManager {

    public UploadManager() {
    }

    public UploadManager(FileRecorder recorder, KeyGenerator keyGen) {
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(new File(filePath), key, token, handler, options);
    }

    public void put(final File file, final String key, final String token, final UpCompletionHandler handler,
                    final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResponseInfo info = send(file, key, token, options);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, info, info.response);
                    }
                });
            }
        }, "qiniu-upload").start();
    }

    private static ResponseInfo send(File file, String key, String token, UploadOptions options) {
        if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
            return new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user", null);
        }
        try {
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("token", token);
            if (key != null) {
                fields.put("key", key);
            }
            if (options != null && options.params != null) {
                fields.putAll(options.params);
            }
            String boundary = "qiniu" + System.nanoTime();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            String mimeType = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: " + mimeType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            InputStream in = new FileInputStream(file);
            try {
                copy(in, body);
            } finally {
                in.close();
            }
            body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));

            HttpURLConnection connection = (HttpURLConnection) new URL(HostManage.getImagePath(application()) + "/")
                    .openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            out.write(body.toByteArray());
            out.close();
            int status = connection.getResponseCode();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (stream != null) {
                copy(stream, answer);
                stream.close();
            }
            JSONObject json = new JSONObject(answer.toString("UTF-8"));
            if (options != null && options.progressHandler != null && status == 200) {
                options.progressHandler.progress(key, 1.0);
            }
            return new ResponseInfo(status, status == 200 ? null : json.optString("error", "HTTP " + status), json);
        } catch (Exception e) {
            return new ResponseInfo(ResponseInfo.NetworkError, e.toString(), null);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** The running application (the callers hand no Context to put). */
    private static Context application() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
