package com.belrario.oa.xf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrario.host.Host;
import com.belrario.oa.xf.activity.BaobeiMainActivity;
import com.belrario.oa.xf.url.XfUrl;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The report management screen (workbench entry "bb001"): the reports awaiting confirmation. */
@RunWith(RobolectricTestRunner.class)
public class BaobeiListTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private Activity open() {
        Activity screen = Robolectric.buildActivity(BaobeiMainActivity.class).setup().get();
        Host.settle();
        return screen;
    }

    @Test
    public void reportsAwaitingConfirmationShowTheServersReports() {
        Map<String, Object> report = new HashMap<>();
        report.put("id", "901");
        report.put("customerName", "Zhang San");
        report.put("customerMobile", "13800138000");
        report.put("projectName", "Lake View");
        report.put("reportTime", "2024-05-01 10:00");
        Map<String, Object> fields = new HashMap<>();
        fields.put("datas", Collections.singletonList(report));
        fields.put("totalRecord", 1);
        backEnd.putFields(XfUrl.SELECTCUSTOMERINFO, fields);

        String shown = Host.screen(open());
        assertTrue(shown, shown.contains("Zhang San"));
        assertTrue(shown, shown.contains("Lake View"));
        assertTrue(shown, shown.contains("报备待确认"));
        // The pager's other tabs ask at the same time, in any order: the first tab's request is the one with status 0.
        BackEndStandIn.Recorded sent = null;
        for (BackEndStandIn.Recorded asked : backEnd.requests(XfUrl.SELECTCUSTOMERINFO)) {
            if ("0".equals(asked.field("status"))) {
                sent = asked;
            }
        }
        assertNotNull(sent);
        assertEquals("1", sent.field("pageNo"));
    }

    @Test
    public void serverErrorIsShown() {
        backEnd.putError(XfUrl.SELECTCUSTOMERINFO, "500", "查询失败");
        open();
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
    }
}
