package com.belrario.oa.client.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrario.entity.ClientChild;
import com.belrario.host.Host;
import com.belrario.oa.R;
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

/** 系统推荐靠谱经纪人: the recommended brokers for a customer's requirement, sorted by a tab, and one called. */
@RunWith(RobolectricTestRunner.class)
public class SystemAgentListActivityTest {

    private static final String AGENTS = "/jjrplus/cooperate/selectCooperateWorker";
    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void afterASortTheCallGoesToTheBrokerShownInThatRow() {
        backEnd.put(AGENTS, agents(Collections.singletonList(agent("3101", "刘一", "13800000001"))));
        ClientChild client = new ClientChild();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemAgentListActivity.class);
        intent.putExtra("isShare", "1");
        intent.putExtra("demandId", "88");
        intent.putExtra("client", client);
        Activity screen = Robolectric.buildActivity(SystemAgentListActivity.class, intent).setup().get();
        Host.settle();

        backEnd.put(AGENTS, agents(Arrays.asList(agent("3102", "陈二", "13800000002"),
                agent("3101", "刘一", "13800000001"))));
        screen.findViewById(R.id.ll_sort_cjcount).performClick();
        Host.settle();
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        assertEquals("陈二 南城店", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_agent_name)).getText().toString());

        Map<String, Object> belong = new HashMap<>();
        belong.put("prov", "广东");
        belong.put("city", "深圳");
        backEnd.put("/jjrplus/csremote/queryPhoneBlone", belong);
        rows.getChildAt(0).findViewById(R.id.tv_call).performClick();
        Host.settle();
        assertEquals("13800000002", backEnd.requests("/jjrplus/csremote/queryPhoneBlone").get(0).field("phone"));
    }

    private static Map<String, Object> agents(List<Map<String, Object>> list) {
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return data;
    }

    private static Map<String, Object> agent(String workerId, String name, String phone) {
        Map<String, Object> agent = new HashMap<>();
        agent.put("workerId", workerId);
        agent.put("workerName", name);
        agent.put("branchName", "南城店");
        agent.put("showPhone", phone);
        return agent;
    }
}
