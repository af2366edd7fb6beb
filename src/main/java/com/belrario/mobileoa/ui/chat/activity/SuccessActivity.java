/*
 * Shows a "发送成功" screen with a countdown from 3 seconds, then opens the class looked up by the
 * name IndexActivity and finishes. The countdown runs on a Handler that posts TIME_MSG once a
 * second; each message decreases time and redraws the text until it reaches zero. The back button
 * stops the countdown, calls close on ActivityUtils and opens the same screen at once. The
 * activity adds itself to ActivityUtils in onCreate and removes itself in onDestroy.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ActivityUtils;

import java.lang.ref.WeakReference;

/**
 * 发送成功
 */
public class SuccessActivity extends BaseActivity{
    TextView topTitleMy;
    TextView timeTv;
    /**
     * Seconds left before the automatic jump; the first text shows 3.
     */
    private int time=3;
    private static final int TIME_MSG = 11;
    private MyHandler mHandler ;
    /**
     * A static class holding only a WeakReference, so a queued message does not keep a strong
     * reference to the activity.
     */
    private static class MyHandler extends Handler{
        private WeakReference<SuccessActivity> mActivity;
        public MyHandler(SuccessActivity activity){
            mActivity =  new WeakReference<SuccessActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SuccessActivity activity = mActivity.get();
            switch (msg.what) {
                case TIME_MSG:
                    // Any other queued TIME_MSG is removed before the next one is scheduled, so at
                    // most one tick is pending.
                    activity.mHandler.removeMessages(TIME_MSG);
                    // Trace: 3 is shown at start, 2 after one second, 1 after two seconds, and at
                    // the third tick time becomes 0 and the else branch navigates.
                    activity.time--;
                    if(activity.time>0){
                        activity.setTextAndColor();
                        activity.mHandler.sendEmptyMessageDelayed(TIME_MSG,1000);
                    }else{
                        Class<?> testActivity;
                        Intent indexIntent;
                        try {
                            //要调转的activity入口
                            String activityAddress = "com.belrario.oa.refactoring.activity."+"IndexActivity";
                            // The target is looked up by class name; if it is not found, the stack
                            // trace is printed and this screen stays open with no further tick
                            // scheduled.
                            testActivity = Class.forName(activityAddress);
                            indexIntent = new Intent(activity, testActivity);
                            activity.startActivity(indexIntent);
                            activity.finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_success);
        findView();
        ActivityUtils.getInstance(this).addActivity(this);
        initView();
    }

    //寻找控件
    private void findView() {
        topTitleMy = (TextView) findViewById(R.id.topTitle_my);
        timeTv = (TextView) findViewById(R.id.time_tv);

        findViewById(R.id.backBtn_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The pending tick is cancelled and the field cleared, so no countdown step runs
                // after the back press and onDestroy skips its own cleanup.
                if (mHandler != null) {
                    mHandler.removeMessages(TIME_MSG);
                }
                mHandler = null;
                ActivityUtils.getInstance(SuccessActivity.this).close();
                Class<?> testActivity;
                Intent indexIntent;
                try {
                    //要调转的activity入口
                    String activityAddress = "com.belrario.oa.refactoring.activity."+"IndexActivity";
                    testActivity = Class.forName(activityAddress);
                    indexIntent = new Intent(SuccessActivity.this, testActivity);
                    startActivity(indexIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // Runs whether or not the class lookup succeeded.
                finish();
            }
        });
    }

    private void initView() {
        topTitleMy.setText("发送成功");
        // The handler must exist before the first delayed message is sent on the next line.
        mHandler = new MyHandler(this);
        setTextAndColor();
        mHandler.sendEmptyMessageDelayed(TIME_MSG,1000);
    }

    private void setTextAndColor() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(time).append("秒后自动跳转到消息列表首页");
        timeTv.setText(stringBuffer);
        SpannableStringBuilder style = new SpannableStringBuilder(timeTv.getText().toString());
        // Only the first character is colored, which is the digit, because time stays single-digit
        // (3 down to 1) whenever this is called.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_chat_message_search)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeTv.setText(style);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending tick when the activity is destroyed by any other route.
        if (mHandler != null) {
            mHandler.removeMessages(TIME_MSG);
            mHandler = null;
        }
        ActivityUtils.getInstance(this).removeActivity(this);
    }
}
