/*
 * Item decoration that reserves space under each RecyclerView row and paints a divider drawable
 * into that space after the rows are drawn. getItemOffsets adds the drawable's intrinsic height
 * below every child, and onDrawOver fills the gap between the parent's left and right padding
 * edges.
 */
package com.belrario.finance.receipt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.ui.library.widget.recyclerviewSwipe.swipe.ResCompat;
import com.belrario.finance.R;

public class ListViewDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDrawable;

    public ListViewDecoration(Context mContext) {
        mDrawable = ResCompat.getDrawable(mContext, R.drawable.finance_divider_recycler);
    }

    // 在RecycleView绘制之后执行
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childrenCount = parent.getChildCount();
        // The loop stops before the last attached child, so the space reserved under the bottom
        // row stays empty.
        for (int i = 0; i < childrenCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting at the child's bottom plus its bottom margin puts the divider in the offset
            // area instead of over the row's content.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = mDrawable.getIntrinsicHeight() + top;
            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDrawable.getIntrinsicHeight());
    }
}
