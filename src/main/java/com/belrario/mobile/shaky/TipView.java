/*
 * Draws a ring traced over two seconds by a gradient stroke, with a hand bitmap riding its leading
 * edge. Only the two- and three-argument constructors run init, which creates the paint, bounds
 * and bitmap. setAngel then wires the listeners, the handler and a 0-to-1 animator, in that order.
 * Each frame maps the fraction to an end angle and invalidates; onDraw appends the new arc to a
 * shared Path. When the animation ends, a handler message strips the animator's listeners.
 */
package com.belrario.mobile.shaky;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class TipView extends View {

    private static final int HANDLER_STOP = 0;
    private static final int START_ANGLE_POINT = 0;

    private Paint mPaint;
    private RectF rect;

    private float size;
    private Bitmap bitmap;

    private ValueAnimator mValueAnimator;
    private ValueAnimator.AnimatorUpdateListener mUpdateListener;
    private Animator.AnimatorListener mAnimatorListener;
    private Handler mAnimatorHandler;

    private int defaultDuration = 2000;
    /**
     * Multiplier that turns the 0..1 fraction into degrees; being negative, the arc sweeps
     * counter-clockwise, so a fraction of 0.25 gives -90.
     */
    private float aimPercent = -360;
    /**
     * These bound the arc segment not yet added to path; onDraw moves the start up to the end
     * after each draw.
     */
    private float mStartAngel = START_ANGLE_POINT;
    private float mEndAngel = START_ANGLE_POINT;

    /**
     * Collects segments across frames so the whole ring drawn so far stays visible.
     */
    private Path path = new Path();

    /**
     * Offset in pixels of the ring's bounding box from the view's top-left corner.
     */
    private float cicleX = 10;
    private float cicleY = 10;

    public TipView(Context context) {
        super(context);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#D6D6D6"));

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8);
        mPaint.setAntiAlias(true);

        // The 68 dp ring diameter is converted to pixels.
        size = Utils.dip2px(context, 68);
        rect = new RectF(cicleX, cicleY, cicleX + size, cicleY + size);//圆环的外接矩形

        // The gradient runs diagonally across the ring's bounds; CLAMP extends its end colours
        // beyond them.
        LinearGradient linearGradient = new LinearGradient(cicleX, cicleY, size + cicleX, size + cicleY, Color.parseColor("#E24637"), Color.parseColor("#f9dad5"), Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient);
        bitmap = BitmapFactory.decodeResource(this.getResources(),R.mipmap.yaoyiyao_shou);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the new segment is added, for example start -90 and end -108 adds an 18-degree
        // counter-clockwise piece.
        path.addArc(rect, mStartAngel, mEndAngel - mStartAngel);
        double v = (Math.PI / 180) * mEndAngel;
        canvas.drawPath(path, mPaint);
        // The bitmap's top-left sits on a circle of radius size/2 centred at (size/2, size/2),
        // shifted 6 px left; at -90 degrees that is (size/2 - 6, 0).
        canvas.drawBitmap(bitmap,size/2 + (float)(size/2 * Math.cos(v)) - 6,size/2 + (float)(size/2 * Math.sin(v)),mPaint);
        mStartAngel = mEndAngel;
    }


    public void setAngel() {
        initListener();
        initHandler();
        initAnimator();
    }

    private void initListener() {
        mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A fraction of 0.5 gives -180 degrees.
                mEndAngel = (float) animation.getAnimatedValue() * aimPercent;
                invalidate();
            }
        };
        mAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal goes through the handler, so it runs later instead of inside the
                // animator's own callback dispatch.
                mAnimatorHandler.sendEmptyMessage(HANDLER_STOP);
            }
            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        };
    }

    private void initHandler() {
        // A no-argument Handler binds to the looper of the thread that calls setAngel.
        mAnimatorHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HANDLER_STOP) {
                    mValueAnimator.removeAllUpdateListeners();
                    mValueAnimator.removeAllListeners();
                }
            }
        };
    }

    private void initAnimator() {
        mValueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(defaultDuration);
        mValueAnimator.addUpdateListener(mUpdateListener);
        mValueAnimator.addListener(mAnimatorListener);
        // A set holding one animator; starting it starts mValueAnimator.
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(mValueAnimator);
        mAnimatorSet.start();
    }
}
