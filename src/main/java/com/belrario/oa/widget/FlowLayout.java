/*
 * A ViewGroup that places children left to right and wraps them onto a new row when the width runs
 * out. onMeasure walks the children and sizes itself from the rows they form. onLayout repeats the
 * same row split with the measured sizes, storing the rows in mAllViews and their heights in
 * mLineHeight, and then positions each child. Both passes give every child a dp10 gap on the left
 * and a dp5 gap above, so the two wrap tests agree.
 */
package com.belrario.oa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    final String TAG = FlowLayout.class.getSimpleName();
    /**
     * 存储所有的View，按行记录
     */
    private List<List<View>> mAllViews = new ArrayList<List<View>>();
    /**
     * 记录每一行的最大高度
     */
    private List<Integer> mLineHeight = new ArrayList<Integer>();

    /**
     * Spacing in pixels set in init: dp10 is 10dp converted for the display, and dp5 is its
     * integer half.
     */
    int dp5, dp10;

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlowLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        dp10 = DensityUtil.dip2px(context, 10.0F);
        dp5 = dp10 / 2;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * 计算所有ChildView的宽度和高度 然后根据ChildView的计算结果，设置自己的宽和高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        Log.e(TAG, sizeWidth + "," + sizeHeight);
        // 如果是warp_content情况下，记录宽和高
        int width = 0;
        int height = 0;
        /**
         * 记录每一行的宽度和高度
         */
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        // 遍历每个子元素
        for (int i = 0; i < cCount; i++) {
            // Example with sizeWidth 300 and dp10 20: three children 100 wide each take 120. The
            // first two fill 240, and the third would reach 360, so it starts a new row and width
            // becomes 240.
            View child = getChildAt(i);
            // 测量子View的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 子View占据的宽度
            int childWidth = child.getMeasuredWidth() + dp10;
            // 子View占据的高度
            int childHeight = child.getMeasuredHeight() + dp5;
            // 换行时候
            if (lineWidth + childWidth > sizeWidth) {
                // 对比得到最大宽度
                width = Math.max(width, lineWidth);
                // 重置lineWidth
                lineWidth = childWidth;
                // 记录行高
                height += lineHeight;
                lineHeight = childHeight;
            } else
            // 不换行情况
            {
                lineWidth += childWidth;
                // 得到当前行最大的高度
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 处理最后一个子View的情况
            if (i == cCount - 1) {
                // The final row is closed here because no later child triggers a wrap. With no
                // children this never runs, so the computed size stays zero.
                width = Math.max(width, lineWidth);
                height += lineHeight;

            }
        }
        // An EXACTLY spec takes the parent's size, while AT_MOST and UNSPECIFIED both use the
        // computed rows.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                : width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight
                : height);

    }

    /**
     * 按行摆放所有的View
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 清除所有的
        mAllViews.clear();
        // Rows are rebuilt on every layout pass, so the two lists only hold the latest split.
        mLineHeight.clear();
        // 当前ViewGroup的宽度
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();
        // 遍历所有的孩子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 如果已经需要换行
            if (childWidth + lineWidth + dp10 > width) {
                // 记录这一行所有的View以及最大高度
                mLineHeight.add(lineHeight);
                // 记录当前行的Views
                mAllViews.add(lineViews);
                // 重置行的宽高
                lineWidth = 0;
                lineHeight = 0;
                // 重置view的集合
                lineViews = new ArrayList<View>();
            }
            // Each child moves the row on by its width plus dp10 and raises the row height to its
            // own height plus dp5, the same amounts onMeasure uses.
            lineWidth += childWidth + dp10;
            lineHeight = Math.max(lineHeight, childHeight + dp5);
            lineViews.add(child);
        }
        // 记录最后一行
        mLineHeight.add(lineHeight);
        // The last row is added unconditionally, so a layout with no children still records one
        // empty row of height zero.
        mAllViews.add(lineViews);

        /**
         * 得到总行数
         */
        int lineNums = mAllViews.size();

        int left = 0;
        int top = 0;

        for (int i = 0; i < lineNums; i++) {
            // 每一行的所有的views
            lineViews = mAllViews.get(i);
            // 当前行的最大高度
            lineHeight = mLineHeight.get(i);
            Log.e(TAG, "第" + i + "行 ：" + lineViews.size() + " , " + lineViews);
            Log.e(TAG, "第" + i + "行， ：" + lineHeight);
            left = 0;
            // 遍历所有的View
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children are skipped when placed, but they were still counted in the row
                // they fall in.
                if (child.getVisibility() == GONE) {
                    continue;
                }

                // Each child sits dp10 right of the running left edge and dp5 below the row top,
                // and then left moves past it plus the gap.
                int lc = left + dp10;
                int tc = top + dp5;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + dp10;
            }
            // Rows stack by their recorded heights, which already include the dp5 gap.
            top += lineHeight;
        }

    }
}
