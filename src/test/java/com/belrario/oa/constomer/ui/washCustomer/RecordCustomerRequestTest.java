package com.belrario.oa.constomer.ui.washCustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.belrario.host.Host;
import com.belrario.oa.R;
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

/** Cross-washing record requests: a request received from a colleague, approved from its row. */
@RunWith(RobolectricTestRunner.class)
public class RecordCustomerRequestTest {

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
    public void aReceivedRequestIsApprovedFromItsRow() {
        Map<String, Object> request = new HashMap<>();
        request.put("id", 77);
        request.put("status", 1);
        request.put("shareDeptName", "Futian 3");
        request.put("shareName", "Li Ming");
        request.put("belongUserName", "Wang Fang");
        request.put("insertDate", "2024-05-01");
        Map<String, Object> page = new HashMap<>();
        page.put("type", 2);
        page.put("data", Collections.singletonList(request));
        backEnd.put("/jjrplus/csremote/selectShareApplyList", page);

        Activity screen = Robolectric.buildActivity(RecordCustomerRequestActivity.class).setup().get();
        Host.settle();
        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("Futian 3 Li Ming") && shown.contains("2024-05-01 请求录客") && shown.contains("Wang Fang"));

        RecyclerView rows = screen.findViewById(R.id.record_customer_rlv_recycle);
        rows.getChildAt(0).findViewById(R.id.item_record_customer_tv_agree).performClick();
        Host.settle();

        BackEndStandIn.Recorded sent = backEnd.requests("/jjrplus/csremote/approveShareApply").get(0);
        assertEquals("77", sent.field("id"));
        assertEquals("2", sent.field("status"));
    }
}
