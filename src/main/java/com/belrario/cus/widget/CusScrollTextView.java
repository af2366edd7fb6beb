/*
 * Rotates through a list of strings in a TextSwitcher, showing each one cut to 7 characters plus
 * "..." and followed by a fixed suffix, with the leading part colored. setData stores the list,
 * posts one message 199 at once, and starts a background thread that posts another every 3 s.
 * MyHandler receives each message on the thread that built the view, increments number and calls
 * setText, which reads the list entry and calls showNext to run the slide animations. The loop
 * thread ends when it is replaced, when the view detaches (mThread set to null), or after one
 * extra pass for a one-item list, and reattaching restarts it only for lists of two or more.
 */
package com.belrario.cus.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belrario.cus.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class CusScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * 上翻进入时的动画
     */
    private Rotate3dAnimation mInUp;
    /**
     * 上翻隐藏时的动画
     */
    private Rotate3dAnimation mOutUp;
    private Context mContext;
    /**
     * Count of switches so far, incremented just before each display and read modulo the list
     * size.
     */
    int number;
    List<String> list;
    MyHandler handler;
    /**
     * Shared between the loop thread and the UI thread, hence volatile.
     */
    volatile boolean isRunning = true;
    /**
     * Identifies the one live loop: a thread that finds itself no longer equal to mThread stops.
     */
    volatile Thread mThread;

    public CusScrollTextView(Context context) {
        this(context, null);
    }

    public CusScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();

    }

    @Override
    public void setText(CharSequence text) {
        // The argument is not used. The text always comes from list at number % list.size(), so
        // the list must be non-empty.
        TextView currentView = (TextView) this.getNextView();
        String s = list.get(number % list.size());
        if (!TextUtils.isEmpty(s)) {
            // E.g. "ABCDEFGHIJ" becomes "ABCDEFG...", giving index 10, and the span's end of index
            // + 1 also colors the first suffix character.
            if (s.length() > 7){
                s = s.substring(0, 7) + "...";
            }
        }
        int index = s.length();
        s +="  出现了适合该客户的优质房源";
        if (index != -1){
            SpannableStringBuilder builder = new SpannableStringBuilder(s);
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.C8_FF0000)), 0, index + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            currentView.setText(builder);
        } else {
            currentView.setText(s);
        }

        // showNext swaps in the view just filled through getNextView and plays the in and out
        // animations.
        this.showNext();
    }

    private void init() {
        setFactory(this);
        this.mInUp = createAnim(true, true);
        this.mOutUp = createAnim(false, true);
        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
        handler = new MyHandler(mContext);

    }

    /**
     * Each animation lasts 1200 ms, accelerates, and does not keep its final transform.
     */
    private Rotate3dAnimation createAnim(boolean turnIn, boolean turnUp) {

        Rotate3dAnimation rotation = new Rotate3dAnimation(turnIn, turnUp);
        rotation.setDuration(1200);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(mContext);
        //样式设置
        t.setGravity(Gravity.LEFT);
        t.setTextColor(Color.parseColor("#4A4A4A"));
        t.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        t.setSingleLine(true);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_city_sel), null, null, null);
        t.setEllipsize(TextUtils.TruncateAt.END);
        return t;
    }

    /**
     * 确保切换时使用上翻动画
     */
    public void next() {
        // Reinstalls the up animations if they were replaced, and the handler calls this before
        // every switch.
        if (getInAnimation() != mInUp)
            setInAnimation(mInUp);
        if (getOutAnimation() != mOutUp)
            setOutAnimation(mOutUp);


    }

    /**
     * One switch is posted immediately. A new background thread, replacing any previous one, then posts a switch every 3 s.
     * With a single item the loop stops after one more post.
     */
    public void setData(List<String> list) {
        this.list = list;
        handler.sendEmptyMessage(199);
        startLoop();
    }

    private void startLoop() {
        // The loop captures the list current at start, so a later setData call relies on the new
        // thread, not this one.
        final List<String> list = this.list;
        isRunning = true;
        mThread = new Thread() {
            @Override
            public void run() {
                while (isRunning && mThread == this) {
                    if (list.size() == 1) {
                        isRunning = false;
                    } else {
                        isRunning = true;
                    }
                    SystemClock.sleep(3000);
                    // Checked again after the sleep so that a thread replaced or cleared during it
                    // posts nothing.
                    if (mThread != this) {
                        break;
                    }
                    handler.sendEmptyMessage(199);
                }

            }
        };
        mThread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when no loop is alive and there is more than one item, so the first attach
        // after setData does not start a second thread.
        if (list != null && list.size() > 1 && mThread == null) {
            startLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing mThread ends the loop after its current sleep, and removing message 199 drops
        // any switch already queued.
        mThread = null;
        handler.removeMessages(199);
    }

    public List<String> getData() {
        return list;
    }

    public int getCurrent() {
        // number is incremented before each display, so this is the index currently shown.
        return number % list.size();
    }

    /**
     * 沿Y轴平移的切换动画
     */
    class Rotate3dAnimation extends Animation {

        private final boolean mTurnIn;
        private final boolean mTurnUp;
        private Camera mCamera;
        private float mCenterY;
        private float mCenterX;

        /**
         * 构造函数
         */
        public Rotate3dAnimation(boolean turnIn, boolean turnUp) {
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            mCenterY = getHeight();
            mCenterX = getWidth();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            final int derection = mTurnUp ? 1 : -1;
            final Matrix matrix = t.getMatrix();
            camera.save();

            if (mTurnIn) {
                // Incoming offset runs from -height at time 0 to 0 at time 1, while the outgoing
                // branch runs from 0 to +height. derection flips both when turning down.
                camera.translate(0.0f, derection * mCenterY * (interpolatedTime - 1.0f), 0.0f); // 在Y轴上移动
            } else {
                camera.translate(0.0f, derection * mCenterY * (interpolatedTime), 0.0f); // 在Y轴上移动
            }

            camera.getMatrix(matrix); // 把当前动画插入到制定Matrix中
            camera.restore();

            // mCenterX/mCenterY 位置偏移
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);

        }

    }

    class MyHandler extends Handler {
        WeakReference<Context> context;

        MyHandler(Context context) {
            this.context = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 199) {
                // For a three-item list the first message shows index 1, then 2, then 0, because
                // number is incremented before setText reads it.
                next();
                number++;
                setText(list.get(number % list.size()));
            }

        }
    }
}
