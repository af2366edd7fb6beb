package com.belrario.oa.constomer.ui.washCustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A cross-washed customer's details, as a row of the wash list opens them. */
@RunWith(RobolectricTestRunner.class)
public class WashCustomerDetailTest {

    private static final String DETAIL = "/jjrplus/csremote/selectCustomerShareDetail";
    private static final String DEMAND = "/jjrplus/csremote/queryAPPRequire";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        Map<String, Object> customer = map("customerId", "C-501", "belongWorkerId", "3021", "kcwId", "K-9",
                "userName", "Zhao Lei");
        backEnd.put(DETAIL, Collections.singletonMap("data", customer));
        backEnd.put("/jjrplus/csremote/queryCustomerFw", Collections.singletonMap("total", 0));
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WashCustomerDetailActivity.class);
        intent.putExtra("kcwId", "K-9");
        Activity detail = Robolectric.buildActivity(WashCustomerDetailActivity.class, intent).setup().get();
        Host.settle();
        return detail;
    }

    @Test
    public void aCustomerWithoutFollowUpsShowsTheEmptyFollowUpText() {
        Activity detail = open();
        assertEquals("C-501", backEnd.requests("/jjrplus/csremote/queryCustomerFw").get(0).field("cid"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wash_customer_tv_no_follow_up_info).getVisibility());
    }

    @Test
    public void aDemandAddedFromTheDetailsIsShownOnReturn() {
        Activity detail = open();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wash_customer_tv_no_demand).getVisibility());

        detail.findViewById(R.id.wash_customer_tv_input_demand).performClick();
        Intent demand = shadowOf(detail).getNextStartedActivityForResult().intent;
        backEnd.put(DEMAND, Collections.singletonMap("data", Collections.singletonList(
                map("typeStr", "购二手房", "rqCsName", "深圳", "cqpqName", "南山"))));
        shadowOf(detail).receiveResult(demand, Activity.RESULT_CANCELED, null);
        Host.settle();

        TextView newest = detail.findViewById(R.id.wash_customer_tv_new_req_content);
        assertEquals(View.VISIBLE, newest.getVisibility());
        assertTrue(newest.getText().toString(), newest.getText().toString().contains("购二手房/深圳 南山"));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
