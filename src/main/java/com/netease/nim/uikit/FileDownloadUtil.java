/*
 * Builds local paths in FileUtil.FILE_DIR for downloaded files and checks whether files exist on
 * disk. The two-argument forms derive the file name from an original file name joined with a url
 * string.
 */
package com.netease.nim.uikit;

import android.text.TextUtils;

import com.belrario.utils.FileUtil;

import java.io.File;

public class FileDownloadUtil {

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(String fileName ,String url) {
        // If either argument is empty, getFilePath returns "", and this returns false without
        // touching the disk.
        String path = getFilePath( fileName , url);
        if (TextUtils.isEmpty(path))
            return false;
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Splits the name at its last dot and puts "_" plus url before the extension: "report.pdf"
     * with url "abc" gives "report_abc.pdf", and "a.b.c" keeps "a.b" as its base. A base longer
     * than 50 characters is cut to its first 50. A name without a dot gives "readme_abc".
     */
    public static String getFileName(String fileName ,String url){
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(url)){
            return "";
        }
        if(fileName.contains(".")){
            String x = fileName.substring(0,fileName.lastIndexOf("."));
            if(x.length() >50){
                x = x.toString().substring(0,50);
            }
            String y = fileName.substring(fileName.lastIndexOf("."));
            StringBuffer ssb = new StringBuffer();
            return ssb.append(x).append("_").append(url).append(y).toString();
        }else{
            return new StringBuffer().append(fileName).append("_").append(url).toString();
        }
    }

    /**
     * Empty input gives "", which isFileExist treats as missing.
     */
    public static String getFilePath(String fileName ,String url){
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(url)){
            return "";
        }else{
            return FileUtil.FILE_DIR + "/" + getFileName(fileName, url);
        }
    }


}
