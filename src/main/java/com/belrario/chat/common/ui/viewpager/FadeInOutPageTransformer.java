package com.belrario.chat.common.ui.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages fade in as they come into view and fade out as they leave.
 */
public class FadeInOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
