/*
 * Builds Universal Image Loader display options that use one drawable resource as the placeholder
 * for loading, an empty URI and failure, with memory and disk caching on. getInstance creates one
 * shared instance on first use and returns it afterwards. The three builders differ only in scale
 * type and displayer.
 */
package com.belrario.mobileoa.util;

import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageOptions {

    static ImageOptions imageOptions;

    public static ImageOptions getInstance() {
        if (imageOptions == null) {
            imageOptions = new ImageOptions();
        }
        return imageOptions;
    }

    /**
     * Sets ImageScaleType.EXACTLY, which the other two builders leave at the library default. Each
     * builder calls new Handler(), which binds to the calling thread's Looper, so these methods
     * must be called from a thread that has one, such as the main thread.
     */
    public DisplayImageOptions options(int res, int res2) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(res)
                .showImageForEmptyUri(res)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(res)
                .handler(new Handler())
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    /**
     * RoundedBitmapDisplayer with radius 0 keeps the corners square.
     */
    public DisplayImageOptions options(int res) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(res)
                .showImageForEmptyUri(res)
                .showImageOnFail(res)
                .handler(new Handler())
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0))//圆角值
                .build();
    }
    /**
     * Same options as options(int) but without the rounded displayer.
     */
    public DisplayImageOptions optionsNo(int res) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(res)
                .showImageForEmptyUri(res)
                .showImageOnFail(res)
                .handler(new Handler())
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

}
