package com.netease.nim.uikit;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 面板从底部滑入滑出的动画
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    /**
     * 从底部滑到原位置
     */
    public static Animation moveToViewLocation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * 从原位置滑到底部
     */
    public static Animation moveToViewBottom() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(DURATION);
        return animation;
    }
}
