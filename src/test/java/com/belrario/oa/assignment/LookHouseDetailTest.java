package com.belrario.oa.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.assignment.fragment.KanFangTelFragment;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The detail of a viewing task, opened from the task search list with its order id. */
@RunWith(RobolectricTestRunner.class)
public class LookHouseDetailTest {

    private static final String DETAIL = "/kyapi/reserveOrder/queryReserveDetail";
    private static final String STATE = "/jjrplus/remote/selectCustomerStateInfo";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void detailShowsTheCustomerOfTheOrder() {
        Map<String, Object> order = map("id", "7001", "userName", "陈先生", "sex", 1, "source", 1);
        backEnd.put(DETAIL, order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookHouseDetailNewActivity.class)
                .putExtra("orderId", "7001").putExtra("position", 0);
        Activity detail = Robolectric.buildActivity(LookHouseDetailNewActivity.class, intent).setup().get();
        Host.settle();
        String screen = Host.screen(detail);
        assertTrue(screen, screen.contains("陈先生"));
        assertTrue(screen, screen.contains("房源网"));
        View steps = detail.findViewById(R.id.top_index);
        Host.assertBeside(Host.shownWithText(steps, "接单"), Host.shownWithText(steps, "安排看房"), detail.getWindow().getDecorView());
        BackEndStandIn.Recorded sent = backEnd.requests(DETAIL).get(0);
        assertEquals("7001", sent.field("id"));
        assertEquals("3021", sent.field("workerId"));
    }

    @Test
    public void aFailedCustomerLookupStillOffersTheCallOfAGrabbedOrder() {
        // A grabbed order opens its detail with the customer's relay number; the customer check before the call fails.
        backEnd.put(DETAIL, map("id", "7001", "userName", "陈先生", "sex", 1, "source", 1));
        backEnd.putRaw(STATE, 500, "");
        backEnd.setAesKey("AES_KEY_PLACEHOLDER");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookHouseDetailNewActivity.class)
                .putExtra("orderId", "7001").putExtra("position", 0).putExtra("telNo", "13800138000");
        Robolectric.buildActivity(LookHouseDetailNewActivity.class, intent).setup().get();
        Host.settle();
        assertEquals("13800138000", backEnd.requests(STATE).get(0).field("phone"));
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue("the call dialog is shown", call instanceof KanFangTelFragment && call.isShowing());
        assertEquals("13800138000", ((TextView) call.findViewById(R.id.dialog_tv_msg)).getText().toString());
    }

    @Test
    public void anOrderWithoutTheCustomersTelIsBoundToItsEnd() {
        backEnd.put(DETAIL, map("id", "7001", "userName", "陈先生", "sex", 1, "source", 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookHouseDetailNewActivity.class)
                .putExtra("orderId", "7001").putExtra("position", 0);
        Activity detail = Robolectric.buildActivity(LookHouseDetailNewActivity.class, intent).setup().get();
        Host.settle();
        // The last part bound: an order without follow-ups shows the empty hint instead of the list.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.no_orderFollows).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.orderFollows).getVisibility());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
