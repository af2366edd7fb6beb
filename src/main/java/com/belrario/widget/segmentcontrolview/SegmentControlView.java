package com.belrario.widget.segmentcontrolview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrario.common.R;

/**
 * Row of equally wide segments in a rounded frame; the selected one is filled. A tap selects the
 * segment under it and tells the listener when the selection changed.
 */
public class SegmentControlView extends View {

    private static final int COLOR_SELECTED = 0xFFE03236;
    private static final int COLOR_BACKGROUND = 0xFFFFFFFF;

    private String[] texts = new String[0];
    private int selectedIndex;
    private boolean viewFocusable = true;
    private OnSegmentChangedListener onSegmentChangedListener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(Math.max(1, density));
        framePaint.setColor(COLOR_SELECTED);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
        // app:texts names a string-array holding the segments' words; setTexts replaces them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControlView);
        int textsId = a.getResourceId(R.styleable.SegmentControlView_texts, 0);
        a.recycle();
        if (textsId != 0) {
            setTexts(getResources().getStringArray(textsId));
        }
    }

    public void setTexts(String[] texts) {
        this.texts = texts == null ? new String[0] : texts;
        if (selectedIndex >= this.texts.length) {
            selectedIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Selects without telling the listener.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    /**
     * false makes the control read-only: taps no longer change the selection.
     */
    public void setViewFocusable(boolean viewFocusable) {
        this.viewFocusable = viewFocusable;
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener onSegmentChangedListener) {
        this.onSegmentChangedListener = onSegmentChangedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (String text : texts) {
            maxText = Math.max(maxText, textPaint.measureText(text == null ? "" : text));
        }
        int desiredWidth = (int) ((maxText + 24 * density) * Math.max(1, texts.length)) + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int desiredHeight = (int) (fm.descent - fm.ascent + 12 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = texts.length;
        if (count == 0) {
            return;
        }
        float stroke = framePaint.getStrokeWidth();
        float left = getPaddingLeft() + stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        float right = getWidth() - getPaddingRight() - stroke / 2;
        float bottom = getHeight() - getPaddingBottom() - stroke / 2;
        float radius = 4 * density;
        float segment = (right - left) / count;
        rect.set(left, top, right, bottom);
        fillPaint.setColor(COLOR_BACKGROUND);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        if (selectedIndex >= 0 && selectedIndex < count) {
            canvas.save();
            canvas.clipRect(left + segment * selectedIndex, top, left + segment * (selectedIndex + 1), bottom);
            fillPaint.setColor(COLOR_SELECTED);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            canvas.restore();
        }
        canvas.drawRoundRect(rect, radius, radius, framePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = (top + bottom) / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                canvas.drawLine(left + segment * i, top, left + segment * i, bottom, framePaint);
            }
            textPaint.setColor(i == selectedIndex ? COLOR_BACKGROUND : COLOR_SELECTED);
            canvas.drawText(texts[i] == null ? "" : texts[i], left + segment * (i + 0.5f), baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable() || !viewFocusable || texts.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            int index = (int) ((event.getX() - getPaddingLeft()) / (width / texts.length));
            index = Math.max(0, Math.min(texts.length - 1, index));
            if (index != selectedIndex) {
                selectedIndex = index;
                invalidate();
                if (onSegmentChangedListener != null) {
                    onSegmentChangedListener.onSegmentChanged(index);
                }
            }
            performClick();
        }
        return true;
    }
}
