/*
 * Smooth-scrolls a RecyclerView so the target item lines up with the start edge, top or left, in
 * both orientations, instead of stopping at the nearest edge.
 */
package com.belrario.basicui.widget;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }


    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
