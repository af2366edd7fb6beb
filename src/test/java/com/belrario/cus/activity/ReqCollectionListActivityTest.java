package com.belrario.cus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belrario.host.Host;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.Rows;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 去征集 (the customer list's menu): the demand forms sent to customers, a filled one opening its customer, and a new invite. */
@RunWith(RobolectricTestRunner.class)
public class ReqCollectionListActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> form(long cid, String surname, int status, String statusStr) {
        Map<String, Object> form = new HashMap<>();
        form.put("cid", cid);
        form.put("surname", surname);
        form.put("status", status);
        form.put("statusStr", statusStr);
        form.put("csPhonenumber", "13800138000");
        return form;
    }

    @Test
    public void formsAreListedAndAFilledOneOpensItsCustomer() {
        backEnd.put("/kyapi/requireCollectApp/list",
                Arrays.asList(form(71, "王先生", 1, "客户已填写"), form(72, "李女士", 0, "客户未填写")));
        Activity screen = Robolectric.buildActivity(ReqCollectionListActivity.class).setup().get();
        Host.settle();

        ListView forms = screen.findViewById(R.id.listview);
        String rows = Rows.of(forms);
        assertTrue(rows, rows.contains("王先生") && rows.contains("客户已填写") && rows.contains("李女士"));
        assertEquals("1", backEnd.requests("/kyapi/requireCollectApp/list").get(0).field("pageNum"));
        forms.getAdapter().getView(forms.getHeaderViewsCount(), null, forms).findViewById(R.id.root).performClick();
        Intent opened = SignedIn.started();
        assertEquals(NewCustomerDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("71", opened.getStringExtra("cid"));
    }

    @Test
    public void anInviteCarriesTheCustomerPickedInTheList() {
        backEnd.put("/kyapi/requireCollectApp/list", Collections.emptyList());
        Map<String, Object> customer = new HashMap<>();
        customer.put("cid", "C8");
        customer.put("userName", "陈先生");
        backEnd.put("/kyapi/customerWorker/getList", Collections.singletonList(customer));
        Activity screen = Robolectric.buildActivity(ReqCollectionListActivity.class).setup().get();
        Host.settle();
        screen.findViewById(R.id.rightTextView).performClick();
        Activity form = Host.next();
        form.findViewById(R.id.root).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();

        Activity picker = Robolectric.buildActivity(CusListActivity.class, pick.intent).setup().get();
        Host.settle();
        ListView list = picker.findViewById(R.id.custom_list);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Host.settle();
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        form.findViewById(R.id.rightTextView).performClick();
        Host.settle();
        assertEquals("C8", backEnd.requests("/kyapi/requireCollectApp/invite").get(0).field("cid"));
    }
}
