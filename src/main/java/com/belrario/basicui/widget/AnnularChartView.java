package com.belrario.basicui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形占比图：按数据占总和的比例画出各色圆环段，从正上方顺时针开始
 */
public class AnnularChartView extends View {

    private int[] mData = new int[0];
    private int[] mColors = new int[0];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public AnnularChartView(Context context) {
        this(context, null);
    }

    public AnnularChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setColors(int[] colors) {
        mColors = colors == null ? new int[0] : colors;
        invalidate();
    }

    /**
     * 各段的数值，按占总和的比例分配圆环
     */
    public void setData(int[] data) {
        mData = data == null ? new int[0] : data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float strokeWidth = size / 5f;
        mPaint.setStrokeWidth(strokeWidth);
        float left = getPaddingLeft() + (width - size) / 2f + strokeWidth / 2;
        float top = getPaddingTop() + (height - size) / 2f + strokeWidth / 2;
        mRect.set(left, top, left + size - strokeWidth, top + size - strokeWidth);

        int total = 0;
        for (int value : mData) {
            total += Math.max(0, value);
        }
        if (total == 0) {
            mPaint.setColor(Color.parseColor("#EEEEEE"));
            canvas.drawArc(mRect, 0, 360, false, mPaint);
            return;
        }
        float startAngle = -90;
        for (int i = 0; i < mData.length; i++) {
            float sweep = 360f * Math.max(0, mData[i]) / total;
            mPaint.setColor(i < mColors.length ? mColors[i] : Color.GRAY);
            canvas.drawArc(mRect, startAngle, sweep, false, mPaint);
            startAngle += sweep;
        }
    }
}
