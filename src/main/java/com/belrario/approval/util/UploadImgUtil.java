/*
 * Posts a list of local files to a configurable URL as multipart form uploads, one file at a time,
 * and reports each response or failure by list position through OnUploadEnd. setImgUrls supplies
 * the URL and the files. uploadImg then walks the list and sends each entry that has no URL yet.
 * Between files it waits on a volatile isLoading flag, which the OkHttp callback clears. Any
 * failure sets isFail, which stops the walk. getInstance keeps one shared instance.
 */
package com.belrario.approval.util;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.base.activity.BaseApplication;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadImgUtil {
    List<UploadFile> mImgUrls = new ArrayList<>();
    List<String> mUrls = new ArrayList<>();
    private static final MediaType MEDIA_TYPE_FILE = MediaType.parse("*/*");
    private OnUploadEnd mOnUploadEnd;
    Context mContext;
    /**
     * Set before a request is enqueued and cleared in that request's callback. uploadImg only
     * takes the next entry while this is false, so at most one request is in flight.
     */
    volatile boolean isLoading = false;
    /**
     * Set by a failed request and cleared when uploadImg starts. While it is true, both loops stop
     * picking entries.
     */
    volatile boolean isFail = false;
    UploadFile mPhotoInfoBean;
    private String apiUrl, parame;
    private static UploadImgUtil mUploadImgUtil;

    public UploadImgUtil(Context context) {
        mContext = context;
    }

    /**
     * Creates the shared instance lazily. The context given on the first call is kept for every
     * later call.
     */
    public static UploadImgUtil getInstance(Context context) {
        if (mUploadImgUtil == null) {
            mUploadImgUtil = new UploadImgUtil(context);
        }
        return mUploadImgUtil;
    }

    /**
     * Sets the list and URL that the next uploadImg call uses. The list is stored by reference,
     * not copied.
     */
    public void setImgUrls(String url, List<UploadFile> mImgUrls, String param) {
        this.mImgUrls = mImgUrls;
        apiUrl = url;
        parame = param;
    }

    /**
     * Blocks the calling thread, looping until each request's callback clears isLoading. It
     * returns right after it enqueues the last request, so the last result can arrive after it
     * returns. Example with three files where the second already has a URL: file 0 is sent and
     * awaited, file 1 is skipped with no callback, file 2 is sent, and then the method returns.
     */
    public void uploadImg() {
        isFail = false;
        mUrls.clear();
        int size = mImgUrls.size();
        int index = 0;
        while (index < size && !isFail) {
            while (!isLoading && !isFail) {
                // A new client is built for each file, with write, connect and read timeouts of
                // 500,000 ms, which is 500 s.
                OkHttpClient client = new OkHttpClient()
                        .newBuilder()
                        .writeTimeout(500000, TimeUnit.MILLISECONDS)
                        .connectTimeout(500000, TimeUnit.MILLISECONDS)
                        .readTimeout(500000, TimeUnit.MILLISECONDS)
                        .build();
                final int position = index;
                mPhotoInfoBean = mImgUrls.get(index);
                // index advances before the URL check, so a skipped entry is never picked again.
                index++;
                // Breaking out returns to the outer loop, which moves on to the next index.
                if (!TextUtils.isEmpty(mPhotoInfoBean.getFileUrl())) {
                    break;
                }
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                File file = new File(mPhotoInfoBean.getFilePath());
                // The part name is the current millisecond count plus the source file's extension,
                // so IMG_1.jpg is sent as that count followed by .jpg.
                builder.addFormDataPart("files", System.currentTimeMillis() + "." + getExtensionName(file.getName()), RequestBody.create(MediaType.parse("*/*"), file));
                builder.addFormDataPart("projectType", "7");
                // Set before the request is enqueued, so the loops wait for this request instead
                // of starting another.
                isLoading = true;
                MultipartBody requestBody = builder.build();

                Request request = new Request.Builder()
                        .url(apiUrl)
                        .addHeader("token", RequestHeaderUtils.getToken(mContext))
                        .addHeader("empNo", RequestHeaderUtils.getWorkerId(mContext)).addHeader("serviceCode", "40006")
                        .addHeader("version", BaseApplication.VERSION)
                        .addHeader("appName", "android-jjr")
                        .post(requestBody)
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        // isLoading is cleared together with setting isFail, so the waiting loop
                        // in uploadImg can exit.
                        isLoading = false;
                        isFail = true;
                        if (mOnUploadEnd != null) {
                            mOnUploadEnd.onUploadFail(position);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String res;
                        try {
                            // Any response whose body can be read is passed to onUpload as raw
                            // text, whatever its status code. Only a failure to read the body is
                            // reported as a failure.
                            res = response.body().string();
                        } catch (IOException e) {
                            isLoading = false;
                            isFail = true;
                            if (mOnUploadEnd != null) {
                                mOnUploadEnd.onUploadFail(position);
                            }
                            throw e;
                        }
                        isLoading = false;
                        if (mOnUploadEnd != null) {
                            mOnUploadEnd.onUpload(position, res);
                        }
                    }
                });
            }
        }
    }


    /**
     * 图片上传结果回调接口（单文件）
     */
    public interface OnUploadEnd {
        void onUpload(int position, String response);

        void onUploadFail(int position);
    }

    public void setOnUploadEnd(OnUploadEnd onUploadEnd) {
        mOnUploadEnd = onUploadEnd;
    }


    /**
     * Returns the text after the last dot, or the whole name when there is no dot or the dot is
     * the last character. For example "a.b.png" gives "png", "photo" gives "photo", "photo." gives
     * "photo." and null gives null.
     */
    public String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }
}
