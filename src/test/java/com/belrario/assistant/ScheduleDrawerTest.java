package com.belrario.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.assistant.calendarview.CalendarForMonthItemDayView;
import com.belrario.assistant.entity.OptionScheduleEvent;
import com.belrario.assistant.ui.activity.AssistantMainActivity;
import com.belrario.assistant.ui.activity.ScheduleDetailActivity;
import com.belrario.assistant.ui.fragment.CalendarForMonthFragment;
import com.belrario.assistant.ui.fragment.CalendarForThreeDayFragment;
import com.belrario.assistant.utils.AssistantDataUtil;
import com.belrario.host.Host;
import com.belrario.mobileoa.Rows;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The schedule's filter drawer: the top-right button opens it, and 月视图 switches to the month view. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDrawerTest {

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
    public void theDrawerOpensAndMonthViewIsPicked() {
        Activity main = monthView();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_my_calendar).getVisibility());
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            shown = f.isHidden() ? shown : f;
        }
        assertTrue(String.valueOf(shown), shown instanceof CalendarForMonthFragment);
    }

    @Test
    public void aTapOnTodayInTheMonthViewOpensItsSchedules() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        List<Map<String, Object>> day = new ArrayList<>();
        for (String title : new String[]{"带客户看南山店", "签约复核"}) {
            Map<String, Object> schedule = new HashMap<>();
            schedule.put("empNumber", "3021");
            schedule.put("organizerNumber", "3021");
            schedule.put("participateIds", "3021");
            schedule.put("title", title);
            day.add(schedule);
        }
        backEnd.put("/schedule-api/nim-schedule-emp/list", Collections.singletonMap(today, day));
        Activity main = monthView();

        Host.tap(main, today(main.getWindow().getDecorView()));
        Host.settle();
        View list = main.findViewById(R.id.vp_weekSchedule);
        assertEquals(View.VISIBLE, list.getVisibility());
        StringBuilder texts = new StringBuilder();
        Rows.texts(list, texts);
        String shown = texts.toString();
        assertTrue(shown, shown.contains("带客户看南山店") && shown.contains("签约复核"));
    }

    @Test
    public void aDeletedLastScheduleLeavesTheThreeDayView() {
        backEnd.put(LIST, Collections.singletonMap(dayKey(), Collections.singletonList(allDay("3021", "3021", "带客户看南山店"))));
        Activity main = pick("三日视图");
        assertTrue(Host.screen(main), Host.screen(main).contains("带客户看南山店"));

        backEnd.put(LIST, Collections.emptyMap());
        // The deletion as the detail screen posts it, handed to this screen's view alone: the screens of
        // earlier tests still listen on the bus.
        OptionScheduleEvent deleted = new OptionScheduleEvent();
        deleted.setType(4);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarForThreeDayFragment) {
                ((CalendarForThreeDayFragment) f).onEvent(deleted);
            }
        }
        Host.settle();
        assertFalse(Host.screen(main), Host.screen(main).contains("带客户看南山店"));
    }

    @Test
    public void aFollowedPersonsScheduleStaysPrivateToAnIdThatOnlyContainsMine() {
        Map<String, Object> followed = new HashMap<>();
        followed.put("followId", "5000");
        followed.put("followName", "王五");
        backEnd.put("/schedule-api/nim-schedule-follow/list", Collections.singletonMap("list", Collections.singletonList(followed)));
        backEnd.put(LIST, Collections.singletonMap(dayKey(), Collections.singletonList(allDay("5000", "30210", "南山店周会"))));
        Activity main = pick("三日视图");
        String screen = Host.screen(main);
        assertTrue(screen, screen.contains("王五 非公开日程"));
        assertFalse(screen, screen.contains("南山店周会"));
    }

    /**
     * The user, 3021, follows 李华's (4400) calendar, and today holds a schedule of 李华 that 30215 joins but the user
     * does not: the month view shows it without its title.
     */
    @Test
    public void anotherOnesPrivateScheduleShowsNoTitleInTheMonthView() {
        Map<String, Object> follow = new HashMap<>();
        follow.put("followId", "4400");
        follow.put("followName", "李华");
        backEnd.put("/schedule-api/nim-schedule-follow/list", Collections.singletonMap("list", Collections.singletonList(follow)));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        Map<String, Object> schedule = new HashMap<>();
        schedule.put("scheduleId", 5501);
        schedule.put("empNumber", "4400");
        schedule.put("empName", "李华");
        schedule.put("organizerNumber", "4400");
        schedule.put("participateIds", "30215,4400");
        schedule.put("title", "私人体检");
        backEnd.put("/schedule-api/nim-schedule-emp/list", Collections.singletonMap(today, Collections.singletonList(schedule)));
        Activity main = monthView();

        Host.tap(main, today(main.getWindow().getDecorView()));
        Host.settle();
        String screen = Host.screen(main);
        assertTrue(screen, screen.contains("李华 非公开日程") && !screen.contains("私人体检"));
    }

    /** The same schedule's detail, opened as the month view's row opens it. */
    @Test
    public void anotherOnesPrivateScheduleOpensWithoutItsTitle() {
        Map<String, Object> detail = new HashMap<>();
        detail.put("id", 5501);
        detail.put("title", "私人体检");
        detail.put("empNumber", "4400");
        detail.put("empName", "李华");
        detail.put("organizerNumber", "4400");
        detail.put("participateIds", "30215,4400");
        detail.put("startTime", System.currentTimeMillis());
        detail.put("endTime", System.currentTimeMillis() + 3600_000L);
        backEnd.put("/schedule-api/nim-schedule/detail", detail);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class)
                .putExtra("workerId", "4400")
                .putExtra("belongName", "李华")
                .putExtra("scheduleId", "5501");
        Activity shown = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        Host.settle();
        String screen = Host.screen(shown);
        assertTrue(screen, screen.contains("非公开日程") && !screen.contains("私人体检"));
    }

    /** Opens the filter drawer with the top-right button and picks 月视图 there. */
    private Activity monthView() {
        return pick("月视图");
    }

    /** Opens the filter drawer with the top-right button and picks the given view there. */
    private Activity pick(String view) {
        Activity main = Robolectric.buildActivity(AssistantMainActivity.class).setup().get();
        Host.settle();
        // The calendar's days are built on a thread of their own; the views read them once they are in place.
        for (int i = 0; i < 20 && AssistantDataUtil.getInstance().getDayList().isEmpty(); i++) {
            Host.settle();
        }
        main.findViewById(R.id.rightBtn).performClick();
        Host.frames(main);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.RIGHT));

        tag(main.findViewById(R.id.calendar_type), view).performClick();
        Host.frames(main);
        Host.settle();
        return main;
    }

    /** Today, as the schedule list keys its answer. */
    private static String dayKey() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** An all-day schedule of today, of this person, with these participants. */
    private static Map<String, Object> allDay(String empNumber, String participateIds, String title) {
        Map<String, Object> schedule = new HashMap<>();
        schedule.put("empNumber", empNumber);
        schedule.put("empName", "王五");
        schedule.put("organizerNumber", empNumber);
        schedule.put("participateIds", participateIds);
        schedule.put("title", title);
        schedule.put("dayType", 1);
        schedule.put("startTime", System.currentTimeMillis());
        schedule.put("endTime", System.currentTimeMillis() + 3600_000L);
        return schedule;
    }

    /** The day cell of today that the screen shows. */
    private static View today(View view) {
        if (view instanceof CalendarForMonthItemDayView && ((CalendarForMonthItemDayView) view).getCalendar().isCurrentDay()
                && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = today(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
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
