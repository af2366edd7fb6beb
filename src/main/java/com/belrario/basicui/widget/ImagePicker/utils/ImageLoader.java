package com.belrario.basicui.widget.ImagePicker.utils;

import android.widget.ImageView;

/**
 * 相册中缩略图的加载方式
 */
public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);
}
