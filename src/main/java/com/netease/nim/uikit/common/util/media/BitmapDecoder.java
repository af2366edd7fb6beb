package com.netease.nim.uikit.common.util.media;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片解码
 */
public class BitmapDecoder {

    /**
     * 图片的宽高，不是图片时为 null
     */
    public static int[] decodeBound(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
