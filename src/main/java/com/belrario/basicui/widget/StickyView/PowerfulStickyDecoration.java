package com.belrario.basicui.widget.StickyView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

/**
 * RecyclerView 分组悬停标题：每组第一项上方画出组名，当前组的组名吸在顶部，
 * 下一组顶上来时把它推上去
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final GroupListener mGroupListener;
    private final int mGroupHeight;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param groupListener 按位置给出组名
     * @param groupHeight   组标题高度（px）
     */
    public PowerfulStickyDecoration(GroupListener groupListener, int groupHeight) {
        mGroupListener = groupListener;
        mGroupHeight = groupHeight;
        mBackgroundPaint.setColor(Color.parseColor("#F3F3F5"));
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(groupHeight * 0.45f);
    }

    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        return !TextUtils.equals(mGroupListener.getGroupName(position - 1), mGroupListener.getGroupName(position));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = mGroupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int itemCount = state.getItemCount();
        String lastName = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = mGroupListener.getGroupName(position);
            if (name == null || name.equals(lastName)) {
                continue;
            }
            lastName = name;
            int bottom = Math.max(mGroupHeight, child.getTop());
            if (position + 1 < itemCount && !TextUtils.equals(name, mGroupListener.getGroupName(position + 1)) && child.getBottom() < bottom) {
                bottom = child.getBottom();
            }
            canvas.drawRect(left, bottom - mGroupHeight, right, bottom, mBackgroundPaint);
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float baseline = bottom - mGroupHeight / 2f - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(name, left + mGroupHeight / 2f, baseline, mTextPaint);
        }
    }

    /**
     * 按位置给出所在分组的名称
     */
    public interface GroupListener {
        String getGroupName(int position);
    }
}
