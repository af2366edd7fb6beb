/*
 * Uploads a list of local files one at a time as multipart POSTs and reports each result to a
 * listener. Callers set the list, endpoint and listener, then call uploadImg. That method loops on
 * the calling thread and starts a request only when the isLoading flag is clear. OkHttp callbacks
 * clear the flag and report through OnUploadEnd; a failure also sets isFail, which stops the loop.
 * Entries that already carry a file URL are skipped.
 */
package com.belrario.finance.e_contract.utils;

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
    private static final MediaType MEDIA_TYPE_FILE = MediaType.parse("*/*");
    Context mContext;


    UploadFile mPhotoInfoBean;
    List<UploadFile> mImgUrls = new ArrayList<>();
    List<String> mUrls = new ArrayList<>();
    /**
     * Both flags are volatile because OkHttp callback threads write them while the upload loop
     * reads them.
     */
    volatile boolean isLoading = false;

    private static UploadImgUtil mUploadImgUtil;
    private OnUploadEnd mOnUploadEnd;
    volatile boolean isFail = false;
    private String apiUrl;
    private String parame;
    public UploadImgUtil(Context context) {
        this.mContext = context;
    }

    /**
     * The first context passed is cached in the shared instance, and later contexts are ignored.
     * The public constructor still allows separate instances.
     */
    public  static  UploadImgUtil getInstance(Context context){
        if (mUploadImgUtil==null){
            mUploadImgUtil=new UploadImgUtil(context);
        }
        return mUploadImgUtil;
    }

   /**
    * The list is stored by reference and should be set before uploadImg; the default is an empty
    * list, for which the loop ends at once.
    */
   public void  setImgUrls(String apiUrl, List<UploadFile> imgUrls, String parame){
        this.mImgUrls=imgUrls;
        this.apiUrl=apiUrl;
        this.parame=parame;
    }

    // 逐个上传，上一张未完成时等待；已有地址的文件跳过
    public void uploadImg() {
        isFail=false;
        mUrls.clear();
        // The size is read once, so entries appended to the list during an upload are not
        // processed.
        int length = mImgUrls.size();
        int i = 0;
        // The loop does not sleep: while a request is in flight it keeps iterating, occupying the
        // caller's thread. It exits right after enqueuing the last file, without waiting for that
        // response.
        while (i < length) {
            if (isFail) {
                break;
            }
            if (!isLoading&&!isFail) {
                OkHttpClient httpClient = new OkHttpClient().newBuilder()
                        .writeTimeout(500000, TimeUnit.MILLISECONDS)
                        .connectTimeout(500000, TimeUnit.MILLISECONDS)
                        .readTimeout(500000, TimeUnit.MILLISECONDS)
                        .build();
                // The index is captured before i is incremented so callbacks report the position
                // of their own file.
                final int position = i;
                mPhotoInfoBean = mImgUrls.get(i++);
                // An entry that already has a URL sends no request, so no callback fires for that
                // position.
                if (!TextUtils.isEmpty(mPhotoInfoBean.getFileUrl())) {

                }else{
                    MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    File file = new File(mPhotoInfoBean.getFilePath());
                    RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), file);
                    // The part is named "files" and renamed to the current milliseconds plus the
                    // extension. For example "photo.jpg" becomes "<millis>.jpg", while a name
                    // without an extension, such as "photo", becomes "<millis>.photo".
                    requestBody.addFormDataPart("files", System.currentTimeMillis()+"."+getExtensionName(file.getName()), fileBody);
                    requestBody.addFormDataPart("projectType", "7");
                    // isLoading is raised before enqueue so the loop cannot start the next file
                    // until a callback clears it.
                    isLoading = true;
                    Request request = new Request.Builder()
                            .url(apiUrl).addHeader("token", RequestHeaderUtils.getToken(mContext))
                            .addHeader("empNo", RequestHeaderUtils.getWorkerId(mContext))
                            .addHeader("serviceCode","40006")
                            .addHeader("version", BaseApplication.VERSION)
                            .addHeader("appName", "android-jjr")
                            .post(requestBody.build())
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                            isLoading = false;
                            isFail=true;
                            if (mOnUploadEnd != null) {
                                mOnUploadEnd.onUploadFail(position);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String responseBody = null;
                            // A failed body read is reported as a failure and rethrown. The HTTP
                            // status is never checked, so any response with a readable body
                            // reaches onUpload.
                            try {
                                responseBody = response.body().string();
                            } catch (IOException e) {
                                isLoading = false;
                                isFail=true;
                                if (mOnUploadEnd != null) {
                                    mOnUploadEnd.onUploadFail(position);
                                }
                                throw e;
                            }
                            isLoading = false;
                            if (mOnUploadEnd != null) {
                                // The raw response body is passed as the url argument; extracting
                                // the address is left to the listener.
                                mOnUploadEnd.onUpload(position, responseBody);
                            }
                        }
                    });
                }
            }
        }
    }

    public void setOnUploadEnd(OnUploadEnd onUploadEnd) {
        this.mOnUploadEnd = onUploadEnd;
    }

    public interface OnUploadEnd {
        void onUpload(int position, String url);
        void onUploadFail(int position);
    }
    /**
     * 获取文件的扩展名，没有扩展名时返回原文件名
     */
    public  String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }
}
