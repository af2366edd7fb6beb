package com.netease.nim.uikit.common.util;

import android.text.TextUtils;

/**
 * 图片服务器上的头像地址
 */
public class ImageHostUtil {

    /**
     * 100x100 以内的头像缩略图地址，url 为空时为 ""
     */
    public static String getSmallUserHeadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return com.belrario.assistant.utils.ImageHostUtil.imageUrl(url) + "?imageView2/2/w/100/h/100";
    }
}
