package com.belrario.videorecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.videorecord.listener.CaptureListener;
import com.belrario.videorecord.listener.ClickListener;
import com.belrario.videorecord.listener.TypeListener;

/**
 * Bottom bar of the record screens: a round button (tap for a photo, hold to record, with the
 * recorded time drawn as a ring), a back button on the left, a tip above, and the confirm and
 * cancel buttons shown after a take.
 */
public class CaptureLayout extends FrameLayout {

    public static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    public static final int BUTTON_STATE_ONLY_RECORDER = 258;
    public static final int BUTTON_STATE_BOTH = 259;
    private static final long LONG_PRESS_TIME = 500;

    private final CaptureButton captureButton;
    private final ImageView leftButton;
    private final ImageView cancelButton;
    private final ImageView confirmButton;
    private final TextView tipView;
    private CaptureListener captureListener;
    private TypeListener typeListener;
    private ClickListener leftClickListener;
    private int buttonState = BUTTON_STATE_BOTH;
    private int duration = 10 * 1000;
    private int minDuration = 1500;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        int buttonSize = (int) (80 * density);
        int smallSize = (int) (48 * density);

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        addView(tipView, tipParams);

        captureButton = new CaptureButton(context);
        LayoutParams buttonParams = new LayoutParams(buttonSize, buttonSize, Gravity.CENTER);
        addView(captureButton, buttonParams);

        leftButton = new ImageView(context);
        leftButton.setImageResource(android.R.drawable.ic_menu_revert);
        LayoutParams leftParams = new LayoutParams(smallSize, smallSize, Gravity.CENTER_VERTICAL | Gravity.START);
        leftParams.leftMargin = (int) (40 * density);
        addView(leftButton, leftParams);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });

        cancelButton = new ImageView(context);
        cancelButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        LayoutParams cancelParams = new LayoutParams(buttonSize, buttonSize, Gravity.CENTER_VERTICAL | Gravity.START);
        cancelParams.leftMargin = (int) (40 * density);
        addView(cancelButton, cancelParams);
        cancelButton.setVisibility(GONE);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCaptureLayout();
                if (typeListener != null) {
                    typeListener.cancel();
                }
            }
        });

        confirmButton = new ImageView(context);
        confirmButton.setImageResource(android.R.drawable.ic_menu_send);
        LayoutParams confirmParams = new LayoutParams(buttonSize, buttonSize, Gravity.CENTER_VERTICAL | Gravity.END);
        confirmParams.rightMargin = (int) (40 * density);
        addView(confirmButton, confirmParams);
        confirmButton.setVisibility(GONE);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCaptureLayout();
                if (typeListener != null) {
                    typeListener.confirm();
                }
            }
        });
    }

    public void setCaptureLisenter(CaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public void setTypeLisenter(TypeListener typeListener) {
        this.typeListener = typeListener;
    }

    public void setLeftClickListener(ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    /**
     * Longest recording in milliseconds; recording stops by itself at this length.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Shortest recording in milliseconds; a shorter one is reported as recordShort.
     */
    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    /**
     * Drawable resources of the left and right buttons; 0 keeps the default icon.
     */
    public void setIconSrc(int iconLeft, int iconRight) {
        if (iconLeft != 0) {
            leftButton.setImageResource(iconLeft);
        }
        if (iconRight != 0) {
            confirmButton.setImageResource(iconRight);
        }
    }

    /**
     * BUTTON_STATE_ONLY_CAPTURE, BUTTON_STATE_ONLY_RECORDER or BUTTON_STATE_BOTH.
     */
    public void setButtonFeatures(int state) {
        this.buttonState = state;
    }

    public void setTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(VISIBLE);
    }

    /**
     * Back to the first state: capture and back buttons shown, confirm and cancel hidden.
     */
    public void resetCaptureLayout() {
        captureButton.reset();
        captureButton.setVisibility(VISIBLE);
        leftButton.setVisibility(VISIBLE);
        tipView.setVisibility(VISIBLE);
        cancelButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
    }

    /**
     * After a take: confirm and cancel instead of the capture and back buttons.
     */
    void showTypeButtons() {
        captureButton.setVisibility(GONE);
        leftButton.setVisibility(GONE);
        tipView.setVisibility(GONE);
        cancelButton.setVisibility(VISIBLE);
        confirmButton.setVisibility(VISIBLE);
    }

    private class CaptureButton extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean recording;
        private boolean longPressed;
        private long recordStart;
        private float progress;

        private final Runnable longPress = new Runnable() {
            @Override
            public void run() {
                recording = true;
                longPressed = true;
                recordStart = SystemClock.elapsedRealtime();
                if (captureListener != null) {
                    captureListener.recordStart();
                }
                handler.post(tick);
            }
        };

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (!recording) {
                    return;
                }
                long elapsed = SystemClock.elapsedRealtime() - recordStart;
                progress = duration > 0 ? Math.min(1f, (float) elapsed / duration) : 0;
                invalidate();
                if (elapsed >= duration) {
                    finishRecording(elapsed);
                } else {
                    handler.postDelayed(this, 50);
                }
            }
        };

        CaptureButton(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    longPressed = false;
                    if (buttonState != BUTTON_STATE_ONLY_CAPTURE) {
                        handler.postDelayed(longPress, LONG_PRESS_TIME);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handler.removeCallbacks(longPress);
                    if (recording) {
                        finishRecording(SystemClock.elapsedRealtime() - recordStart);
                    } else if (!longPressed && event.getAction() == MotionEvent.ACTION_UP && buttonState != BUTTON_STATE_ONLY_RECORDER) {
                        if (captureListener != null) {
                            captureListener.takePictures();
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }

        private void finishRecording(long elapsed) {
            recording = false;
            handler.removeCallbacks(tick);
            if (captureListener == null) {
                return;
            }
            if (elapsed < minDuration) {
                captureListener.recordShort(elapsed, minDuration);
            } else {
                captureListener.recordEnd(elapsed);
            }
        }

        void reset() {
            recording = false;
            progress = 0;
            handler.removeCallbacks(longPress);
            handler.removeCallbacks(tick);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float size = Math.min(getWidth(), getHeight());
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xEEDDDDDD);
            canvas.drawCircle(cx, cy, size / 2f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, recording ? size / 4f : size / 2.8f, paint);
            if (progress > 0) {
                float stroke = size / 16f;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke);
                paint.setColor(0xFF00BB00);
                RectF oval = new RectF(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
                canvas.drawArc(oval, -90, 360 * progress, false, paint);
            }
        }
    }
}
