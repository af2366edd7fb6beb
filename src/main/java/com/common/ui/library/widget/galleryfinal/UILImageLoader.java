package com.common.ui.library.widget.galleryfinal;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads gallery images through Universal Image Loader, which the application configures. Plain
 * file paths are turned into file URIs.
 */
public class UILImageLoader {

    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .considerExifParams(true)
            .build();

    public void displayImage(String path, ImageView imageView) {
        if (path == null) {
            path = "";
        }
        String uri = path.contains("://") ? path : "file://" + path;
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
