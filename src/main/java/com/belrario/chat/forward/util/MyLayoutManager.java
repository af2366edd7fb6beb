/*
 * Linear layout manager whose measured size wraps its content, using at most the first five items.
 * Vertically it sums child heights and takes the full available width. Horizontally it sums child
 * widths up to the available width and shrinks the height to the tallest child.
 */
package com.belrario.chat.forward.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setOrientation(orientation);//方向
        setReverseLayout(reverseLayout); //反转

    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        // 最多按 5 个子项测量
        int count = state.getItemCount();
        // For example, 8 items each 60px tall measure as 5 × 60 = 300px; fewer than 5 items are
        // all used.
        if(count>5){
            count=5;
        }
        if (count == 0) {
            setMeasuredDimension(0, 0);
            return;
        }




        int width = 0;
        int height = 0;
        if (1 == getOrientation()) {
            // 1 is LinearLayoutManager.VERTICAL. Children are measured with no used space, and the
            // loop order does not affect the sum.
            for (int i = count-1; i >= 0; i--) {
                View child = recycler.getViewForPosition(i);

                if (child != null) {
                    measureChild(child, 0, 0);
                    height += child.getMeasuredHeight();
                }
            }
            width = View.MeasureSpec.getSize(widthSpec);
        } else {
            int maxHeight = 0;
            for (int i = count-1; i >= 0; i--) {

                View child = recycler.getViewForPosition(i);
                if (child != null) {
                    measureChild(child, 0, 0);
                    width += child.getMeasuredWidth();
                    if (maxHeight < child.getMeasuredHeight()) {
                        maxHeight = child.getMeasuredHeight();
                    }
                }
            }
            // For example, five 100px-wide children sum to 500px; with 400px available, the width
            // is capped at 400px.
            if (width > View.MeasureSpec.getSize(widthSpec)) {
                width = View.MeasureSpec.getSize(widthSpec);
            }
            height = View.MeasureSpec.getSize(heightSpec);
            // A maxHeight of 0 keeps the full spec height.
            if (maxHeight != 0 && maxHeight < height) {
                height = maxHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
