/*
 * Uploads photos one after another as multipart form posts. setImgUrls supplies the endpoint, the
 * form field name, a key echoed back to the listener, and the photo list. uploadImg then walks
 * that list. Entries whose path is "default" or that already have a remote URL are skipped. Every
 * other entry goes through BitmapUtils.compressPic with fileSize, is posted with session headers,
 * and is reported to OnUploadEnd by its list index. The isLoading flag is set before each enqueue
 * and cleared in onFailure and in both branches of onResponse. That flag holds the loop, so
 * uploadImg occupies its calling thread until the last request finishes.
 */
package com.belrario.deal.library.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BaseApplication;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.RequestHeaderUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadImgUtil {

    private static final MediaType MEDIA_TYPE_PNG = MediaType
            .parse("image/png");

    List<PhotoInfo> mImgUrls = new ArrayList<>();
    List<String> mUrls = new ArrayList<>();

    private static UploadImgUtil mUploadImgUtil;


    private String apiUrl, key, parame;
    /**
     * 1024 * 300 = 307,200, passed as the size argument of compressPic.
     */
    long fileSize = 1024 * 300;
    /**
     * volatile because the OkHttp callback thread clears the flag while the uploading thread spins
     * on it. Without it, the loop might never see the change.
     */
    volatile boolean isLoading = false;
    PhotoInfo mPhotoInfoBean;

    Context mContext;

    public UploadImgUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The first caller's context is kept for the life of the shared instance, and later contexts
     * are ignored.
     */
    public static UploadImgUtil getInstance(Context context) {
        if (mUploadImgUtil == null) {
            mUploadImgUtil = new UploadImgUtil(context);
        }
        return mUploadImgUtil;
    }


    /**
     * Stores the caller's list itself, so later changes the caller makes to it are seen by
     * uploadImg.
     */
    public void setImgUrls(String apiUrl, String key, List<PhotoInfo> imgUrls, String parame) {
        mImgUrls = imgUrls;
        this.apiUrl = apiUrl;
        this.key = key;
        this.parame = parame;
    }

    // Uploads the images one at a time, busy-waiting while a request is in flight
    public void uploadImg() {
        mUrls.clear();
        int size = mImgUrls.size();
        // i advances only when an entry is skipped or a request is started. While isLoading is
        // true, the loop spins without progress.
        for (int i = 0; i < size; ) {
            if (!isLoading) {
                OkHttpClient client = new OkHttpClient();
                // Captured before i++ so callbacks report the index of the photo sent. For
                // example, the third entry reports 2.
                int position = i;
                mPhotoInfoBean = mImgUrls.get(i);
                i++;
                // Skipped entries produce no callback at all, so a listener may get fewer than
                // size calls.
                if (mPhotoInfoBean.getPhotoPath().equalsIgnoreCase("default") || !TextUtils.isEmpty(mPhotoInfoBean.getPhotoUrl())) {
                    continue;
                }

                boolean isSuc = false;
                // The file at getPhotoPath() is read for upload right after this, so compression
                // has to finish first. It fails only for an unreadable file, which is reported as
                // a failed upload.
                isSuc = BitmapUtils.compressPic(mContext, mPhotoInfoBean.getPhotoPath(), fileSize);
                if (!isSuc) {
                    if (mOnUploadEnd != null) {
                        mOnUploadEnd.onUploadFail(position);
                    }
                    continue;
                }
                MultipartBody.Builder buider = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                File f = new File(mPhotoInfoBean.getPhotoPath());
                buider.addFormDataPart(parame, f.getName(),
                        RequestBody.create(MEDIA_TYPE_PNG, f));
                // Set before enqueue so the loop cannot start the next upload before this
                // request's callback runs.
                isLoading = true;
                RequestBody requestBody = buider.build();
                client.newCall(new Request.Builder()
                        .url(apiUrl)
                        .addHeader("token", RequestHeaderUtils.getToken(mContext))
                        .addHeader("empNo", RequestHeaderUtils.getWorkerId(mContext))
                        .addHeader("serviceCode", "40006")
                        .addHeader("version", BaseApplication.VERSION)
                        .addHeader("appName", "android-jjr")
                        .post(requestBody)
                        .build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        isLoading = false;
                        if (mOnUploadEnd != null) {
                            mOnUploadEnd.onUploadFail(position);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String mString;
                        // A failed read clears isLoading and reports onUploadFail before
                        // rethrowing, so the loop still moves on to the next photo.
                        try {
                            mString = response.body().string();
                        } catch (IOException e) {
                            isLoading = false;
                            if (mOnUploadEnd != null) {
                                mOnUploadEnd.onUploadFail(position);
                            }
                            throw e;
                        }
                        isLoading = false;
                        if (mOnUploadEnd != null) {
                            // The raw response text is passed on unparsed with key and position.
                            // This runs on OkHttp's callback thread, not the caller's.
                            mOnUploadEnd.onUpload(key, position, mString);
                        }

                    }
                });
            }
        }

    }


    public void setOnUploadEnd(OnUploadEnd mOnUploadEnd) {
        this.mOnUploadEnd = mOnUploadEnd;
    }

    private OnUploadEnd mOnUploadEnd;


    /**
     * Each photo that reaches compression ends in exactly one call: onUpload with the server text,
     * or onUploadFail with its index.
     */
    public interface OnUploadEnd {
        void onUpload(String key, int position, String result);

        void onUploadFail(int position);
    }

}
