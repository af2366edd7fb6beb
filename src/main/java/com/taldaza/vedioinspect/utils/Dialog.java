package com.taldaza.vedioinspect.utils;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The player's loading indicator: a view of the current player screen, shown and hidden from
 * anywhere. init() binds the screen's view; calls before init(), or after the view is gone, do
 * nothing.
 */
public class Dialog {

    private static WeakReference<View> loadingView;

    public static void init(View view) {
        loadingView = new WeakReference<>(view);
    }

    public static void init(View view, Context context) {
        init(view);
    }

    public static void show() {
        setVisibility(View.VISIBLE);
    }

    public static void dismiss() {
        setVisibility(View.GONE);
    }

    private static void setVisibility(final int visibility) {
        final View view = loadingView == null ? null : loadingView.get();
        if (view == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.setVisibility(visibility);
        } else {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                }
            });
        }
    }
}
