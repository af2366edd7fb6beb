package com.belrario.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 设置 → 官网设置 → 添加主攻小区: a community found by the search fills the new community row. */
@RunWith(RobolectricTestRunner.class)
public class OfficialWebsiteCommunitySearchTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> community(String id, String name, String placeName) {
        Map<String, Object> community = new HashMap<>();
        community.put("id", id);
        community.put("name", name);
        community.put("city", "440300");
        community.put("cityName", "深圳");
        community.put("area", "440304");
        community.put("areaName", "福田");
        community.put("placeName", placeName);
        return community;
    }

    @Test
    public void aCommunityPickedFromTheSearchFillsTheAddedRow() {
        Map<String, Object> agent = new HashMap<>();
        agent.put("cityName", "深圳");
        agent.put("areaName", "福田");
        agent.put("placeName", "香蜜湖");
        agent.put("storePlace", "香蜜湖店");
        agent.put("workYear", 3);
        backEnd.put("/fang-api/agent-website-setting/get-agent-info", Collections.singletonMap("agentInfo", agent));
        backEnd.put("/jjrplus/community/queryDicInfoByContext",
                Arrays.asList(community("X1", "香蜜湖一号", "香蜜湖"), community("X2", "香蜜湖花园", "车公庙")));

        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().windowFocusChanged(true).get();
        Host.settle();
        SignedIn.started();
        Host.scrollToAndTap(settings, settings.findViewById(R.id.new_setting_tv_official_website_setting));
        Activity website = Host.next();
        assertEquals(OfficialWebsiteSettingActivity.class, website.getClass());

        Host.scrollToAndTap(website, website.findViewById(R.id.tv_add_main_attack_community));
        RecyclerView rows = website.findViewById(R.id.rlv_attack_community_list);
        assertEquals(2, rows.getChildCount());
        Host.scrollToAndTap(website, rows.getChildAt(1).findViewById(R.id.ow_setting_tv_community_label));
        ShadowActivity.IntentForResult pick = shadowOf(website).getNextStartedActivityForResult();
        assertEquals(OfficialWebsiteCommunitySearchActivity.class.getName(), pick.intent.getComponent().getClassName());

        Activity search = Robolectric.buildActivity(OfficialWebsiteCommunitySearchActivity.class, pick.intent)
                .setup().windowFocusChanged(true).get();
        Host.settle();
        ((EditText) search.findViewById(R.id.keywordView)).setText("香蜜湖");
        Host.settle();
        assertEquals("香蜜湖", backEnd.requests("/jjrplus/community/queryDicInfoByContext").get(0).field("context"));
        String shown = Host.screen(search);
        assertTrue(shown, shown.contains("香蜜湖一号") && shown.contains("深圳福田香蜜湖")
                && shown.contains("香蜜湖花园") && shown.contains("深圳福田车公庙"));

        RecyclerView found = search.findViewById(R.id.rlv_list);
        Host.scrollToAndTap(search, found.getChildAt(1));
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        shadowOf(website).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Host.settle();
        assertEquals("香蜜湖花园",
                ((TextView) rows.getChildAt(1).findViewById(R.id.ow_setting_tv_community)).getText().toString());
    }
}
