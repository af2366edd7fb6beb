/*
 * Builds Universal Image Loader display options. One drawable stands in while loading, for empty
 * URIs and on failure, and images are decoded as RGB_565 and cached in memory and on disk. The
 * second builder also scales exactly and draws rounded corners.
 */
package com.belrario.buildingcircle.utils;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**创建ImageOptions
 *
 */
public class ImageOptions {
    /**
     * 实例化一个ImageOptions
     * @param resId
     * @return
     */
    public static DisplayImageOptions getImageOptions(int resId) {
        // RGB_565 uses 2 bytes a pixel instead of 4 for ARGB_8888 and has no alpha, so transparent
        // areas of images are not kept.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)       //设置图片在下载期间显示的图片
                .showImageForEmptyUri(resId)     //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(resId)          //设置图片加载/解码过程中错误时候显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .considerExifParams(true)  //设置图片可以进行旋转、缩放或者其他
                .cacheInMemory(true)       //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)         //设置下载的图片是否缓存在SD卡中
                .build();
        return options;
    }

    /**
     * 设置图片圆角角度
     *
     */
    public static DisplayImageOptions options(int emptyResId, int rounded) {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(emptyResId) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(emptyResId)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(emptyResId) // 设置图片加载/解码过程中错误时候显示的图片
                .handler(new Handler())
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(rounded))//是否设置为圆角，弧度为多少
                .build();

        return options;
    }

}
