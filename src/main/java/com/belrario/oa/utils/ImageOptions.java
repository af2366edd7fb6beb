/*
 * Builds Universal Image Loader display options for loading images into views. Each factory uses
 * one placeholder for the loading, empty-URI and failed states, decodes to RGB_565 and caches in
 * both memory and disk.
 */
package com.belrario.oa.utils;

import android.graphics.Bitmap;
import android.os.Handler;

import com.belrario.oa.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * UIL 图片加载设置
 */

public class ImageOptions {
    /**
     * Uses the default house picture as the placeholder and honours EXIF orientation.
     */
    public static DisplayImageOptions getImageOptions() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_house_img).showImageForEmptyUri(R.mipmap.default_house_img)
                .showImageOnFail(R.mipmap.default_house_img).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    /**
     * Same settings as the no-argument form, but with the caller's resource id as the placeholder.
     */
    public static DisplayImageOptions getImageOptions(int imag) {
        return new DisplayImageOptions.Builder().showImageOnLoading(imag).showImageForEmptyUri(imag)
                .showImageOnFail(imag).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();

    }

    /**
     * Scales to the exact target size and draws with corners rounded by the given radius. The
     * no-argument Handler binds to the calling thread's Looper, so this must be called from a
     * thread that has one, such as the main thread.
     */
    public static DisplayImageOptions options(int defaultImage, int corners) {
        return new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(defaultImage) // resource 或者 drawable
                .showImageForEmptyUri(defaultImage) // resource 或者 drawable
                .showImageOnFail(defaultImage) // resource 或者 drawable
                .handler(new Handler()).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(corners))
                .build();
    }
}
