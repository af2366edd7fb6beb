package com.belrario.widget.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.belrario.widget.pickerview.adapter.WheelAdapter;
import com.belrario.widget.pickerview.listener.OnItemSelectedListener;
import com.belrario.widget.pickerview.model.IPickerViewData;

/**
 * A vertical wheel showing seven rows, the middle one being the selection. Scrolling and flinging
 * always settle on a whole row, and the selection listener is told once the wheel stops.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;

    private DividerType dividerType = DividerType.FILL;
    private String label;
    private boolean isCenterLabel = true;
    private boolean isLoop;
    private float textSize;
    private float lineSpacingMultiplier = 1.6F;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;

    private int itemHeight;
    private int initPosition;
    private int totalScrollY;
    private int lastNotified = -1;
    private boolean touching;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        paintIndicator.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                totalScrollY = clampScroll(totalScrollY + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(0, totalScrollY, 0, (int) -velocityY, 0, 0, minScroll(), maxScroll());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemHeight > 0) {
                    int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                    if (rows != 0) {
                        int target = clampScroll(alignedScroll() + rows * itemHeight);
                        scroller.startScroll(0, totalScrollY, 0, target - totalScrollY, 250);
                        postInvalidateOnAnimation();
                    }
                }
                return true;
            }
        });
        applyPaints();
    }

    private void applyPaints() {
        paintOuterText.setTextSize(textSize);
        paintCenterText.setTextSize(textSize);
        paintOuterText.setColor(textColorOut);
        paintCenterText.setColor(textColorCenter);
        paintIndicator.setColor(dividerColor);
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        itemHeight = (int) Math.ceil((fm.descent - fm.ascent) * lineSpacingMultiplier);
    }

    public void setAdapter(WheelAdapter adapter) {
        int current = getCurrentItem();
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        initPosition = count == 0 ? 0 : Math.max(0, Math.min(current, count - 1));
        totalScrollY = 0;
        scroller.forceFinished(true);
        lastNotified = initPosition;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        int count = getCount();
        initPosition = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        totalScrollY = 0;
        scroller.forceFinished(true);
        lastNotified = initPosition;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getCount();
        if (count == 0) {
            return 0;
        }
        int index = initPosition + (itemHeight == 0 ? 0 : Math.round(totalScrollY / (float) itemHeight));
        if (isLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    /**
     * @param size text size in sp
     */
    public void setTextSize(float size) {
        if (size > 0) {
            textSize = size * getResources().getDisplayMetrics().scaledDensity;
            applyPaints();
            requestLayout();
            invalidate();
        }
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(Boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel == null || isCenterLabel;
        invalidate();
    }

    public void setTypeface(Typeface font) {
        paintOuterText.setTypeface(font);
        paintCenterText.setTypeface(font);
        applyPaints();
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        if (textColorOut != 0) {
            this.textColorOut = textColorOut;
            applyPaints();
            invalidate();
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        if (textColorCenter != 0) {
            this.textColorCenter = textColorCenter;
            applyPaints();
            invalidate();
        }
    }

    public void setDividerColor(int dividerColor) {
        if (dividerColor != 0) {
            this.dividerColor = dividerColor;
            applyPaints();
            invalidate();
        }
    }

    public void setDividerType(DividerType dividerType) {
        if (dividerType != null) {
            this.dividerType = dividerType;
            invalidate();
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier > 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            applyPaints();
            requestLayout();
            invalidate();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int minScroll() {
        return isLoop ? Integer.MIN_VALUE / 4 : -initPosition * itemHeight;
    }

    private int maxScroll() {
        return isLoop ? Integer.MAX_VALUE / 4 : Math.max(0, getCount() - 1 - initPosition) * itemHeight;
    }

    private int clampScroll(int y) {
        return Math.max(minScroll(), Math.min(maxScroll(), y));
    }

    private int alignedScroll() {
        return itemHeight == 0 ? 0 : Math.round(totalScrollY / (float) itemHeight) * itemHeight;
    }

    static String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        if (item instanceof Integer) {
            return String.format("%02d", (Integer) item);
        }
        return item.toString();
    }

    private String getItemText(int index) {
        String text = getContentText(adapter.getItem(index));
        if (!isCenterLabel && !TextUtils.isEmpty(label)) {
            text = text + label;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            float max = 0;
            for (int i = 0; i < getCount(); i++) {
                max = Math.max(max, paintCenterText.measureText(getItemText(i)));
            }
            if (isCenterLabel && !TextUtils.isEmpty(label)) {
                max += paintCenterText.measureText(label);
            }
            width = (int) max + itemHeight + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float centerY = getHeight() / 2f;
        float halfItem = itemHeight / 2f;
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float maxTextWidth = 0;
        if (count > 0 && itemHeight > 0) {
            int rowsFromInit = Math.round(totalScrollY / (float) itemHeight);
            float offset = totalScrollY - rowsFromInit * itemHeight;
            int half = VISIBLE_ITEMS / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = initPosition + rowsFromInit + i;
                if (isLoop) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                float rowCenter = centerY + i * itemHeight - offset;
                boolean center = Math.abs(rowCenter - centerY) < halfItem;
                Paint paint = center ? paintCenterText : paintOuterText;
                String text = getItemText(index);
                float textWidth = paint.measureText(text);
                float size = textSize;
                if (textWidth > availableWidth && textWidth > 0) {
                    size = textSize * availableWidth / textWidth;
                    paint.setTextSize(size);
                    textWidth = paint.measureText(text);
                }
                Paint.FontMetrics fm = paint.getFontMetrics();
                float baseline = rowCenter - (fm.ascent + fm.descent) / 2f;
                float x = getPaddingLeft() + (availableWidth - textWidth) / 2f;
                canvas.drawText(text, x, baseline, paint);
                if (center) {
                    maxTextWidth = textWidth;
                    if (isCenterLabel && !TextUtils.isEmpty(label)) {
                        canvas.drawText(label, x + textWidth + 4, baseline, paintCenterText);
                    }
                }
                paint.setTextSize(textSize);
            }
        }
        float top = centerY - halfItem;
        float bottom = centerY + halfItem;
        if (dividerType == DividerType.WRAP) {
            float pad = itemHeight / 4f;
            float left = Math.max(0, (getWidth() - maxTextWidth) / 2f - pad);
            float right = Math.min(getWidth(), (getWidth() + maxTextWidth) / 2f + pad);
            canvas.drawLine(left, top, right, top, paintIndicator);
            canvas.drawLine(left, bottom, right, bottom, paintIndicator);
        } else {
            canvas.drawLine(0, top, getWidth(), top, paintIndicator);
            canvas.drawLine(0, bottom, getWidth(), bottom, paintIndicator);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            scroller.forceFinished(true);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (scroller.isFinished()) {
                settle();
            }
            invalidate();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            totalScrollY = clampScroll(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (!touching) {
            settle();
        }
    }

    private void settle() {
        int aligned = alignedScroll();
        if (aligned != totalScrollY) {
            scroller.startScroll(0, totalScrollY, 0, aligned - totalScrollY, 200);
            postInvalidateOnAnimation();
            return;
        }
        int current = getCurrentItem();
        if (current != lastNotified) {
            lastNotified = current;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(current);
            }
        }
    }
}
