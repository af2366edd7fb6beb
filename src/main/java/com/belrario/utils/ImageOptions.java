package com.belrario.utils;

import android.graphics.Bitmap;

import com.belrario.common.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader display options. The options methods are static; getInstance() is kept
 * for callers that reach them through an instance.
 */
public class ImageOptions {

    private static ImageOptions instance;

    public static synchronized ImageOptions getInstance() {
        if (instance == null) {
            instance = new ImageOptions();
        }
        return instance;
    }

    /**
     * The default house image while loading, for an empty URI and on failure.
     */
    public static DisplayImageOptions getImageOptions() {
        return getImageOptions(R.mipmap.default_house_img);
    }

    public static DisplayImageOptions getImageOptions(int placeholder) {
        return base(placeholder).build();
    }

    /**
     * List thumbnails: the default house image, scaled to the exact view size.
     */
    public static DisplayImageOptions getCollateImageOptions() {
        return base(R.mipmap.default_house_img).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * Round avatars with the default avatar as placeholder.
     */
    public static DisplayImageOptions getRoundDisplayImageOptions() {
        return base(R.mipmap.avatar_def).displayer(new CircleBitmapDisplayer()).build();
    }

    public static DisplayImageOptions options(int placeholder) {
        return base(placeholder).build();
    }

    /**
     * Corners rounded by cornerRadius pixels; 0 leaves them square.
     */
    public static DisplayImageOptions options(int placeholder, int cornerRadius) {
        return base(placeholder).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
    }

    /**
     * Corners rounded by cornerRadius dp.
     */
    public static DisplayImageOptions newoptions(int placeholder, int cornerRadius) {
        return base(placeholder).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(cornerRadius))).build();
    }

    /**
     * Corners rounded by cornerRadius pixels, the bitmap kept at full quality.
     */
    public static DisplayImageOptions optionss(int placeholder, int cornerRadius) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(cornerRadius))
                .build();
    }

    private static DisplayImageOptions.Builder base(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
    }
}
