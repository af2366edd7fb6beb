package com.belrario.basicui.widget.ImagePicker.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

public class MediaFileUtil {

    /**
     * 按文件扩展名判断是否为视频
     */
    public static boolean isVideoFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) {
            return false;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType != null) {
            return mimeType.startsWith("video/");
        }
        switch (extension) {
            case "mp4":
            case "3gp":
            case "3gpp":
            case "mov":
            case "avi":
            case "mkv":
            case "wmv":
            case "flv":
            case "rmvb":
            case "m4v":
            case "mpeg":
            case "mpg":
            case "ts":
            case "webm":
                return true;
            default:
                return false;
        }
    }
}
