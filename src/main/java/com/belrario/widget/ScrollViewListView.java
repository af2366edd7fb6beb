/*
 * Lays out as a ListView whose height grows to fit every row instead of being capped by the
 * parent.
 */
package com.belrario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollViewListView  extends ListView {

    public ScrollViewListView(Context context, AttributeSet attrs) {
      super(context, attrs);
        }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            // MeasureSpec keeps the mode in the top two bits, so the size must fit in the
            // remaining 30.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }

}
