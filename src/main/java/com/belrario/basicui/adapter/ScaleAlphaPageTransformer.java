package com.belrario.basicui.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 两侧页面缩小、变淡的切换效果
 */
public class ScaleAlphaPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    private boolean hasScale;
    private boolean hasAlpha;

    /**
     * @param hasScale 两侧页面是否缩小
     * @param hasAlpha 两侧页面是否变淡
     */
    public void setType(boolean hasScale, boolean hasAlpha) {
        this.hasScale = hasScale;
        this.hasAlpha = hasAlpha;
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        if (hasScale) {
            float scale = 1 - (1 - MIN_SCALE) * distance;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
        if (hasAlpha) {
            page.setAlpha(1 - (1 - MIN_ALPHA) * distance);
        }
    }
}
