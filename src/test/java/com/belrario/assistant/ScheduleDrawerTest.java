package com.belrario.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.assistant.ui.activity.AssistantMainActivity;
import com.belrario.assistant.ui.fragment.CalendarForMonthFragment;
import com.belrario.host.Host;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The schedule's filter drawer: the top-right button opens it, and 月视图 switches to the month view. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDrawerTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void theDrawerOpensAndMonthViewIsPicked() {
        Activity main = Robolectric.buildActivity(AssistantMainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.rightBtn).performClick();
        // The drawer slides in as the screen draws its frames.
        View screen = main.getWindow().getDecorView();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.RIGHT));

        tag(main.findViewById(R.id.calendar_type), "月视图").performClick();
        Host.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_my_calendar).getVisibility());
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            shown = f.isHidden() ? shown : f;
        }
        assertTrue(String.valueOf(shown), shown instanceof CalendarForMonthFragment);
    }

    private static View tag(ViewGroup tags, String text) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            View child = tags.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError(text + " not among the tags");
    }
}
