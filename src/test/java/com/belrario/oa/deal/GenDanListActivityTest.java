package com.belrario.oa.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.deal.deal.activity.GenDanListActivity;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Deal follow-up ("录进度"): the worker's open deal tasks, each opening its progress page. */
@RunWith(RobolectricTestRunner.class)
public class GenDanListActivityTest {

    private static final String TASKS = "/jjscj/app/queryMyTaskList/";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        backEnd.put("/jjscj/app/getAllTask/", Collections.singletonMap("qy", "签约"));
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void tasksAreListedAndATaskOpensItsPage() {
        Map<String, Object> task = new HashMap<>();
        task.put("taskName", "网签");
        task.put("title", "Sunny Garden 3-201");
        task.put("createTime", "2024-05-06");
        task.put("url", "/jjscj/task/form?id=T7");
        backEnd.put(TASKS, Collections.singletonList(task));
        Activity screen = Robolectric.buildActivity(GenDanListActivity.class).setup().get();
        Host.settle();

        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("网签") && shown.contains("Sunny Garden 3-201"));
        assertEquals("3021", backEnd.requests(TASKS).get(0).field("assignee"));
        View strip = screen.findViewById(R.id.recyclerview_horizontal_task);
        View all = Host.shownWithText(strip, "所有进度");
        View signed = Host.shownWithText(strip, "签约");
        Host.assertBeside(all, signed, strip);

        RecyclerView list = screen.findViewById(R.id.listView);
        list.getChildAt(0).findViewById(R.id.layout_main).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(backEnd.url() + "/jjscj/task/form?id=T7&workerId=3021", next.getStringExtra("url"));
    }

    @Test
    public void theFirstTapOnATaskOpensIt() {
        Map<String, Object> task = new HashMap<>();
        task.put("title", "Sunny Garden 3-201");
        task.put("url", "/jjscj/task/form?id=T7");
        backEnd.put(TASKS, Collections.singletonList(task));
        Activity screen = Robolectric.buildActivity(GenDanListActivity.class).setup().get();
        Host.settle();

        Host.tap(screen, ((RecyclerView) screen.findViewById(R.id.listView)).getChildAt(0));
        Host.settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(backEnd.url() + "/jjscj/task/form?id=T7&workerId=3021", next.getStringExtra("url"));
    }

    @Test
    public void aFingerOnAProgressTagFiltersTheListAndClosesThePanel() {
        Activity screen = Robolectric.buildActivity(GenDanListActivity.class).setup().get();
        Host.settle();
        Host.tap(screen, screen.findViewById(R.id.open_menu));
        Host.settle();

        ViewGroup tags = screen.findViewById(R.id.container);
        Host.tap(screen, tags.getChildAt(1).findViewById(R.id.tag_btn));
        Host.settle();
        assertEquals("qy", backEnd.requests(TASKS).get(backEnd.requests(TASKS).size() - 1).field("ywjd"));
        assertEquals(View.GONE, screen.findViewById(R.id.viewFlipper).getVisibility());
    }

    @Test
    public void refusedListShowsTheServersMessage() {
        backEnd.putError(TASKS, "500", "任务查询失败");
        Robolectric.buildActivity(GenDanListActivity.class).setup();
        Host.settle();
        assertEquals("任务查询失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningTheScreenKeepsOneList() {
        backEnd.put(TASKS, Collections.emptyList());
        Activity screen = Robolectric.buildActivity(GenDanListActivity.class).setup().recreate().get();
        Host.settle();

        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.content)).getChildCount());
    }
}
