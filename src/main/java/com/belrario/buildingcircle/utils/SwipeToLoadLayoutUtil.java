package com.belrario.buildingcircle.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.widget.SwipeToLoadLayout.footer.MyLoadFooterView;
import com.common.ui.library.widget.SwipeToLoadLayout.SwipeLoadMoreFooterLayout;
import com.common.ui.library.widget.SwipeToLoadLayout.SwipeToLoadLayout;

/**
 * Gives the estate-circle lists' SwipeToLoadLayout its load-more footer.
 */
public class SwipeToLoadLayoutUtil {

    private static SwipeToLoadLayoutUtil instance;

    public static synchronized SwipeToLoadLayoutUtil getInstance() {
        if (instance == null) {
            instance = new SwipeToLoadLayoutUtil();
        }
        return instance;
    }

    private SwipeToLoadLayoutUtil() {
    }

    /**
     * The layout has a single drag style; there is nothing to set.
     */
    public void changeStyle(SwipeToLoadLayout swipeToLoadLayout) {
    }

    /**
     * The layout refreshes by dragging its content and draws no header view; there is nothing to add.
     */
    public void changeHeader(Context context, SwipeToLoadLayout swipeToLoadLayout) {
    }

    /**
     * Adds a MyLoadFooterView unless the layout already has a footer.
     */
    public void changeFooter(Context context, SwipeToLoadLayout swipeToLoadLayout) {
        for (int i = 0; i < swipeToLoadLayout.getChildCount(); i++) {
            if (swipeToLoadLayout.getChildAt(i) instanceof SwipeLoadMoreFooterLayout) {
                return;
            }
        }
        MyLoadFooterView footer = (MyLoadFooterView) LayoutInflater.from(context)
                .inflate(R.layout.layout_bc_load_more_footer, swipeToLoadLayout, false);
        swipeToLoadLayout.addView(footer);
    }
}
