package com.belrario.oa.constomer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 用户偏好, opened from a customer's details (btn_see_all_yhph) with the customer's id. */
@RunWith(RobolectricTestRunner.class)
public class UserPreferenceActivityTest {

    private static final String LIST = "/jjrplus/csremote/selectPreference";
    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void pullToRefreshShowsEachPreferenceRowOnce() {
        Map<String, Object> preference = new HashMap<>();
        preference.put("type", "sell");
        preference.put("cityName", "深圳");
        preference.put("areaName", "南山区");
        preference.put("houseType", "三室");
        Map<String, Object> answer = new HashMap<>();
        answer.put("latelyDate", "2024-05-01");
        answer.put("data", Collections.singletonList(preference));
        backEnd.put(LIST, answer);

        Intent intent = new Intent(RuntimeEnvironment.application, UserPreferenceActivity.class);
        intent.putExtra("customerId", "88");
        Activity screen = Robolectric.buildActivity(UserPreferenceActivity.class, intent).setup().get();
        Host.settle();
        pullDown(screen.findViewById(R.id.srf_list));
        Host.settle();

        assertEquals(2, backEnd.requests(LIST).size());
        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("购二手房偏好-深圳"));
        assertEquals(shown, 1, shown.split("南山区", -1).length - 1);
        assertEquals(shown, 1, shown.split("三室", -1).length - 1);
    }

    private static void pullDown(View layout) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 1200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 1200, 0));
    }
}
