/*
 * Gesture-password unlock screen. The listener checks each drawn pattern against the application's
 * LockPatternUtils; a match clears isLocked and closes the screen. Wrong patterns of two or more
 * cells count as failures, and the fifth logs the user out. After a wrong pattern the drawing
 * clears in 2 seconds, or once five failures are reached, attemptLockout disables drawing for a
 * 30-second countdown. onResume sends users with no saved pattern to SetPasswordActivity, and
 * onDestroy cancels a pending lockout and the timer.
 */
package com.belrario.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.tool.LoginOut;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.LockPatternView;

import java.util.List;

public class UnlockGesturePasswordActivity extends Activity
{
    private LockPatternView mLockPatternView;
    private TextView mHeadTextView;
    private Animation mShakeAnim;
    /**
     * Counts wrong patterns of at least two cells; only the countdown's onFinish resets it to 0.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    private CountDownTimer mCountdownTimer = null;
    /**
     * Carries attemptLockout so onDestroy can remove it; the clear runnable is posted on the view
     * instead.
     */
    private Handler mHandler = new Handler();

    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener()
    {

        public void onPatternStart()
        {
            // Cancels a pending clear so a new drawing is not wiped while the finger is still
            // moving.
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
        }

        public void onPatternCleared()
        {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCellAdded(List<LockPatternView.Cell> pattern)
        {
        }

        public void onPatternDetected(List<LockPatternView.Cell> pattern)
        {


            if (pattern == null) {
                return;
            }

            if (JJSOAAplication.getInstance().getLockPatternUtils().checkPattern(pattern))
            {
                mLockPatternView
                        .setDisplayMode(LockPatternView.DisplayMode.Correct);
                JJSOAAplication.getInstance().isLocked = false;
                finish();
            } else {

                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);

                // A pattern of fewer than two cells only shows a too-short toast and does not
                // count as a failure.
                if (pattern.size() >= 2) {

                    mFailedPatternAttemptsSinceLastTimeout++;
                    // Example: after the third failure retry is 5 - 3 = 2, and the header shows
                    // red shaking text that two tries are left.
                    int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;
                    // Past five failures retry turns negative and the header text is left
                    // unchanged.
                    if (retry >= 0) {

                            // On the fifth failure the lock flag is cleared, the user is logged
                            // out via logOut(this, 1, "") and this screen finishes.
                            if (retry == 0) {
                            showToast("您已5次输错密码，请重新登入");
                            JJSOAAplication.getInstance().isLocked = false;
                            LoginOut.getInstance().logOut(UnlockGesturePasswordActivity.this,1,"");
                            finish();
                        }

                        mHeadTextView.setText("密码错误，还可以再输入" + retry + "次");
                        mHeadTextView.setTextColor(Color.RED);
                        mHeadTextView.startAnimation(mShakeAnim);
                    }
                } else {

                    showToast("输入长度不够，请重试");
                }

                // Once five failures are reached any wrong pattern, short ones included, schedules
                // the lockout instead of a plain clear.
                if (mFailedPatternAttemptsSinceLastTimeout >= 5) {

                    mHandler.postDelayed(attemptLockout, 2000);
                } else {
                    mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
                }
            }
        }

        private void patternInProgress()
        {

        }

    };

    Runnable attemptLockout = new Runnable() {

        @Override
        public void run() {
            mLockPatternView.clearPattern();
            mLockPatternView.setEnabled(false);
            // Example: the first tick sees about 30001 ms, so secondsRemaining is 30 - 1 = 29;
            // below 2000 ms it turns 0 and the gray prompt returns.
            mCountdownTimer = new CountDownTimer(30001, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        mHeadTextView.setText(secondsRemaining + " 秒后重试");
                    } else {
                        mHeadTextView.setText("请绘制手势密码");
                        mHeadTextView.setTextColor(Color.GRAY);
                    }
                }

                @Override
                public void onFinish() {
                    // Only here are drawing re-enabled and failures reset, so the next failure
                    // starts counting from one again.
                    mLockPatternView.setEnabled(true);
                    mFailedPatternAttemptsSinceLastTimeout = 0;
                }
            }.start();
        }
    };

    private Runnable mClearPatternRunnable = new Runnable()
    {
        public void run()
        {
            mLockPatternView.clearPattern();
        }
    };

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_unlock);
        findViewById(R.id.left_btn).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setText("请解锁手势密码");
        mLockPatternView = (LockPatternView) this
                .findViewById(R.id.gesturepwd_unlock_lockview);
        mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);

        TextView forgetTv = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
        // Forgetting the pattern acts like the fifth failure: the click is recorded with DSAgent,
        // the lock flag is cleared, the user is logged out and the screen closes.
        forgetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                JJSOAAplication.getInstance().isLocked = false;
                LoginOut.getInstance().logOut(UnlockGesturePasswordActivity.this,1,"");
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no saved pattern there is nothing to check, so the user is sent to
        // SetPasswordActivity and this screen closes.
        if (!JJSOAAplication.getInstance().getLockPatternUtils().savedPatternExists()) {

            Intent intent = new Intent(this, SetPasswordActivity.class);
            startActivity(intent);
            finish();
        }

    }

    private void showToast(CharSequence message) {
        ToastUtil.showSingletonToast(this, message.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

            // Removing the pending lockout and cancelling the timer stops them from touching views
            // after the activity is destroyed.
            mHandler.removeCallbacks(attemptLockout);
            if (mCountdownTimer != null) {
                mCountdownTimer.cancel();
            }

    }
}
