package com.belrario.oa.commonSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.commonSearch.activity.CommonSearchBuildInfoActivity;
import com.belrario.oa.refactoring.fragment.GZTFragment;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 工作台 → 搜索 → 二手房: a found community's 栋阁 entry opens 选择栋阁 for that community. */
@RunWith(RobolectricTestRunner.class)
public class CommonSearchEsfTest {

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
    public void aCommunitysBuildingEntryOpensItsBuildings() {
        Map<String, Object> community = new HashMap<>();
        community.put("id", "X1");
        community.put("name", "香蜜湖一号");
        community.put("cityName", "深圳");
        community.put("areaName", "福田");
        community.put("placeName", "香蜜湖");
        backEnd.put("/jjrplus/community/queryDicInfoByContext", Collections.singletonList(community));
        GZTFragment workbench = IndexGZTFragmentTest.openWorkbench();
        Activity main = workbench.getActivity();
        Host.tap(main, main.findViewById(R.id.rightView));
        Host.settle();
        Activity search = Host.next();
        Host.tap(search, Host.shownWithText(search.findViewById(R.id.magic_indicator), "二手房"));
        Host.settle();
        ((EditText) search.findViewById(R.id.edt_search_house)).setText("香蜜湖");
        Host.settle();

        View row = (View) Host.shownWithText(search.getWindow().getDecorView(), "深圳 香蜜湖一号").getParent();
        Host.scrollToAndTap(search, row.findViewById(R.id.tv_subdirectory_esf_search));
        Activity buildings = Host.next();
        assertTrue(String.valueOf(buildings), buildings instanceof CommonSearchBuildInfoActivity);
        assertNotNull(Host.screen(buildings), Host.shownWithText(buildings.getWindow().getDecorView(), "选择栋阁"));
        assertEquals("X1", backEnd.requests("/jjrplus/community/queryDgInfoByContext").get(0).field("comId"));
    }
}
