/*
 * A ListView that is measured at full content height, so every row gets laid out rather than only
 * the visible ones.
 */
package com.belrario.chat.main.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits MeasureSpec's size bits; with
        // AT_MOST, the list grows to the full height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(

                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    public CustomListView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public CustomListView(Context context) {

        super(context);

    }

}
