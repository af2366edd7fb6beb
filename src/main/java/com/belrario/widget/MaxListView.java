/*
 * ListView whose measured height is capped, by default at 200 dp converted to pixels by
 * DensityUtil.
 */
package com.belrario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.belrario.utils.DensityUtil;

public class MaxListView extends ListView {
    private int listViewHeight;

    public int getListViewHeight() {
        return listViewHeight;
    }

    /**
     * The new cap applies at the next measure pass; this setter does not request one itself.
     */
    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }

    public MaxListView(Context context) {
        super(context);
        listViewHeight=DensityUtil.dip2px(context,200);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        listViewHeight=DensityUtil.dip2px(context,200);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listViewHeight=DensityUtil.dip2px(context,200);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any value of 0 or more becomes an AT_MOST limit, so the list shrinks to its content but
        // never exceeds the cap; a negative value such as -1 keeps the parent's own height spec.
        int height = listViewHeight > -1 ? View.MeasureSpec.makeMeasureSpec(listViewHeight, View.MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, height);
    }

}
