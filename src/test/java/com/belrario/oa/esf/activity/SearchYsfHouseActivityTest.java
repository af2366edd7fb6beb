package com.belrario.oa.esf.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The community search that the new-house form opens from its 楼盘名称 row. */
@RunWith(RobolectricTestRunner.class)
public class SearchYsfHouseActivityTest {

    private static final String QUERY = "/jjrplus/remote/queryYslByContext";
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
    public void loadingMoreAsksForTheNextPage() {
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            Map<String, Object> community = new HashMap<>();
            community.put("id", "C" + i);
            community.put("com_name", "海景花园" + i);
            page.add(community);
        }
        backEnd.putFields(QUERY, Collections.singletonMap("datas", page));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchYsfHouseActivity.class)
                .putExtra("cityCode", "000002");
        Activity screen = Robolectric.buildActivity(SearchYsfHouseActivity.class, intent).setup().get();
        Host.settle();

        ((EditText) screen.findViewById(R.id.keywordView)).setText("海景");
        Host.settle();
        ListView results = screen.findViewById(R.id.customListView);
        for (int i = 0; i < 30 && results.getLastVisiblePosition() < results.getCount() - 1; i++) {
            results.scrollListBy(results.getHeight());
        }
        Host.settle();
        Host.shownWithText(results, "加载更多").performClick();
        Host.settle();

        List<String> pages = new ArrayList<>();
        for (BackEndStandIn.Recorded asked : backEnd.requests(QUERY)) {
            if ("海景".equals(asked.field("context"))) {
                pages.add(asked.field("pageNo"));
            }
        }
        assertEquals(Arrays.asList("1", "2"), pages);
    }
}
