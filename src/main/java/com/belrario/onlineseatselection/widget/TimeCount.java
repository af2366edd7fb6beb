/*
 * Turns a button into a countdown: each tick disables the button and shows the remaining whole
 * seconds, and finishing re-enables it and restores the text given at construction.
 */
package com.belrario.onlineseatselection.widget;

import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCount extends CountDownTimer {
    private Button btn_count;
    private String btnStr;

    public TimeCount(long millisInFuture, long countDownInterval,
                     Button btn_count, String btnstr) {
        super(millisInFuture, countDownInterval);
        this.btn_count = btn_count;
        this.btnStr = btnstr;
    }

    @Override
    public void onFinish() {// 计时完毕
        btn_count.setEnabled(true);// 重新获得点击
        btn_count.setText(btnStr);// 还原按钮文字
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程
        btn_count.setEnabled(false);// 防止重复点击
        // Integer division truncates, so 59,800 ms remaining shows as 59.
        btn_count.setText(millisUntilFinished / 1000 + "秒");// 设置倒计时时间
    }
}
