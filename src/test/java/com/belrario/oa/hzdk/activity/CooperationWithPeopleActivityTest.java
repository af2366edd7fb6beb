package com.belrario.oa.hzdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.service.NewHouseSourceService;
import com.belrario.oa.user.SignedIn;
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
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/** 找人合作 after the cooperation push opened the screen on 合作记录. */
@RunWith(RobolectricTestRunner.class)
public class CooperationWithPeopleActivityTest {

    private static final String AGENTS = "/kyapi/cooperate/queryCooperateQueryVo";

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> place(long id, String code, String parentCode, int deeps, String name) {
        Map<String, Object> place = new HashMap<>();
        place.put("id", id);
        place.put("code", code);
        place.put("parentCode", parentCode);
        place.put("deeps", deeps);
        place.put("name", name);
        place.put("status", true);
        place.put("ordering", (int) id);
        return place;
    }

    @Test
    public void findPartnerAfterTheRecordsListsTheAgentsAndNarrowsToATown() {
        backEnd.put("/jjrplus/city/queryIncrementCity", Arrays.asList(place(1, "440000", "0", 1, "广东省"),
                place(2, "000002", "440000", 2, "深圳"), place(3, "440305", "000002", 3, "南山区"),
                place(4, "440305001", "440305", 4, "蛇口")));
        Map<String, Object> agent = new HashMap<>();
        agent.put("workerId", "100500");
        agent.put("workerName", "王芳");
        agent.put("deptName", "福田三部");
        backEnd.put(AGENTS, Collections.singletonList(agent));
        // The cities the app loads after login; then the cooperation push opens the screen (whichFrom 1).
        Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("type", 4).putExtra("msg", "{}")).setup();
        Host.settle();
        Intent pushed = SignedIn.started();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.settle();
        Host.startedService(NewHouseSourceService.class);
        Host.settle();
        Activity screen = Robolectric.buildActivity(CooperationWithPeopleActivity.class, pushed).setup().windowFocusChanged(true).get();
        Host.settle();

        Host.tap(screen, screen.findViewById(R.id.title1));
        Host.settle();
        View window = screen.getWindow().getDecorView();
        assertTrue(Host.screen(screen), Host.shownWithText(window, "王芳") != null);
        Host.tap(screen, screen.findViewById(R.id.rl_district));
        Host.settle();
        Host.tap(screen, Host.shownWithText(window, "南山区"));
        Host.settle();
        Host.tap(screen, Host.shownWithText(window, "蛇口"));
        Host.settle();
        List<BackEndStandIn.Recorded> asked = backEnd.requests(AGENTS);
        assertEquals("440305", asked.get(asked.size() - 1).field("areaCode"));
        assertEquals("440305001", asked.get(asked.size() - 1).field("placeCode"));
    }
    @Test
    public void aBranchPickedInTheSearchWithNoAreaNarrowsTheAgentsToThatBranch() {
        backEnd.put("/jjrplus/city/queryIncrementCity", Arrays.asList(place(1, "440000", "0", 1, "广东省"),
                place(2, "000002", "440000", 2, "深圳"), place(3, "440305", "000002", 3, "南山区")));
        Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("type", 4).putExtra("msg", "{}")).setup();
        Host.settle();
        Intent pushed = SignedIn.started();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.settle();
        Host.startedService(NewHouseSourceService.class);
        Host.settle();
        Activity screen = Robolectric.buildActivity(CooperationWithPeopleActivity.class, pushed).setup().windowFocusChanged(true).get();
        Host.settle();
        Host.tap(screen, screen.findViewById(R.id.title1));
        Host.settle();

        // The search screen hands a picked branch back as it came from the server: a city, no area.
        SearchResultEntity branch = new SearchResultEntity();
        branch.setTypeSearch(6);
        branch.setSearchType(6);
        branch.setProvinceCode("440000");
        branch.setCityCode("000002");
        branch.setCityName("深圳");
        branch.setBranchId("B77");
        branch.setBranchName("福田分行");
        EventBus.getDefault().post(branch);
        Host.settle();

        List<BackEndStandIn.Recorded> asked = backEnd.requests(AGENTS);
        assertEquals("B77", asked.get(asked.size() - 1).field("branchId"));
    }
}
