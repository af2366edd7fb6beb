package com.belrario.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.inspection.activity.InspectConditionActivity;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.Rows;
import com.belrario.mobileoa.Sent;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;
import com.taldaza.vedioinspect.utils.VideoCommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 巡店情况 (workbench 我的巡店): the inspections of the signed-in worker, or of a colleague picked in its search. */
@RunWith(RobolectricTestRunner.class)
public class InspectConditionActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
        // A fresh app has no earlier tap (the double-tap guard keeps the last tap's clock time across tests).
        Field lastTap = VideoCommonUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private void inspections(String name, String week) {
        Map<String, Object> rounds = new HashMap<>();
        rounds.put("empName", name);
        rounds.put("checkAmountWeek", week);
        backEnd.putOa("40004", "50030", Collections.singletonMap("data", rounds));
    }

    @Test
    public void aColleaguePickedInTheSearchLoadsTheirInspections() {
        inspections("Li Ming", "3");
        IndexGZTFragmentTest.openTile("我的巡店");
        Host.next().findViewById(com.taldaza.videoinspect.R.id.tv_xdqk).performClick();
        Activity condition = Host.next();
        assertTrue(String.valueOf(condition), condition instanceof InspectConditionActivity);
        assertEquals("Li Ming", ((TextView) condition.findViewById(R.id.condition_txt_name)).getText().toString());

        Map<String, Object> colleague = new HashMap<>();
        colleague.put("empName", "王芳");
        colleague.put("deptName", "福田三部");
        colleague.put("empNumber", "100500");
        backEnd.putOa("40004", "50040", Collections.singletonMap("data", Collections.singletonList(colleague)));
        inspections("王芳", "5");
        condition.findViewById(R.id.rightBtn).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View entry = menu.getAdapter().getView(i, null, menu);
            if ("搜索".equals(((TextView) entry.findViewById(R.id.title)).getText().toString())) {
                entry.performClick();
            }
        }
        ShadowActivity.IntentForResult pick = shadowOf(condition).getNextStartedActivityForResult();
        Activity search = Host.next();
        ((EditText) search.findViewById(R.id.title_llayout_edt_search)).setText("王");
        Host.settle();
        ListView found = search.findViewById(R.id.vs_search_listview);
        String rows = Rows.of(found);
        assertTrue(rows, rows.contains("王芳") && rows.contains("福田三部"));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        shadowOf(condition).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Host.settle();

        assertEquals("100500", Sent.oa(backEnd, "50030").get(1).get("empNumber"));
        assertEquals("王芳", ((TextView) condition.findViewById(R.id.condition_txt_name)).getText().toString());
    }
}
