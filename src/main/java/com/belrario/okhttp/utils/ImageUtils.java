package com.belrario.okhttp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.base.activity.BaseApplication;
import com.belrario.config.HostManage;

/**
 * Full addresses of pictures on the image host. A path that already starts with http is
 * returned as it is; an empty path gives "".
 */
public class ImageUtils {

    private static final String THUMBNAIL = "?imageView2/2/w/200/h/150";

    public static String getImageUrl(String path) {
        return getUrl(BaseApplication.applicationContext, path);
    }

    /**
     * The picture scaled down on the image host to fit 200 x 150.
     */
    public static String getSmallImageUrl(String path) {
        String url = getImageUrl(path);
        if (TextUtils.isEmpty(url) || url.contains("?")) {
            return url;
        }
        return url + THUMBNAIL;
    }

    public static String getHouseListPic(String path) {
        return getImageUrl(path);
    }

    public static String getHousePagePic(Context context, String path) {
        return getUrl(context, path);
    }

    private static String getUrl(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http")) {
            return path;
        }
        return HostManage.getImagePath(context) + (path.startsWith("/") ? "" : "/") + path;
    }
}
