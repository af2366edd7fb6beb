package com.belrario.mobile.shaky;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Screenshot the user can draw on with a finger, in red. capture() gives the image with the
 * drawing.
 */
public class Paper extends AppCompatImageView {

    public interface OnMyTouchListener {
        void onActionDown();

        void onActionUp();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> paths = new ArrayList<>();
    private Path current;
    private OnMyTouchListener onMyTouchListener;

    public Paper(Context context) {
        this(context, null);
    }

    public Paper(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(Utils.dip2px(context, 3));
    }

    public void setOnMyTouchListener(OnMyTouchListener listener) {
        this.onMyTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                paths.add(current);
                if (onMyTouchListener != null) {
                    onMyTouchListener.onActionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                if (onMyTouchListener != null) {
                    onMyTouchListener.onActionUp();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Removes everything drawn.
     */
    public void clear() {
        paths.clear();
        current = null;
        invalidate();
    }

    /**
     * The view as shown, screenshot and drawing; null before it has been laid out.
     */
    public Bitmap capture() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
