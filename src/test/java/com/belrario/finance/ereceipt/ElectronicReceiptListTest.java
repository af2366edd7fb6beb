package com.belrario.finance.ereceipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrario.host.Host;
import com.belrario.prefs.UserPreferenceUtils;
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


/** The listing e-receipts screen ("/finance/ereceipt/main"): the worker's receipts under its filter menu. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicReceiptListTest {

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
    public void screenListsTheWorkersReceiptsUnderItsFilters() {
        Map<String, Object> receipt = new HashMap<>();
        receipt.put("receiptNo", "ER-2024-0031");
        receipt.put("payerName", "Chen Jie");
        receipt.put("fundName", "定金");
        receipt.put("propertyAddrd", "Sea View Garden 1201");
        receipt.put("status", 1);
        receipt.put("depositState", 0);
        backEnd.putOa("40012", "50073", Collections.singletonMap("data", Collections.singletonList(receipt)));
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();

        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("收据类型") && shown.contains("存款状态"));
        assertTrue(shown, shown.contains("ER-2024-0031") && shown.contains("Chen Jie/定金")
                && shown.contains("物业地址:Sea View Garden 1201") && shown.contains("已开具"));
        assertEquals("3021", backEnd.requests().get(0).msgBody().get("workerId"));
    }
}
