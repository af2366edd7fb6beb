package com.belrario.onlineseatselection.multitouch;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus point (the mean of all pointers) moves between touch events, so a
 * view can be dragged with one or more fingers.
 */
public class MoveGestureDetector {

    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);

        boolean onMoveBegin(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector) {
        }
    }

    private final OnMoveGestureListener mListener;
    private final PointF mFocusDelta = new PointF();
    private final PointF mFocus = new PointF();
    private boolean mInProgress;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                computeFocus(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1, mFocus);
                mFocusDelta.set(0, 0);
                if (!mInProgress) {
                    mInProgress = mListener.onMoveBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress) {
                    PointF focus = new PointF();
                    computeFocus(event, -1, focus);
                    mFocusDelta.set(focus.x - mFocus.x, focus.y - mFocus.y);
                    if (mListener.onMove(this)) {
                        mFocus.set(focus);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mListener.onMoveEnd(this);
                }
                mInProgress = false;
                mFocusDelta.set(0, 0);
                break;
        }
        return true;
    }

    private static void computeFocus(MotionEvent event, int skipIndex, PointF out) {
        float x = 0;
        float y = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
            n++;
        }
        if (n > 0) {
            out.set(x / n, y / n);
        }
    }

    public PointF getFocusDelta() {
        return mFocusDelta;
    }
}
