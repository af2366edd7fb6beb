package com.belrario.jjsshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belrario.host.Host;
import com.belrario.jjsshop.activity.ShopMainFragmentActivity;
import com.belrario.mobileoa.Rows;
import com.belrario.mobileoa.Sent;
import com.belrario.prefs.UserPreferenceUtils;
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

/** 推荐开店 (workbench tjkd001): my shop recommendations as the server sent them. */
@RunWith(RobolectricTestRunner.class)
public class ShopMainFragmentActivityTest {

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
    public void myRecommendationsAreListed() {
        Map<String, Object> counts = new HashMap<>();
        counts.put("recommendCT", 1);
        counts.put("reminderCT", 0);
        backEnd.putOa("40005", "50008", Collections.singletonMap("data", counts));
        Map<String, Object> r = new HashMap<>();
        r.put("id", "R1");
        r.put("province", "广东省");
        r.put("city", "深圳市");
        r.put("area", "南山区");
        r.put("addr", "科技园路8号");
        r.put("shopAnalysis", "临街铺面，人流量大");
        r.put("createTime", "2026-12-01");
        backEnd.putOa("40005", "50003", Collections.singletonMap("data", Collections.singletonList(r)));

        Activity screen = Robolectric.buildActivity(ShopMainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopMainFragmentActivity.class)).setup().get();
        Host.settle();
        String rows = Rows.of((ListView) screen.findViewById(R.id.os_recommend_listview));
        assertTrue(rows, rows.contains("广东省深圳市南山区科技园路8号") && rows.contains("临街铺面，人流量大"));
        assertEquals("3021", Sent.oa(backEnd, "50003").get(0).get("empNumber"));
    }
}
