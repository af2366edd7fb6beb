package com.belrario.onlineseatselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belrario.host.Host;
import com.belrario.mobileoa.Rows;
import com.belrario.onlineseatselection.ui.OnlineRegistrationActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/** 培训报名 (workbench pxbm001): the trainings open for sign-up are the ones the server sent. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRegistrationActivityTest {

    private static final String LIST = "/college_api/train/searchList";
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
    public void trainingsOfTheServerAreListedWithTheirPlaces() {
        Map<String, Object> t = new HashMap<>();
        t.put("trainName", "新人入职培训");
        t.put("trainType", 1);
        t.put("studyType", 0);
        t.put("ybmNum", 5);
        t.put("remainNum", 3);
        t.put("trainRoomAddress", "总部三楼培训室");
        t.put("trainTime", "2026/12/20 09:00");
        t.put("status", 1);
        backEnd.put("/college_api/train/paramList", Collections.emptyList());
        backEnd.put(LIST, Collections.singletonList(t));
        Activity screen = Robolectric.buildActivity(OnlineRegistrationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineRegistrationActivity.class)).setup().get();
        Host.settle();
        String rows = Rows.of((RecyclerView) screen.findViewById(R.id.rv_list));
        assertTrue(rows, rows.contains("新人入职培训") && rows.contains("总部三楼培训室"));
        assertTrue(rows, rows.contains("已报：5人 剩余人数：3人"));
        assertEquals("3021", backEnd.requests(LIST).get(0).field("empNumber"));
    }

    @Test
    public void trainingsAreListedWhenTheFilterOptionsAnswerCarriesNoData() {
        Map<String, Object> t = new HashMap<>();
        t.put("trainName", "新人入职培训");
        t.put("trainType", 1);
        t.put("status", 1);
        backEnd.put(LIST, Collections.singletonList(t));
        Activity screen = Robolectric.buildActivity(OnlineRegistrationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineRegistrationActivity.class)).setup().get();
        Host.settle();
        String rows = Rows.of((RecyclerView) screen.findViewById(R.id.rv_list));
        assertTrue(rows, rows.contains("新人入职培训"));
    }

    @Test
    public void closingTheScreenTakesItsSearchPopupOffTheBus() throws Exception {
        ActivityController<OnlineRegistrationActivity> screen = Robolectric.buildActivity(OnlineRegistrationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineRegistrationActivity.class)).setup();
        Host.settle();
        Field popup = OnlineRegistrationActivity.class.getDeclaredField("bmSearchPopupWindow");
        popup.setAccessible(true);
        Object search = popup.get(screen.get());
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(search));
    }
}
