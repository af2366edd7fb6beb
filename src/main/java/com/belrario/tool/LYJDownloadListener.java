package com.belrario.tool;

import java.io.File;

public interface LYJDownloadListener {
    /**
     * 下载成功
     *
     * @param file
     */
    void onSuccess(File file);

    /**
     * 下载进度
     *
     * @param progress
     */
    void onProgress(int progress);

    /**
     * 失败
     */
    void onFailed();

    /**
     * 暂停
     */
    void onPause();

    /**
     * 取消
     */
    void onCancle();

    /**
     * 开始下载
     */
    void onStartDown();
    /**
     * 内存不足
     */
     void onOutOfMemory();

    void onRate(float bytesLength, int progress);
}
