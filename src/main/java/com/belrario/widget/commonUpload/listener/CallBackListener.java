package com.belrario.widget.commonUpload.listener;

import java.io.File;

/**
 * 上传回调
 */
public interface CallBackListener {

    /**
     * 上传成功回调
     * @param file 上传file
     * @param url  上传图片七牛地址
     */
    void onSuccess(File file, String url,String returnUrl);

    /**
     * 上传失败
     * @param msg
     */
    void onFailed(String msg);

    /**
     * 上传token回调
     * @param token   上传token
     * @param upUrl   上传地址
     */
    void onTokenSuccess(String token,String upUrl);

    /**
     * 上传tokon错误
     * @param msg
     */
    void onTokenFaild(String msg);

  /**
   * 上传进度
   */
  void intProgress(String filePath,double percent);
}
