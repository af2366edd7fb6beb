/*
 * Draws a voice-level indicator made of barNum rounded vertical bars that pulse through one
 * looping ValueAnimator per bar. On each layout, the view builds an evenly spaced list of heights
 * from zero up to 7% of the view height. It then cancels any old animators and starts new ones
 * over that list. Animator updates redraw only while start has set the running flag. onDraw reads
 * each animator's current value to size its bar, which is stretched further by the volume from
 * setVolume. Animators are cancelled on detach, and any not yet started are started on attach.
 */
package com.belrario.assistant.ui.widget.waveView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belrario.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceWaveView extends View {

    /**
     * Number of height steps in one sweep; the value list holds stepNum + 1 entries.
     */
    private int stepNum = 10;

    // 一轮动画需要多少时间
    private int duration = 3000;

    private Paint paint;

    // 动画图形总数
    private int barNum = 3;

    private int viewWidth;

    private int viewHeight;

    private int barColor = Color.BLACK;

    private List<ValueAnimator> animList;

    private int volume;

    /**
     * Fraction of the view height added to both ends of each bar; drawIndicator recomputes it from
     * volume for every bar.
     */
    private float chazhi = 0.2f;

    private boolean mIsRuning = false;

    public VoiceWaveView(Context context) {
        super(context);
    }

    public VoiceWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the XML attributes; the other two keep the field defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VoiceWaveIndicator, 0, 0);
        try {
            barNum = a.getInt(R.styleable.VoiceWaveIndicator_bar_num, 3);
            stepNum = a.getInt(R.styleable.VoiceWaveIndicator_step_num, 10);
            duration = a.getInt(R.styleable.VoiceWaveIndicator_duration, 3000);
            barColor = a.getColor(R.styleable.VoiceWaveIndicator_bar_color, Color.BLACK);
        } finally {
            a.recycle();
        }
    }

    public VoiceWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isStart() {
        return mIsRuning;
    }

    public void stop() {
        // Stops redraws only: the animators keep running, but their updates no longer call
        // invalidate.
        mIsRuning = false;
    }

    public void start() {
        if (!mIsRuning) {
            mIsRuning = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // viewHeight is set in onMeasure, which runs before layout; every layout pass rebuilds and
        // restarts the animators.
        List<Float> graduateNum = getGraduateFloatList(stepNum, viewHeight);
        generateAnim(graduateNum, barNum);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animList != null) {
            for (ValueAnimator anim : animList) {
                if (!anim.isStarted()) {
                    anim.start();
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnims();
        super.onDetachedFromWindow();
    }

    private void cancelAnims() {
        if (animList != null) {
            for (ValueAnimator anim : animList) {
                anim.cancel();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A fresh Paint is built from barColor on every draw, so setBarColor shows up at the next
        // redraw.
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.FILL);

        drawIndicator(canvas, barNum);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fields keep the raw spec sizes whatever the mode, and the superclass call after them
        // sets the measured size again.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 按步数生成等差递增的动画高度值
    private List<Float> getGraduateFloatList(int steps, int height) {

        // 1、定义随动画值变化的高度
        List<Float> graduateList = new ArrayList<>();
        // Step size is 7% of height divided by steps; for example, height 200 with 10 steps gives
        // 1.4, so the values run 0, 1.4 … 14.0.
        double graduateHeight = height * 0.07d / steps;
        for (int i = 0; i <= steps; i++) {
            graduateList.add((float) (i * graduateHeight));
        }

        return graduateList;
    }

    //生成ValueAnimator集合，同样值不做重复处理，采取动画循环
    private void generateAnim(List<Float> graduateList, int barNum) {

        cancelAnims();
        animList = new ArrayList<>();

        //根据组合元素的个数初始生产特定数量的ValueAnimator
        for (int i = 0; i < barNum; i++) {
            float[] value = new float[graduateList.size()];
            int count = 0;
            for (Float f : graduateList) {
                value[count++] = f != null ? f : Float.NaN;
            }
            ValueAnimator animator = new ValueAnimator();
            animator = ValueAnimator.ofFloat(value);
            animator.setDuration(duration);
            // INFINITE combined with REVERSE makes each bar rise to the top value and fall back,
            // taking duration ms each way.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // 回调中刷新界面
                    if (mIsRuning) {
                        invalidate();
                    }
                }
            });
            animator.start();
            animList.add(animator);
        }
    }


    //绘制动画，主要通过改变高度value值改变部分圆的大小
    private void drawIndicator(Canvas canvas, int count) {

        //绘制按照count设置，drawCircle(x,y,r,paint)
        double dx = canvas.getWidth() * 0.6d / (count - 1) + canvas.getWidth() * 0.4d / count;
        // Each bar is 40% of the width shared among count bars, and dx adds 60% spread over count
        // - 1 gaps; with width 300 and count 3, bars are 40 wide at x 0, 130 and 260, ending at
        // 300.
        double circle_r = canvas.getWidth() * 0.4d / count;
        for (int i = 0; i <= count - 1; i++) {
            //放大倍数
            //分别绘制count个圆，按照[0,0]开始，dx的横坐标位移和i的乘积开始绘制

            if (volume > 50) {
                volume = 50;
            }
            // End bars start from a 0.04 extension and inner bars from 0.20, each adding 0.002 per
            // volume unit; with volume capped at 50 above, the maximums are 0.14 and 0.30.
            if (i == 0 || i == count - 1) {
                chazhi = (float) (0.04f + (double) volume * 0.002);
            } else {
                chazhi = (float) (0.20f + (double) volume * 0.002);
            }
            // Bar i reads animator i, so the list built at layout must cover the count drawn here.
            float val = (float) animList.get(i).getAnimatedValue();
            //绘制上下两个圆, i * dx 计算数值刚好达到宽度撑满
            double circleTop_x = i * dx;
            // The rect runs from the centre line minus val, half the bar width and the extension
            // down to the mirrored point below, and the two circles cap each end with half the bar
            // width as radius.
            double circleTop_y = canvas.getHeight() / 2 - val;
            //绘制圆柱时，在画布的比例高度加上动画值
            canvas.drawRect((float) circleTop_x, (float) (circleTop_y - circle_r / 2 - canvas.getHeight() * chazhi), (float) (circleTop_x + circle_r), (float) (canvas.getHeight() / 2 + val + circle_r / 2 + canvas.getHeight() * chazhi), paint);
            //圆顶部的圆，val增加，orY减少
            canvas.drawCircle((float) (circleTop_x + circle_r / 2), (float) (circleTop_y - circle_r / 2 - canvas.getHeight() * chazhi), (float) circle_r / 2, paint);
            //圆底部的圆，val增加，orY增加
            canvas.drawCircle((float) (circleTop_x + circle_r / 2), (float) (canvas.getHeight() / 2 + val + circle_r / 2 + canvas.getHeight() * chazhi), (float) circle_r / 2, paint);
        }
    }

    public void setStepNum(int stepNum) {
        // Takes effect at the next layout, when the animators are rebuilt.
        this.stepNum = stepNum;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setBarNum(int barNum) {
        this.barNum = barNum;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public void setVolume(int volume) {
        // Only stored here; onDraw caps it at 50 and writes the capped value back into the field.
        this.volume = volume;
    }

}
