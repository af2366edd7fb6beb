package com.belrario.cus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 语音播放时的竖线波纹：startRecord 后各竖线按相位错开的正弦起伏，stopRecord 后恢复为静止的短线
 */
public class LineWaveVoiceView extends View {

    private static final int LINE_COUNT = 9;
    private static final long FRAME_DELAY = 16;
    private static final float PERIOD_MS = 900f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineWidth;
    /**
     * 是否正在播放动画，只读
     */
    public boolean isStart;
    private long startTime;

    public LineWaveVoiceView(Context context) {
        this(context, null);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        paint.setColor(Color.parseColor("#E03236"));
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startRecord() {
        if (!isStart) {
            isStart = true;
            startTime = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    public void stopRecord() {
        isStart = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isStart = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float step = width / (float) LINE_COUNT;
        float centerY = getPaddingTop() + height / 2f;
        float minHalf = lineWidth;
        float maxHalf = height / 2f - lineWidth / 2;
        double phase = isStart ? (SystemClock.uptimeMillis() - startTime) / PERIOD_MS * 2 * Math.PI : 0;
        for (int i = 0; i < LINE_COUNT; i++) {
            float half = minHalf;
            if (isStart) {
                double wave = (Math.sin(phase - i * Math.PI / 4) + 1) / 2;
                half = (float) (minHalf + (maxHalf - minHalf) * wave);
            }
            float x = getPaddingLeft() + step * i + step / 2;
            canvas.drawLine(x, centerY - half, x, centerY + half, paint);
        }
        if (isStart) {
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
