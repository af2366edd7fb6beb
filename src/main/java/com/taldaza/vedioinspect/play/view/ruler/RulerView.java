package com.taldaza.vedioinspect.play.view.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.taldaza.vedioinspect.play.view.ruler.bean.OnBarMoveListener;
import com.taldaza.vedioinspect.play.view.ruler.bean.TimeSlot;
import com.taldaza.vedioinspect.play.view.ruler.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal time ruler of one day. The time under the fixed centre bar is currentTimeMillis;
 * dragging moves the day under the bar, pinching zooms, recorded spans are drawn as bands.
 * openMove() lets the bar run with playback (one tick a second, times the speed) until closeMove().
 */
public class RulerView extends View {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final float MIN_MILLIS_PER_PX = 10 * SECOND;
    private static final float MAX_MILLIS_PER_PX = 200f;
    private static final long[] TICK_STEPS = {MINUTE, 5 * MINUTE, 10 * MINUTE, 30 * MINUTE, HOUR, 2 * HOUR, 4 * HOUR};

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint slotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<TimeSlot> timeSlots = new ArrayList<>();
    private long currentTimeMillis = System.currentTimeMillis();
    private float millisPerPx = 60 * SECOND;
    private float speed = 1f;
    private boolean moving;
    private boolean touching;
    private float lastX;
    private OnBarMoveListener onBarMoveListener;
    private ScaleGestureDetector scaleDetector;

    private final Runnable moveTask = new Runnable() {
        @Override
        public void run() {
            if (!moving) {
                return;
            }
            if (!touching) {
                currentTimeMillis += (long) (SECOND * speed);
                invalidate();
                if (onBarMoveListener != null) {
                    onBarMoveListener.onBarMoving(currentTimeMillis);
                }
            }
            postDelayed(this, SECOND);
        }
    };

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        tickPaint.setColor(Color.parseColor("#999999"));
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        slotPaint.setColor(Color.parseColor("#66E03236"));
        barPaint.setColor(Color.parseColor("#E03236"));
        barPaint.setStrokeWidth(2 * density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = millisPerPx / detector.getScaleFactor();
                if (next <= MAX_MILLIS_PER_PX) {
                    next = MAX_MILLIS_PER_PX;
                    if (onBarMoveListener != null) {
                        onBarMoveListener.onMaxScale();
                    }
                } else if (next >= Math.max(MIN_MILLIS_PER_PX, millisPerPx)) {
                    next = Math.max(MIN_MILLIS_PER_PX, millisPerPx);
                    if (onBarMoveListener != null) {
                        onBarMoveListener.onMinScale();
                    }
                }
                millisPerPx = next;
                invalidate();
                return true;
            }
        });
    }

    public void setOnBarMoveListener(OnBarMoveListener onBarMoveListener) {
        this.onBarMoveListener = onBarMoveListener;
    }

    public void setVedioTimeSlot(List<TimeSlot> slots) {
        timeSlots.clear();
        if (slots != null) {
            for (TimeSlot slot : slots) {
                if (!slot.isEmpty()) {
                    timeSlots.add(slot);
                }
            }
        }
        invalidate();
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
        invalidate();
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void openMove() {
        if (moving) {
            return;
        }
        moving = true;
        postDelayed(moveTask, SECOND);
    }

    public void closeMove() {
        moving = false;
        removeCallbacks(moveTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        closeMove();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onBarMoveListener != null) {
                    onBarMoveListener.onDragBar(true, currentTimeMillis);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                    lastX = event.getX();
                    return true;
                }
                float dx = event.getX() - lastX;
                lastX = event.getX();
                moveBy(-dx * millisPerPx);
                if (onBarMoveListener != null) {
                    onBarMoveListener.onDragBar(false, currentTimeMillis);
                    onBarMoveListener.onBarMoving(currentTimeMillis);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onBarMoveListener != null) {
                    onBarMoveListener.onBarMoveFinish(currentTimeMillis);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveBy(float deltaMillis) {
        long dayStart = DateUtils.getTodayStart(currentTimeMillis);
        long dayEnd = dayStart + TimeSlot.DAY_MILLIS - 1;
        long next = currentTimeMillis + (long) deltaMillis;
        if (next < dayStart) {
            next = dayStart;
            if (onBarMoveListener != null) {
                onBarMoveListener.onMoveExceedStartTime();
            }
        } else if (next > dayEnd) {
            next = dayEnd;
            if (onBarMoveListener != null) {
                onBarMoveListener.onMoveExceedEndTime();
            }
        }
        currentTimeMillis = next;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        long leftTime = currentTimeMillis - (long) (centerX * millisPerPx);
        long rightTime = currentTimeMillis + (long) (centerX * millisPerPx);

        for (TimeSlot slot : timeSlots) {
            if (slot.getEndTime() < leftTime || slot.getStartTime() > rightTime) {
                continue;
            }
            float left = centerX + (slot.getStartTime() - currentTimeMillis) / millisPerPx;
            float right = centerX + (slot.getEndTime() - currentTimeMillis) / millisPerPx;
            canvas.drawRect(Math.max(0, left), height / 2f, Math.min(width, right), height, slotPaint);
        }

        long step = TICK_STEPS[TICK_STEPS.length - 1];
        for (long candidate : TICK_STEPS) {
            if (candidate / millisPerPx >= textPaint.measureText("00:00") * 1.5f) {
                step = candidate;
                break;
            }
        }
        long dayStart = DateUtils.getTodayStart(leftTime);
        long first = dayStart + ((leftTime - dayStart) / step) * step;
        float tickHeight = height / 4f;
        for (long t = first; t <= rightTime; t += step) {
            float x = centerX + (t - currentTimeMillis) / millisPerPx;
            canvas.drawLine(x, height - tickHeight, x, height, tickPaint);
            canvas.drawText(DateUtils.getDateTime(t, "HH:mm"), x, height - tickHeight - textPaint.descent() - 2, textPaint);
        }
        canvas.drawLine(centerX, 0, centerX, height, barPaint);
    }
}
