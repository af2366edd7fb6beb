/*
 * Custom view that shows a seconds countdown in one of two visual modes and tells a
 * CountDownListener when it ends. Every constructor inflates the layout into this FrameLayout and
 * binds the child views, so the views exist before setData, open or close run. setData stores the
 * mode and duration, applies texts, colours and the expanded or collapsed look from isOpen, then
 * restarts the timer. open and close flip isOpen and the visibility of the text block and icons
 * for the current mode, and stop cancels the timer and clears the mode.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrario.widget.MidBlackTextView;

public class CusCountDownTimerView extends FrameLayout{
    //布局控件
    private ConstraintLayout mLayoutText;
    private ImageView mImgIcon1,mImgIcon2;
    private ConstraintLayout mLayoutTimer;
    private MidBlackTextView mTvTop,mTvBottom;
    private ConstraintLayout mLayoutTimeText;
    private MidBlackTextView mTvTime,mTvTimeS;
    //var
    private int maxTime;
    private int type;
    private Context mContext;
    /**
     * Expanded state; it survives setData calls, so a new countdown keeps whatever open or close
     * last chose.
     */
    private boolean isOpen = true;
    /**
     * At most one timer runs: startCountDown cancels the previous one, and stop cancels and clears
     * it.
     */
    CountDownTimer timer;

    public CusCountDownTimerView(Context context) {
        super(context);
        initView(context);
    }

    public CusCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CusCountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.mContext = context;
        View.inflate(context, R.layout.cus_countdown_timer_view, this);
        initV();
    }

    /**
     * 设置倒计时结果界面监听
     */
    CountDownListener mCountDownListener;
    public void setCountDownListener(CountDownListener countDownListener){
        this.mCountDownListener = countDownListener;
    }

    public int getType() {
        return type;
    }

    /**
     * 设置倒计时
     */
    public void setData(int type,int maxTime){
        this.maxTime = maxTime;
        this.type = type;
        if(type == 1){ //小乐接管
            mTvTop.setText("小乐接管倒计时");
            mTvTop.setTextColor(Color.parseColor("#FFFFFF"));
            mTvBottom.setText("发送消息即取消") ;
            mTvBottom.setTextColor(Color.parseColor("#FFB400"));
            mTvTime.setTextColor(Color.parseColor("#FFFFFF"));
            mTvTimeS.setTextColor(Color.parseColor("#FFFFFF"));
            mLayoutTimeText.setBackgroundResource(R.drawable.view_count_down_timer_text_bg_xiaole);

            // In type 1, the first icon shows when expanded and the second when collapsed.
            if(isOpen){
                mImgIcon1.setVisibility(VISIBLE);
                mImgIcon2.setVisibility(GONE);
                mLayoutText.setVisibility(VISIBLE);
            }else{
                mImgIcon2.setVisibility(VISIBLE);
                mImgIcon1.setVisibility(GONE);
                mLayoutText.setVisibility(GONE);
            }
        }else if(type == 2){ //拉黑提示
            // Type 2 hides both icons in either state; only the text block follows isOpen.
            mImgIcon1.setVisibility(GONE);
            mImgIcon2.setVisibility(GONE);
            mTvTop.setText("距离关黑还剩余");
            mTvTop.setTextColor(Color.parseColor("#FFFFFF"));
            mTvBottom.setText("请尽快手动回复");
            mTvBottom.setTextColor(Color.parseColor("#FFB400"));
            mTvTime.setTextColor(Color.parseColor("#FFFFFF"));
            mTvTimeS.setTextColor(Color.parseColor("#FFFFFF"));
            mLayoutTimeText.setBackgroundResource(R.drawable.view_count_down_timer_text_bg_lh);

            if(isOpen){
                mLayoutText.setVisibility(VISIBLE);
            }else{
                mLayoutText.setVisibility(GONE);
            }
        }
        startCountDown();
    }

    /**
     * 停止倒计时
     */
    public void stop(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        // Resetting type to 0 makes later open and close calls change only the text block. Because
        // the timer is cancelled, no onFinish is delivered for it.
        type = 0;
    }

    /**
     * 设置展开
     **/
    public void open(){
        isOpen = true;
        mLayoutText.setVisibility(VISIBLE);
        if(type == 1) { //小乐接管
            mImgIcon1.setVisibility(VISIBLE);
            mImgIcon2.setVisibility(GONE);
        }else if(type == 2) { //拉黑提示
            mImgIcon1.setVisibility(GONE);
            mImgIcon2.setVisibility(GONE);
        }
    }

    public void close(){
        isOpen = false;
        mLayoutText.setVisibility(GONE);
        if(type == 1) { //小乐接管
            mImgIcon2.setVisibility(VISIBLE);
            mImgIcon1.setVisibility(GONE);
        }else if(type == 2){ //拉黑提示
            mImgIcon1.setVisibility(GONE);
            mImgIcon2.setVisibility(GONE);
        }
    }

    /**
     * 初始化控件
     */
    private void initV(){
        mLayoutText = findViewById(R.id.layout_text);
        mImgIcon1 = findViewById(R.id.img_icon_1);
        mImgIcon2 = findViewById(R.id.img_icon_2);
        mLayoutTimer = findViewById(R.id.layout_timer);
        mTvTop = findViewById(R.id.tv_top);
        mTvBottom = findViewById(R.id.tv_bottom);
        mLayoutTimeText = findViewById(R.id.layout_time_text);
        mTvTime = findViewById(R.id.tv_time);
        mTvTimeS = findViewById(R.id.tv_time_s);
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        if(timer!=null){
            timer.cancel();
        }
        // maxTime is in seconds and is multiplied as an int, so it must stay below 2,147,484 to
        // avoid overflow; ticks come once per second.
        timer = new CountDownTimer(maxTime * 1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds remaining, rounded down by integer division; onFinish leaves
                // this text unchanged.
                mTvTime.setText(millisUntilFinished/1000+"");
            }

            @Override
            public void onFinish() {
                if(mCountDownListener != null){
                    // Reports the type set by the setData call that started this timer.
                    mCountDownListener.onFinish(type);
                }
            }
        }.start();
    }

    public interface CountDownListener{
        void onFinish(int type);
    }
}
