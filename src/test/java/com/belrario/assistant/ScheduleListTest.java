package com.belrario.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrario.assistant.ui.activity.AddScheduleActivity;
import com.belrario.assistant.ui.activity.AssistantMainActivity;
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

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The schedule reminder entry of the workbench: today's schedules as the server lists them. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleListTest {

    private static final String LIST = "/schedule-api/nim-schedule-emp/list";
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
    public void todaysSchedulesAreListed() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        Map<String, Object> schedule = map("scheduleId", 5501, "title", "带客户看南山店",
                "startTime", System.currentTimeMillis(), "endTime", System.currentTimeMillis() + 3600_000L);
        backEnd.put(LIST, Collections.singletonMap(today, Collections.singletonList(schedule)));

        Activity main = Robolectric.buildActivity(AssistantMainActivity.class).setup().get();
        Host.settle();
        String screen = Host.screen(main);
        assertTrue(screen, screen.contains("带客户看南山店"));
        BackEndStandIn.Recorded sent = backEnd.requests(LIST).get(0);
        assertEquals(today, sent.field("startTimeStr"));
        assertEquals(today, sent.field("endTimeStr"));
    }

    @Test
    public void aDayWithoutSchedulesOffersToCreateOneForThatDay() {
        Activity main = Robolectric.buildActivity(AssistantMainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.tv_create_schedule).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddScheduleActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).format(new Date()), add.getStringExtra("selectedDay"));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
