/*
 * A LinearLayoutManager that wraps its content using at most the first five items. Vertically it
 * adds up their heights and takes the full offered width. Horizontally it adds up their widths, up
 * to the offered width, and takes the tallest child as its height.
 */
package com.belrario.mobileoa.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义LineaLayoutManager
 */

public class MyLayoutManager extends LinearLayoutManager {
    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context,orientation,reverseLayout);

        setOrientation(orientation);
        setReverseLayout(reverseLayout);
    }


        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // Items past the fifth position add nothing to the measured size.
            int itemCount = state.getItemCount();
            if(itemCount > 5){
                itemCount = 5;
            }

            if (itemCount == 0) {
                // This is the case where there are no items in the list. However, the list may still
                // try to measure for scrolling's sake. We should tell it 0.
                setMeasuredDimension(0,0);
                return;
            }
            int width,height;
            if (LinearLayoutManager.VERTICAL == getOrientation()){
                height = 0;
                // Each child is measured with no space used by siblings, so its size comes from
                // its own layout params.
                for(int i = itemCount-1;i>=0;i--){
                    View view = recycler.getViewForPosition(i);
                    if(view!=null){
                        measureChild(view, 0, 0);
                        height += view.getMeasuredHeight();
                    }
                }
                width = View.MeasureSpec.getSize(widthSpec);

            }else {
                width = 0;
                height = 0;
                for(int i = itemCount-1;i >=0 ; i--){
                    View view = recycler.getViewForPosition(i);
                    if(view!=null){
                        measureChild(view, 0, 0);
                        width += view.getMeasuredWidth();
                        if(height<view.getMeasuredHeight()){
                            height = view.getMeasuredHeight();
                        }

                    }
                }
                // Example: three items 100 wide with 250 offered add up to 300, which is cut to
                // 250.
                if(width>View.MeasureSpec.getSize(widthSpec)){
                    width = View.MeasureSpec.getSize(widthSpec);
                }
                int maxChildHeight = height;
                height = View.MeasureSpec.getSize(heightSpec);
                // Example: children 40 and 60 tall in a 200 spec give 60. A zero child height, or
                // one taller than the spec, keeps the spec size.
                if(maxChildHeight != 0 && maxChildHeight < height){
                    height = maxChildHeight;
                }

            }
            setMeasuredDimension(width,height);
        }


}
