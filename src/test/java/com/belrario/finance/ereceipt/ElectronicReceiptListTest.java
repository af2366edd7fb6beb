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


/** The listing e-receipts screen ("/finance/ereceipt/main") with its filter menu. */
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
    public void screenOpensWithItsFiltersAndAsksForTheWorkersReceipts() {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();

        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("收据类型") && shown.contains("存款状态"));
        assertEquals("3021", backEnd.requests().get(0).msgBody().get("workerId"));
    }
}
