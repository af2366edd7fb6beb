package com.belrario.basicui.widget.ImagePicker.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 加载本地图片和视频首帧
 */
public class GlideLoader implements ImageLoader {

    private final RequestOptions mOptions = new RequestOptions().centerCrop().dontAnimate();

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).apply(mOptions).into(imageView);
    }
}
