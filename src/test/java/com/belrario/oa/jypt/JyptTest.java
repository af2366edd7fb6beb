package com.belrario.oa.jypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.jypt.activity.JYPTMainActivity;
import com.belrario.oa.jypt.activity.JiaoYiDetailsActivity;
import com.belrario.oa.jypt.adapter.JiaoYiDetailsUserAdapter;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nim.uikit.model.TeamMemberBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The deal platform: the deal list (workbench entry) and a deal's details. */
@RunWith(RobolectricTestRunner.class)
public class JyptTest {

    private static final String LIST = "/after-sales-api/weChatGroup/queryCjListV2";
    private static final String INFO = "/after-sales-api/cjMainGroup/getCjInfoSimple";
    private static final String MEMBERS = "/after-sales-api/cjMainGroup/getGroupNumbersV2";

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void dealListShowsTheServersDeals() {
        Map<String, Object> deal = new HashMap<>();
        deal.put("id", "41");
        deal.put("cjlx", 2);
        deal.put("wymc", "Sunny Garden 3-201");
        deal.put("gzdh", "GZ2024001");
        deal.put("khxm", "Zhao");
        deal.put("yzxm", "Wang");
        deal.put("jyztStr", "过户中");
        backEnd.put(LIST, Collections.singletonMap("list", Collections.singletonList(deal)));
        Activity screen = Robolectric.buildActivity(JYPTMainActivity.class).setup().get();
        Host.settle();

        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("Sunny Garden 3-201"));
        assertTrue(shown, shown.contains("客户：Zhao"));
        assertTrue(shown, shown.contains("单号：GZ2024001"));
        BackEndStandIn.Recorded sent = backEnd.requests(LIST).get(0);
        assertEquals("1", sent.field("currPage"));
        assertEquals("11", sent.field("sortType"));
    }

    @Test
    public void dealListErrorIsShown() {
        backEnd.putError(LIST, "500", "查询失败");
        Robolectric.buildActivity(JYPTMainActivity.class).setup();
        Host.settle();
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyDealListShowsTheEmptyView() {
        backEnd.put(LIST, Collections.singletonMap("list", Collections.emptyList()));
        Activity screen = Robolectric.buildActivity(JYPTMainActivity.class).setup().get();
        Host.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.listNoDataView).getVisibility());
    }

    private static Map<String, Object> member(String workerNo, int role, int type, int master) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", workerNo);
        m.put("workerNo", workerNo);
        m.put("userName", "N" + workerNo);
        m.put("role", role);
        m.put("master", master);
        m.put("typeEnum", Collections.singletonMap("value", type));
        return m;
    }

    private Activity details() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaoYiDetailsActivity.class);
        intent.putExtra("sessionId", "team-7");
        intent.putExtra("userType", 1);
        intent.putExtra("pageType", 2);
        Activity screen = Robolectric.buildActivity(JiaoYiDetailsActivity.class, intent).setup().get();
        Host.settle();
        return screen;
    }

    @Test
    public void dealDetailsShowTheDealAndItsTeam() {
        Map<String, Object> info = new HashMap<>();
        info.put("gzdh", "GZ2024001");
        info.put("jyztStr", "过户中");
        info.put("khxm", "Zhao");
        info.put("jyjds", Collections.singletonList(Collections.singletonMap("jyztStr", "已签约")));
        backEnd.put(INFO, info);
        List<Map<String, Object>> members = Arrays.asList(member("100", 2, 0, 0), member("200", 2, 0, 1),
                member("300", 1, 33, 0));
        backEnd.put(MEMBERS, Collections.singletonMap("lxrList", members));
        Activity screen = details();

        assertEquals("GZ2024001", ((TextView) screen.findViewById(R.id.cjdhView)).getText().toString());
        assertEquals("Zhao", ((TextView) screen.findViewById(R.id.kehunameview)).getText().toString());
        assertEquals("--", ((TextView) screen.findViewById(R.id.yezhunameView)).getText().toString());
        assertTrue(Host.screen(screen).contains("已签约"));
        assertEquals("3人", ((TextView) screen.findViewById(R.id.userCount)).getText().toString());
        assertEquals("team-7", backEnd.requests(INFO).get(0).field("id"));
        // customers of type 33/35 first, then the group's master, then the rest
        JiaoYiDetailsUserAdapter adapter = (JiaoYiDetailsUserAdapter)
                ((RecyclerView) screen.findViewById(R.id.userrecyclerview)).getAdapter();
        assertEquals("300", ((TeamMemberBean) adapter.getItem(0)).getWorkerNo());
        assertEquals("200", ((TeamMemberBean) adapter.getItem(1)).getWorkerNo());
        assertEquals("100", ((TeamMemberBean) adapter.getItem(2)).getWorkerNo());
        View team = screen.findViewById(R.id.userrecyclerview);
        View first = Host.shownWithText(team, "N300");
        View second = Host.shownWithText(team, "N200");
        Host.assertBeside(first, second, team);
    }

    @Test
    public void aCustomerWithNoDetailOpensNothing() {
        Map<String, Object> info = new HashMap<>();
        info.put("cjId", "CJ9");
        info.put("khxm", "Zhao");
        info.put("jyjds", Collections.singletonList(Collections.singletonMap("jyztStr", "已签约")));
        backEnd.put(INFO, info);
        Activity screen = details();

        // getNumberDetail has nothing put, so it answers success with no data
        screen.findViewById(R.id.kehunameview).performClick();
        Host.settle();
        assertEquals("CJ9", backEnd.requests("/after-sales-api/cjMainGroup/getNumberDetail").get(0).field("cjId"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
