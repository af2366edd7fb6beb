package com.common.ui.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.common.ui.library.widget.bean.PieChartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart: each slice's angle is its share of the total, drawn clockwise from the top, with the
 * title in the middle. When touch is enabled a tapped slice is drawn wider.
 */
public class PieChartView extends View {

    private final List<PieChartBean> data = new ArrayList<>();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String title = "";
    private boolean isTouchFlag = true;
    private int selected = -1;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        slicePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(0xFF4A4A4A);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(String title, List<PieChartBean> list) {
        this.title = title == null ? "" : title;
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selected = -1;
        invalidate();
    }

    public void setIsTouchFlag(boolean isTouchFlag) {
        this.isTouchFlag = isTouchFlag;
    }

    private float total() {
        float total = 0;
        for (PieChartBean bean : data) {
            total += Math.max(0, bean.getValue());
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float ring = size / 6f;
        float radius = size / 2f - ring / 2f - ring / 6f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = total();
        float start = -90;
        for (int i = 0; i < data.size(); i++) {
            PieChartBean bean = data.get(i);
            float sweep = total <= 0 ? 0 : 360f * Math.max(0, bean.getValue()) / total;
            slicePaint.setColor(bean.getColor());
            slicePaint.setStrokeWidth(i == selected ? ring * 1.3f : ring);
            canvas.drawArc(oval, start, sweep, false, slicePaint);
            start += sweep;
        }
        textPaint.setTextSize(size / 10f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(title, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchFlag || data.isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f)) + 90;
            if (angle < 0) {
                angle += 360;
            }
            float total = total();
            float start = 0;
            for (int i = 0; i < data.size(); i++) {
                float sweep = total <= 0 ? 0 : 360f * Math.max(0, data.get(i).getValue()) / total;
                if (angle >= start && angle < start + sweep) {
                    selected = selected == i ? -1 : i;
                    invalidate();
                    break;
                }
                start += sweep;
            }
        }
        return true;
    }
}
