package com.jjsoa.libksy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ksyun.media.streamer.capture.camera.ICameraHintView;

import java.util.Locale;

/**
 * Overlay on the camera preview: draws the focus box while focusing (white, then green on
 * success or red on failure) and the zoom ratio while it differs from 1x. Both fade out after a
 * moment.
 */
public class CameraHintView extends View implements ICameraHintView {
    private static final long FOCUS_HIDE_DELAY = 800;
    private static final long ZOOM_HIDE_DELAY = 1000;

    private final Paint mFocusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mZoomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect mFocusRect;
    private boolean mShowZoom;
    private float mZoomRatio = 1.0f;

    private final Runnable mHideFocus = new Runnable() {
        @Override
        public void run() {
            mFocusRect = null;
            invalidate();
        }
    };
    private final Runnable mHideZoom = new Runnable() {
        @Override
        public void run() {
            mShowZoom = false;
            invalidate();
        }
    };

    public CameraHintView(Context context) {
        this(context, null);
    }

    public CameraHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mFocusPaint.setStyle(Paint.Style.STROKE);
        mFocusPaint.setStrokeWidth(2 * density);
        mFocusPaint.setColor(Color.WHITE);
        mZoomPaint.setColor(Color.WHITE);
        mZoomPaint.setTextSize(18 * density);
        mZoomPaint.setTextAlign(Paint.Align.CENTER);
        mZoomPaint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
    }

    @Override
    public void updateZoomRatio(float ratio) {
        mZoomRatio = ratio;
        mShowZoom = true;
        removeCallbacks(mHideZoom);
        postDelayed(mHideZoom, ZOOM_HIDE_DELAY);
        invalidate();
    }

    @Override
    public void startFocus(Rect rect) {
        removeCallbacks(mHideFocus);
        mFocusRect = rect == null ? null : new Rect(rect);
        mFocusPaint.setColor(Color.WHITE);
        invalidate();
    }

    @Override
    public void setFocused(boolean success) {
        mFocusPaint.setColor(success ? Color.GREEN : Color.RED);
        invalidate();
        removeCallbacks(mHideFocus);
        postDelayed(mHideFocus, FOCUS_HIDE_DELAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFocusRect != null) {
            canvas.drawRect(mFocusRect, mFocusPaint);
        }
        if (mShowZoom) {
            canvas.drawText(String.format(Locale.US, "%.1fx", mZoomRatio), getWidth() / 2f, getHeight() / 4f, mZoomPaint);
        }
    }
}
