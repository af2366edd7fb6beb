/*
 * Builds local paths of the form storage root/app name/file/, with an optional file name appended,
 * and checks whether a path exists. The storage root comes from FileUtil and the app name from
 * AppInfo. Both getVoiceUrl overloads build the same prefix, so the one-argument result plus a
 * name equals the two-argument result.
 */
package com.belrario.cus.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.utils.AppInfo;
import com.belrario.utils.FileUtil;

import java.io.File;

/**
 * 动态日志的本地File管理类
 *
 */
public class DynamicFileUtils {

    /** 获取本地音频文件根地址 */
    public static String getVoiceUrl(Context context,String fileName){
        String appName = AppInfo.getInstance(context).getAppName();
        StringBuffer buffer = new StringBuffer();
        buffer.append(FileUtil.getFileRootLocation(context))
                .append("/")
                .append(appName)
                .append("/")
                .append("file/").append(fileName);
        return buffer.toString();
    }
    
    /** 获取本地音频文件根地址 */
    public static String getVoiceUrl(Context context){
        String appName = AppInfo.getInstance(context).getAppName();
        StringBuffer buffer = new StringBuffer();
        buffer.append(FileUtil.getFileRootLocation(context))
                .append("/")
                .append(appName)
                .append("/")
                .append("file/");
        return buffer.toString();
    }
    
    /**
     * A null or empty path returns false without touching the file system; any other path is
     * answered by File.exists.
     */
    public static boolean isFileExist(String path){
        if(!TextUtils.isEmpty(path) && new File(path).exists()){
            return true;
        }else{
            return false;
        }
    }
}
