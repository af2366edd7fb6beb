package com.belrario.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.widget.LockPatternView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Setting a gesture password in the settings, then unlocking the app with it. */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {

    private static final int[][] L_SHAPE = {{0, 0}, {1, 0}, {2, 0}, {2, 1}};
    private static final int[][] LINE = {{0, 0}, {0, 1}, {0, 2}, {1, 2}};

    /** Draws through the cells (row, column) of the 3x3 grid, laid out 300 px square. */
    private static void draw(Activity screen, int[][] cells) {
        LockPatternView view = screen.findViewById(R.id.gesturepwd_unlock_lockview);
        view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int[] cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, cell[1] * 100 + 50, cell[0] * 100 + 50, 0));
        }
    }

    private static String head(Activity screen) {
        return ((TextView) screen.findViewById(R.id.gesturepwd_unlock_text)).getText().toString();
    }

    /** PreferenceUtils keeps the first Application's store for the whole JVM: the lock must not reach later tests. */
    @After
    public void unlock() {
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setPasswordLock(0);
    }

    @Test
    public void patternDrawnTwiceIsSavedAndThenUnlocksTheApp() {
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        draw(set, L_SHAPE);
        assertEquals("请再次绘制手势密码", head(set));
        draw(set, L_SHAPE);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        assertEquals(1, PreferenceUtils.getInstance(set).getPasswordLock());

        UnlockGesturePasswordActivity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class).setup().get();
        draw(unlock, LINE);
        assertEquals("密码错误，还可以再输入4次", head(unlock));
        assertFalse(unlock.isFinishing());
        draw(unlock, L_SHAPE);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void shortOrDifferentSecondPatternIsRefused() {
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        draw(set, new int[][]{{0, 0}, {0, 1}});
        assertEquals("至少连接4个点，请重新绘制", head(set));
        draw(set, L_SHAPE);
        draw(set, LINE);
        assertEquals("与上次绘制不一致，请重新绘制", head(set));
        assertFalse(set.isFinishing());
    }
}
