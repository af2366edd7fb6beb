package com.belrario.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * Fade, slide and height animations for panels, 300 ms each.
 */
public class ViewAnimtionUtils {

    private static final int DURATION = 300;

    public static Animation createAlphaAnimation(float fromAlpha, float toAlpha, boolean fillAfter) {
        AlphaAnimation an = new AlphaAnimation(fromAlpha, toAlpha);
        an.setDuration(DURATION);
        an.setFillAfter(fillAfter);
        return an;
    }

    /**
     * Slides vertically by fractions of the view's own height, e.g. 1 to 0 slides in from
     * below.
     */
    public static Animation createTranslationAnimation(float fromYDelta, float toYDelta, boolean fillAfter) {
        TranslateAnimation an = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        an.setDuration(DURATION);
        an.setFillAfter(fillAfter);
        return an;
    }

    /**
     * Grows the view from startHeight by changeHeight pixels.
     */
    public static void expand(View view, int changeHeight, int startHeight) {
        animateHeight(view, startHeight, changeHeight);
    }

    /**
     * Shrinks the view from startHeight by changeHeight pixels.
     */
    public static void collapse(View view, int changeHeight, int startHeight) {
        animateHeight(view, startHeight, -changeHeight);
    }

    private static void animateHeight(final View view, final int startHeight, final int delta) {
        Animation an = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = startHeight + (int) (delta * interpolatedTime);
                view.setLayoutParams(lp);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        an.setDuration(DURATION);
        view.startAnimation(an);
    }
}
