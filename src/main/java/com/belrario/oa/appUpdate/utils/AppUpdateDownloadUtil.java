package com.belrario.oa.appUpdate.utils;

/**
 * 已下载完成的安装包路径，未下载或已删除时为空串
 */
public class AppUpdateDownloadUtil {

    private static final AppUpdateDownloadUtil INSTANCE = new AppUpdateDownloadUtil();

    private String fileName = "";

    public static AppUpdateDownloadUtil get() {
        return INSTANCE;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName == null ? "" : fileName;
    }
}
