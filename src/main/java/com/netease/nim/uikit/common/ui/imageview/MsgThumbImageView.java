package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 消息里的缩略图，mask 为缩略图的底图
 */
public class MsgThumbImageView extends ImageView {

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示本地图片
     */
    public void loadAsPath(String path, int width, int height, int maskId) {
        setBackgroundResource(maskId);
        Glide.with(getContext())
                .load(new File(path))
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(this);
    }

    /**
     * 显示资源图片
     */
    public void loadAsResource(int resId, int width, int height, int maskId) {
        setBackgroundResource(maskId);
        Glide.with(getContext())
                .load(resId)
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(this);
    }
}
