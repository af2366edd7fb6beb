package com.belrario.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.assistant.ui.activity.AddScheduleActivity;
import com.belrario.assistant.ui.activity.AttacheSchedulePeopleActivity;
import com.belrario.assistant.ui.activity.ScheduleDetailActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Adding a schedule from a time slot picked on the calendar. */
@RunWith(RobolectricTestRunner.class)
public class AddScheduleTest {

    private static final String SAVE = "/schedule-api/nim-schedule/save";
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

    /** As CalendarAddScheduleView opens it for a slot dragged out on the day view. */
    private Activity open(String start, String end) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddScheduleActivity.class)
                .putExtra("selectStartTimeStr", "2026-12-20 " + start)
                .putExtra("selectEndTimeStr", "2026-12-20 " + end)
                .putExtra("selectedDay", "2026-12-20");
        Activity form = Robolectric.buildActivity(AddScheduleActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.edit_title)).setText("带客户看南山店");
        form.findViewById(R.id.tv_add).performClick();
        Host.settle();
        return form;
    }

    @Test
    public void attachedPeopleReadAsOneRowEach() {
        UserPreferenceUtils prefs = UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.setWorkerName("李明");
        prefs.setDeptName("南山一店");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddScheduleActivity.class)
                .putExtra("selectStartTimeStr", "2026-12-20 10:00")
                .putExtra("selectEndTimeStr", "2026-12-20 11:00")
                .putExtra("selectedDay", "2026-12-20");
        Activity form = Robolectric.buildActivity(AddScheduleActivity.class, intent).setup().get();
        Host.settle();
        Host.scrollToAndTap(form, form.findViewById(R.id.cl_attach));
        Activity people = Host.next();
        assertTrue(String.valueOf(people), people instanceof AttacheSchedulePeopleActivity);

        View row = ((RecyclerView) people.findViewById(R.id.sel_list)).getChildAt(0);
        View head = row.findViewById(R.id.iv_header);
        View name = row.findViewById(R.id.tv_name);
        View dept = row.findViewById(R.id.tv_des);
        View close = row.findViewById(R.id.iv_close);
        assertEquals("南山一店", ((TextView) dept).getText().toString());
        // the head, then the name over the department, then ✕ on the same row, all on a 320dp screen
        assertTrue("head left of the name", Host.place(head).right <= Host.place(name).left);
        assertTrue("name above the department", Host.place(name).bottom <= Host.place(dept).top);
        assertTrue("✕ right of the name", Host.place(close).left >= Host.place(name).right);
        assertTrue("✕ beside the head", Host.place(close).top < Host.place(head).bottom && Host.place(close).bottom > Host.place(head).top);
        assertTrue("✕ on the screen", Host.place(close).right <= row.getRootView().getWidth());
    }

    private List<BackEndStandIn.Recorded> saves() {
        List<BackEndStandIn.Recorded> saves = new ArrayList<>();
        for (BackEndStandIn.Recorded request : backEnd.requests()) {
            if (request.path().endsWith(SAVE)) {
                saves.add(request);
            }
        }
        return saves;
    }

    @Test
    public void savedScheduleIsSentAndItsDetailOpens() {
        backEnd.put(SAVE, Collections.singletonMap("id", 5501));
        open("10:00", "11:00");
        BackEndStandIn.Recorded sent = saves().get(0);
        assertEquals("带客户看南山店", sent.field("title"));
        assertEquals("2026-12-20 10:00", sent.field("startTimeStr"));
        assertEquals("2026-12-20 11:00", sent.field("endTimeStr"));
        assertEquals("0", sent.field("dayType"));
        assertEquals("3021", sent.field("addParticipateIds"));
        assertEquals("添加日程成功", ShadowToast.getTextOfLatestToast());
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScheduleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5501", detail.getStringExtra("scheduleId"));
    }

    @Test
    public void endBeforeStartIsRefusedWithoutARequest() {
        Activity form = open("11:00", "10:00");
        assertEquals("结束时间不可早于开始日期", ShadowToast.getTextOfLatestToast());
        assertTrue(saves().isEmpty());
        assertTrue(!form.isFinishing());
    }
}
