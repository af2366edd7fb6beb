package com.belrario.oa.commonSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.commonSearch.activity.CommonSearchActivity;
import com.belrario.oa.xf.url.XfUrl;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The common search screen (workbench search box): it opens on the application tab. */
@RunWith(RobolectricTestRunner.class)
public class CommonSearchTest {

    private static final String APPS = "/lbgBackstage_api/navigate/workbench/query";

    private BackEndStandIn backEnd;
    private Activity screen;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        screen = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
        Host.settle();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private void type(String text) {
        ((EditText) screen.findViewById(R.id.edt_search_house)).setText(text);
        Host.settle();
    }

    @Test
    public void typingSearchesTheApplications() {
        Map<String, Object> app = new HashMap<>();
        app.put("appName", "报备管理");
        app.put("appCode", "bb001");
        backEnd.put(APPS, Collections.singletonList(app));
        type("报备");

        assertEquals("报备", backEnd.requests(APPS).get(0).field("key"));
        assertTrue(Host.screen(screen).contains("报备管理"));
    }

    @Test
    public void aRefusedSearchDoesNotLeaveTheLastKeywordsResults() {
        Map<String, Object> app = new HashMap<>();
        app.put("appName", "报备管理");
        app.put("appCode", "bb001");
        backEnd.put(APPS, Collections.singletonList(app));
        type("报备");
        assertTrue(Host.screen(screen).contains("报备管理"));

        backEnd.putError(APPS, "500", "服务异常");
        type("zz");
        assertEquals("zz", backEnd.requests(APPS).get(1).field("key"));
        assertFalse(Host.screen(screen), Host.screen(screen).contains("报备管理"));
    }

    @Test
    public void newHouseTabSearchesProjectsAndSaysWhenNoneMatch() {
        ((ViewPager) screen.findViewById(R.id.viewpage)).setCurrentItem(1);
        Host.settle();
        assertEquals("请输入项目名称", ((EditText) screen.findViewById(R.id.edt_search_house)).getHint().toString());
        Map<String, Object> project = new HashMap<>();
        project.put("name", "Lake View");
        project.put("cityName", "Shenzhen");
        Map<String, Object> fields = new HashMap<>();
        fields.put("datas", Collections.singletonList(Collections.singletonMap("projectInfo", project)));
        backEnd.putFields(XfUrl.QUERYXFINFOLIST, fields);
        type("Lake");
        assertEquals("Lake", backEnd.requests(XfUrl.QUERYXFINFOLIST).get(0).field("keywords"));
        assertTrue(Host.screen(screen).contains("Lake View"));

        backEnd.putFields(XfUrl.QUERYXFINFOLIST, Collections.singletonMap("datas", Collections.emptyList()));
        type("Nowhere");
        assertTrue(Host.screen(screen).contains("没有搜索到结果，换个条件试试吧～"));
    }

    @Test
    public void emptyKeywordSendsNoRequest() {
        type("报");
        type("");
        assertEquals(1, backEnd.requests(APPS).size());
    }
}
