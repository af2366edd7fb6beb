package com.belrario.finance.ereceipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belrario.finance.R;
import com.belrario.finance.ereceipt.ui.einvoice.EInvoiceHistoryActivity;
import com.belrario.host.Host;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Invoice history: the worker's invoice requests, and searching them. */
@RunWith(RobolectricTestRunner.class)
public class EInvoiceHistoryTest {

    private static final String LIST = "/jjscj/cjFp/getSqfpListsApp";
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
    public void historyListsTheRequestsAndSearchSendsTheKeyword() {
        Map<String, Object> invoice = new HashMap<>();
        invoice.put("xmmc", "Sunny Garden");
        invoice.put("fptt", "Zhao Lei");
        invoice.put("spzt", "3");
        invoice.put("fplx", "3");
        invoice.put("kpje", "100.00");
        backEnd.put(LIST, Collections.singletonList(invoice));
        Activity screen = Robolectric.buildActivity(EInvoiceHistoryActivity.class).setup().get();
        Host.settle();

        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("Sunny Garden") && shown.contains("已开票") && shown.contains("电子发票") && shown.contains("100.00元"));
        assertEquals("", backEnd.requests(LIST).get(0).field("keyWord"));
        assertEquals("1", backEnd.requests(LIST).get(0).field("page"));

        ((EditText) screen.findViewById(R.id.seachTextLable)).setText("Zhao");
        Host.settle();
        List<BackEndStandIn.Recorded> sent = backEnd.requests(LIST);
        assertEquals("Zhao", sent.get(sent.size() - 1).field("keyWord"));
        assertEquals("1", sent.get(sent.size() - 1).field("page"));
    }
}
