package com.belrario.finance.ereceipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.ereceipt.ui.einvoice.EInvoiceInfoEditActivity;
import com.belrario.finance.ereceipt.ui.einvoice.EInvoiceOrderSearchActivity;
import com.belrario.host.Host;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** 工作台 → 开发票 → 其他 → 关联订单: the order search lists the matches and a finger on one fills the form with it. */
@RunWith(RobolectricTestRunner.class)
public class EInvoiceOrderSearchTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> order(String gzdh, String cjId) {
        Map<String, Object> order = new HashMap<>();
        order.put("gzdh", gzdh);
        order.put("cjId", cjId);
        order.put("wymc", "Sunny Garden");
        return order;
    }

    @Test
    public void aFingerOnAFoundOrderPutsItOnTheForm() {
        backEnd.put("/jjscj/app/getGzdhsByKeyword", Arrays.asList(order("GZ-101", "CJ1"), order("GZ-102", "CJ2")));
        IndexGZTFragmentTest.openTile("开发票");
        Activity apply = Host.next();
        Host.scrollToAndTap(apply, apply.findViewById(R.id.titleRight));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();
        Activity form = Host.next();
        assertEquals(EInvoiceInfoEditActivity.class, form.getClass());
        Host.scrollToAndTap(form, form.findViewById(R.id.ll_evin_order));
        Activity search = Host.next();
        assertEquals(EInvoiceOrderSearchActivity.class, search.getClass());

        ((EditText) search.findViewById(R.id.seachTextLable)).setText("GZ");
        Host.settle();
        RecyclerView results = search.findViewById(R.id.rc_einvoice_order);
        assertEquals(2, results.getChildCount());
        Host.scrollToAndTap(search, results.getChildAt(1));

        assertTrue(search.isFinishing());
        assertEquals("GZ-102", ((TextView) form.findViewById(R.id.tv_evinvoice_order)).getText().toString());
        assertEquals("CJ2", backEnd.requests("/jjscj/app/getPeopleInfoByCjId").get(0).field("cjId"));
    }
}
