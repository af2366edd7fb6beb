package com.belrario.oa.xf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.xf.activity.BaobeiListActivity;
import com.belrario.oa.xf.url.XfUrl;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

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
import java.util.Map;

/** Reporting earlier customers again, as a project without report templates opens it. */
@RunWith(RobolectricTestRunner.class)
public class BaobeiHistoryTest {

    private BackEndStandIn backEnd;
    private Activity screen;

    private static Map<String, Object> customer(String csId, String name, String mobile) {
        Map<String, Object> c = new HashMap<>();
        c.put("csId", csId);
        c.put("name", name);
        c.put("mobile", mobile);
        c.put("sex", Collections.singletonMap("value", 1));
        return c;
    }

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        backEnd.put(XfUrl.SELECTHISTORYCUSTOMER, Arrays.asList(customer("c1", "Zhang San", "13800138000"),
                customer("c2", "Li Si", "13900139000")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaobeiListActivity.class);
        intent.putExtra("projectId", 58);
        intent.putExtra("projectName", "Lake View");
        intent.putExtra("name", "Lake View");
        screen = Robolectric.buildActivity(BaobeiListActivity.class, intent).setup().get();
        Host.settle();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void selectedCustomersAreReportedTogether() {
        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("Li Si"));
        assertEquals("58", backEnd.requests(XfUrl.SELECTHISTORYCUSTOMER).get(0).field("projectId"));
        ListView list = screen.findViewById(R.id.listView);
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        Host.settle();
        assertTrue(Host.screen(screen).contains("已选择客户：2个"));
        Map<String, Object> result = new HashMap<>();
        result.put("successCount", 1);
        result.put("successMsgs", Collections.singletonList("Zhang San 报备成功"));
        result.put("errorCount", 1);
        result.put("errorMsgs", Collections.singletonList("Li Si 13900139000 重复报备"));
        backEnd.put(XfUrl.BATCHREPORTFORAGENTPLUS, result);
        screen.findViewById(R.id.tvConfirm).performClick();
        Host.settle();

        Intent shownResult = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("（1个 成功， 1个失败）", shownResult.getStringExtra("showTitle"));
        BackEndStandIn.Recorded sent = backEnd.requests(XfUrl.BATCHREPORTFORAGENTPLUS).get(0);
        assertEquals("Zhang San,Li Si", sent.field("customerNames"));
        assertEquals("13800138000,13900139000", sent.field("customerMobiles"));
        assertEquals("c1,c2", sent.field("csIds"));
        assertEquals("1,1", sent.field("areaType"));
        assertEquals("3021", sent.field("workerId"));
    }

    @Test
    public void aKeywordTypedOverLeavesTheShownRowsUntilItsMatchesAreShown() throws Exception {
        EditText keyword = screen.findViewById(R.id.keywordView);
        ListView list = screen.findViewById(R.id.listView);
        keyword.setText("Zhang");
        Host.settle();
        keyword.setText("1");
        Thread.sleep(500);
        // The list throws on its next layout when its adapter holds other rows than it was told of.
        assertEquals(list.getCount(), list.getAdapter().getCount());
        Host.settle();
        assertEquals(2, list.getCount());
    }

    @Test
    public void aCustomerTickedBeforeASearchIsNotReportedWithTheMatch() {
        ListView list = screen.findViewById(R.id.listView);
        shadowOf(list).performItemClick(1);
        ((EditText) screen.findViewById(R.id.keywordView)).setText("Zhang");
        Host.settle();
        shadowOf(list).performItemClick(0);
        Map<String, Object> result = new HashMap<>();
        result.put("successMsgs", Collections.singletonList("Zhang San 报备成功"));
        result.put("errorMsgs", Collections.emptyList());
        backEnd.put(XfUrl.BATCHREPORTFORAGENTPLUS, result);
        screen.findViewById(R.id.tvConfirm).performClick();
        Host.settle();
        assertEquals("c1", backEnd.requests(XfUrl.BATCHREPORTFORAGENTPLUS).get(0).field("csIds"));
    }

    @Test
    public void confirmWithoutCustomerIsRefused() {
        screen.findViewById(R.id.tvConfirm).performClick();
        Host.settle();
        assertEquals("请选择报备客户", ShadowToast.getTextOfLatestToast());
        assertTrue(backEnd.requests(XfUrl.BATCHREPORTFORAGENTPLUS).isEmpty());
    }
}
