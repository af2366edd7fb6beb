package com.belrario.oa.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the gesture password: the pattern is drawn twice, and when both drawings match it is
 * saved and the lock is switched on.
 */
public class SetPasswordActivity extends Activity {
    /**
     * A pattern must join at least this many dots.
     */
    private static final int MIN_CELLS = 4;
    private static final long CLEAR_DELAY = 1000;

    private LockPatternView mLockPatternView;
    private TextView mHeadTextView;
    private List<LockPatternView.Cell> mFirstPattern;

    private final Runnable mClearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    private final LockPatternView.OnPatternListener mPatternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        @Override
        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern == null) {
                return;
            }
            if (pattern.size() < MIN_CELLS) {
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                showHead("至少连接" + MIN_CELLS + "个点，请重新绘制", true);
                mLockPatternView.postDelayed(mClearPatternRunnable, CLEAR_DELAY);
                return;
            }
            if (mFirstPattern == null) {
                mFirstPattern = new ArrayList<>(pattern);
                showHead("请再次绘制手势密码", false);
                mLockPatternView.postDelayed(mClearPatternRunnable, CLEAR_DELAY);
                return;
            }
            if (mFirstPattern.equals(pattern)) {
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                JJSOAAplication.getInstance().getLockPatternUtils().saveLockPattern(pattern);
                PreferenceUtils.getInstance(SetPasswordActivity.this).setPasswordLock(1);
                JJSOAAplication.getInstance().isLocked = false;
                ToastUtil.showSingletonToast(SetPasswordActivity.this, "手势密码设置成功");
                finish();
            } else {
                mFirstPattern = null;
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                showHead("与上次绘制不一致，请重新绘制", true);
                mLockPatternView.postDelayed(mClearPatternRunnable, CLEAR_DELAY);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_unlock);
        ((TextView) findViewById(R.id.title)).setText("设置手势密码");
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        findViewById(R.id.gesturepwd_unlock_forget).setVisibility(View.GONE);
        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        mLockPatternView.setOnPatternListener(mPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
        showHead("请绘制手势密码", false);
    }

    private void showHead(String text, boolean error) {
        mHeadTextView.setText(text);
        mHeadTextView.setTextColor(error ? Color.RED : Color.GRAY);
    }
}
