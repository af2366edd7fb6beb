package com.belrario.oa.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.contract.activity.ContractListActivity;
import com.belrario.oa.contract.activity.ContractScheduleActivity;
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

/** The worker's entrustment contracts, as the server pages them, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class ContractListTest {

    private static final String LIST = "/jjrplus/entrustHt/selectByModel";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        backEnd.setAesKey("YOUR_API_AES_KEY");
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private Activity open(Object rows) {
        Map<String, Object> page = map("datas", rows, "totalPage", 1, "currentPage", 1);
        backEnd.putFields(LIST, page);
        Activity list = Robolectric.buildActivity(ContractListActivity.class).setup().get();
        Host.settle();
        return list;
    }

    @Test
    public void contractsAreListedAndOneOpensItsSchedule() {
        Map<String, Object> contract = map("id", "HT-301", "rsType", 2, "status", 1, "wydz", "南山区科技园路1号",
                "htbh", "WT2026120001", "fhId", "F-88");
        Activity list = open(Collections.singletonList(contract));
        String screen = Host.screen(list);
        assertTrue(screen, screen.contains("出售委托书") && screen.contains("未签署") && screen.contains("南山区科技园路1号"));
        BackEndStandIn.Recorded sent = backEnd.requests(LIST).get(0);
        assertEquals("3021", sent.field("workerId"));
        assertEquals("1", sent.field("pageNo"));

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.layout_main).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ContractScheduleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("HT-301", open.getStringExtra("id"));
        assertEquals("1", open.getStringExtra("status"));
        assertEquals("2", open.getStringExtra("rsType"));
    }

    @Test
    public void anEmptyFirstPageShowsTheNoDataView() {
        Activity list = open(Collections.emptyList());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_layout).getVisibility());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
