package com.example.live.widget;

import android.view.View;

/**
 * Shows and hides the loading cover of the live screen that is on top; init hands it the cover.
 */
public class LiveDialog {

    private static View sLoadingView;

    public static void init(View loadingView) {
        sLoadingView = loadingView;
    }

    public static void show() {
        if (sLoadingView != null) {
            sLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public static void dismiss() {
        if (sLoadingView != null) {
            sLoadingView.setVisibility(View.GONE);
        }
    }
}
