package com.belrario.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide-in and slide-out of a bottom panel.
 */
public class AnimationUtils {

    private static final int DURATION = 300;

    public interface AnimationListener {
        void onFinish();
    }

    /**
     * Slides the view up from below its own bottom edge.
     */
    public static void slideToUp(View view) {
        TranslateAnimation an = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        an.setDuration(DURATION);
        view.startAnimation(an);
    }

    /**
     * Slides the view down out of sight, then calls the listener.
     */
    public static void slideToDown(View view, final AnimationListener listener) {
        TranslateAnimation an = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        an.setDuration(DURATION);
        an.setFillAfter(true);
        an.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(an);
    }
}
