/*
 * Cycles through a list of titles in a TextSwitcher, sliding each new line in vertically on a
 * fixed timer. A Handler reposts one Runnable every delayedTime milliseconds. Each run advances
 * position with wrap-around, reapplies the slide animations through next, and sets the next title.
 * startScroll resets the index and starts the loop, stopScroll removes the pending run, and a tap
 * on the shown line reports the current index to the registered listener.
 */
package com.belrario.cus.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belrario.cus.bean.WxViewRollBean;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class MyAutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private List<WxViewRollBean> list;
    private Handler handler;
    private Runnable runnable;
    private Rotate3dAnimation mInUp, mOutUp;
    private Context mContext;
    private int position = 0;
    /**
     * Milliseconds between title changes. The startScroll overload without an argument keeps the
     * current value, which is 2000 unless changed.
     */
    private int delayedTime = 2000;
    private ItemClickLisener lisener;

    public MyAutoScrollTextView(Context context) {
        this(context, null);
    }

    public MyAutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        setFactory(this);
        mInUp = createAnim(true, true);
        mOutUp = createAnim(false, true);
        setInAnimation(mInUp);
        setOutAnimation(mOutUp);

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // With no list, or an empty one, the loop ends here and is not rescheduled, so
                // startScroll has to be called again after data arrives.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // The index advances before the title is shown, so right after startScroll the
                // first title set is at index 1. With 3 items the order is 1, 2, 0, 1; with 1 item
                // it stays at 0.
                position++;
                if (position >= list.size()) {
                    position = 0;
                }
                next();
                setText(list.get(position).getRollTitle());
                // The runnable reschedules itself. Each startScroll call posts one more run, so
                // calling it while already scrolling, without stopScroll first, leaves two loops
                // running.
                handler.postDelayed(runnable, delayedTime);
            }
        };
    }

    private Rotate3dAnimation createAnim(boolean turnIn, boolean turnUp) {
        final Rotate3dAnimation rotation = new Rotate3dAnimation(turnIn, turnUp);
        rotation.setDuration(1000);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    public void setList(List<WxViewRollBean> list) {
        this.list = list;
    }

    public void startScroll() {
        position = 0;
        handler.post(runnable);
    }

    public void startScroll(int delayedTime) {
        this.delayedTime=delayedTime;
        position = 0;
        handler.post(runnable);
    }

    public void stopScroll() {
        // Removes only the pending run; the title already shown and the index stay as they are.
        handler.removeCallbacks(runnable);
    }
    public interface ItemClickLisener {
        void onClick(int position);
    }
    public void setClickLisener(ItemClickLisener lisener) {
        this.lisener = lisener;
    }

    @Override
    public View makeView() {
        // The switcher calls this for each of its two child views, so both get the same style and
        // click handler.
        TextView t = new TextView(mContext);
        t.setGravity(Gravity.LEFT);
        t.setTextSize(12);
        t.setSingleLine(true);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextColor(Color.parseColor("#333333"));
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (lisener != null) {
                    // Reports the index last set by the timer loop, read at the moment of the
                    // click.
                    lisener.onClick(position);
                }
            }
        });
        return t;
    }

    //动画默认从下往上滚动
    public void next() {
        if (getInAnimation() != mInUp) {
            setInAnimation(mInUp);
        }
        if (getOutAnimation() != mOutUp) {
            setOutAnimation(mOutUp);
        }
    }

    /**
     * Moves a view vertically by one view height; the camera only translates and applies no
     * rotation.
     */
    class Rotate3dAnimation extends Animation {
        private final boolean mTurnIn; // 是否为进入动画
        private final boolean mTurnUp; // 是否向上翻转
        private Camera mCamera;
        private float mCenterY;
        private float mCenterX;

        public Rotate3dAnimation(boolean turnIn, boolean turnUp) {
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // getHeight and getWidth here refer to the enclosing switcher, since Animation has no
            // such methods. The full height is the slide distance.
            mCenterY = getHeight();
            mCenterX = getWidth();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            final int direction = mTurnUp ? 1 : -1;
            final Matrix matrix = t.getMatrix();
            camera.save();
            if (mTurnIn) {
                // Incoming view: the offset runs from -height to 0. For example, with height 40
                // and direction 1 it is -40 at interpolated time 0, -20 at 0.5 and 0 at 1.
                camera.translate(0, direction * mCenterY * (interpolatedTime - 1.0f), 0);
            } else {
                // Outgoing view: the offset runs from 0 to height, so it leaves by the same
                // distance the new view came in. Direction -1 flips the sign of both.
                camera.translate(0, direction * mCenterY * (interpolatedTime), 0);
            }
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
