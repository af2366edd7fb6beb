package com.belrario.cus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.belrario.oa.user.SignedIn;
import com.belrario.cus.R;
import com.belrario.host.Host;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A customer's detail screen as the customer list opens it (extra "cid"), and its phone follow-up. */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerDetailActivityTest {

    private static final String FOLLOW = "/kyapi/followRecord/saveFollowRecord";
    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
        Map<String, Object> worker = new HashMap<>();
        worker.put("remarkName", "赵女士");
        worker.put("userName", "赵敏");
        Map<String, Object> detail = new HashMap<>();
        detail.put("customerWorker", worker);
        backEnd.put("/kyapi/customerWorker/getDetailWx", detail);
        Map<String, Object> customer = new HashMap<>();
        customer.put("cid", "501");
        customer.put("remarkName", "赵女士");
        Map<String, Object> more = new HashMap<>();
        more.put("customer", customer);
        backEnd.put("/kyapi/customerWorker/getMoreByCidV2/501", more);
        backEnd.put("/jjrplus/csremote/selectCjOrFp", new HashMap<String, Object>());
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private FragmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCustomerDetailActivity.class);
        intent.putExtra("cid", "501");
        intent.putExtra("position", 0);
        FragmentActivity screen = Robolectric.buildActivity(NewCustomerDetailActivity.class, intent).setup().get();
        Host.settle();
        return screen;
    }

    @Test
    public void detailShowsTheCustomerTheServerSent() {
        FragmentActivity screen = open();
        assertEquals("501", backEnd.requests("/kyapi/customerWorker/getDetailWx").get(0).field("cid"));
        assertTrue(Host.screen(screen).contains("赵女士"));
    }

    @Test
    public void phoneFollowUpNeedsContentAndSendsTheRecord() {
        FragmentActivity screen = open();
        screen.findViewById(R.id.telbtn).performClick();
        Host.settle();
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("NewCustomerDetailActivity")).getView();
        dialog.findViewById(R.id.submint).performClick();
        Host.settle();
        assertTrue(backEnd.requests(FOLLOW).isEmpty());

        ((EditText) dialog.findViewById(R.id.edit_input)).setText("客户下周再看房");
        dialog.findViewById(R.id.submint).performClick();
        Host.settle();
        Map<String, String> sent = backEnd.requests(FOLLOW).get(0).fields();
        assertEquals("501", sent.get("customerId"));
        assertEquals("客户下周再看房", sent.get("fwContent"));
    }
}
