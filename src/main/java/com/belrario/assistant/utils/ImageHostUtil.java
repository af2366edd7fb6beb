/*
 * Turns an image path into a full URL: null or empty gives "", http and https URLs pass through
 * unchanged, and anything else gets the image host prefix.
 */
package com.belrario.assistant.utils;

import android.text.TextUtils;

public class ImageHostUtil {

    public static String imageUrl(String url){
        if (TextUtils.isEmpty(url)) return "";
        if (url.startsWith("http://")){
            return url;
        }
        if (url.startsWith("https://")){
            return url;
        }
        return "https://imgcloud.example/"+url;
    }

}
