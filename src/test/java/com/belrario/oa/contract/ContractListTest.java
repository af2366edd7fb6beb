package com.belrario.oa.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.Arrays;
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
    public void aRowReadsTitleBesideStatusOverItsAddressAndItsProgressIsATimeline() {
        Map<String, Object> contract = map("id", "HT-301", "rsType", 2, "status", 1, "wydz", "南山区科技园路1号",
                "htbh", "WT2026120001", "fhId", "F-88", "createDate", 1766188800000L);
        Activity list = open(Collections.singletonList(contract));
        View row = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0);
        View title = row.findViewById(R.id.tv_title);
        View status = row.findViewById(R.id.tv_status);
        View address = row.findViewById(R.id.tv_wydz);
        assertTrue("status right of the title", Host.place(status).left >= Host.place(title).right);
        assertTrue("status on the title's line", Host.place(status).top < Host.place(title).bottom);
        assertTrue("status on the screen", Host.place(status).right <= row.getRootView().getWidth());
        assertTrue("address below the title", Host.place(address).top >= Host.place(title).bottom);
        assertTrue(Host.screen(list), Host.screen(list).contains("物业地址："));

        backEnd.put("/jjrplus/entrustHt/selectById", Collections.singletonMap("ht", Collections.singletonMap("status", 1)));
        backEnd.putFields("/jjrplus/entrustHt/selectLogByHtbh", Collections.singletonMap("datas", Arrays.asList(
                map("logNrStr", "业主已签署委托书", "insertDateStr", "2026-12-21 09:30"),
                map("logNrStr", "经纪人发起委托书", "insertDateStr", "2026-12-20 10:00"))));
        Host.tap(list, row.findViewById(R.id.layout_main));
        Host.settle();
        Activity schedule = Host.next();
        assertTrue(String.valueOf(schedule), schedule instanceof ContractScheduleActivity);
        View step = ((ListView) schedule.findViewById(R.id.schedule_list)).getChildAt(0);
        View dot = step.findViewById(R.id.center_icon);
        View content = step.findViewById(R.id.tv_content);
        View time = step.findViewById(R.id.tv_time);
        assertTrue("the dot left of the step", Host.place(dot).right <= Host.place(content).left);
        assertTrue("the step over its time", Host.place(content).bottom <= Host.place(time).top);
        assertTrue("the line runs down from the dot", step.findViewById(R.id.lineBottom).getHeight() > 0);
    }

    @Test
    public void anEmptyFirstPageShowsTheNoDataView() {
        Activity list = open(Collections.emptyList());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void aRefreshThatFindsNoContractsClearsTheOldRows() {
        Map<String, Object> contract = map("id", "HT-301", "rsType", 2, "status", 1, "wydz", "南山区科技园路1号",
                "htbh", "WT2026120001", "fhId", "F-88");
        Activity list = open(Collections.singletonList(contract));
        backEnd.putFields(LIST, map("datas", Collections.emptyList(), "totalPage", 0, "currentPage", 1));
        ((ContractListActivity) list).onRefresh();
        Host.settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_layout).getVisibility());
        String screen = Host.screen(list);
        assertTrue(screen, !screen.contains("南山区科技园路1号"));
    }

    @Test
    public void aReactivatedVoidContractInvitesTheOwnerOnTheNextTap() {
        Map<String, Object> contract = map("id", "HT-302", "rsType", 2, "status", 4, "wydz", "南山区科技园路2号",
                "htbh", "WT2026120002", "fhId", "F-89", "shortUrl", "https://s.example/ht302");
        Activity list = open(Collections.singletonList(contract));
        backEnd.put("/jjrplus/entrustHt/selectById", Collections.singletonMap("ht", Collections.singletonMap("status", 4)));
        View row = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0);
        Host.tap(list, row.findViewById(R.id.layout_main));
        Host.settle();
        Activity schedule = Host.next();
        TextView share = schedule.findViewById(R.id.tv_share);
        assertEquals("重新发起", share.getText().toString());

        share.performClick();
        Host.settle();
        assertEquals(1, backEnd.requests("/jjrplus/entrustHt/activateHt").size());
        assertEquals("邀请业主签署委托书", share.getText().toString());

        share.performClick();
        Host.settle();
        assertEquals("a second tap invites the owner", 1, backEnd.requests("/jjrplus/entrustHt/activateHt").size());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
