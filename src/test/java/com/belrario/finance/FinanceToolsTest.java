package com.belrario.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrario.finance.ereceipt.ui.einvoice.EInvoiceApplyActivity;
import com.belrario.finance.receipt.activity.CheckInFundActivity;
import com.belrario.finance.receipt.activity.CollectAccountSectionActivity;
import com.belrario.host.Host;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The workbench's finance tools: collection accounts (收款账户), the e-invoice request (开发票) and registering a payment (开收据 → 登记). */
@RunWith(RobolectricTestRunner.class)
public class FinanceToolsTest {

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
    public void collectionAccountsTileListsTheWorkersAccounts() {
        Map<String, Object> account = new HashMap<>();
        account.put("accountName", "Sunny Realty");
        account.put("accountNumber", "6222020200112233");
        Map<String, Object> company = new HashMap<>();
        company.put("companyName", "Sunny Holdings");
        company.put("arr", Collections.singletonList(account));
        backEnd.putOa("40013", "60001", Collections.singletonMap("data", Collections.singletonList(company)));

        IndexGZTFragmentTest.openTile("收款账户");
        Activity screen = Host.next();

        assertEquals(CollectAccountSectionActivity.class, screen.getClass());
        assertEquals("60001", backEnd.requests("/v/mainremote").get(0).field("methodCode"));
        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("Sunny Holdings"));
    }

    @Test
    public void invoiceTileOpensTheRequestScreenAndAsksForTheDeals() {
        IndexGZTFragmentTest.openTile("开发票");
        Activity screen = Host.next();

        assertEquals(EInvoiceApplyActivity.class, screen.getClass());
        assertEquals("1", backEnd.requests("/jjscj/app/getCjMainsPageByKeyWord").get(0).field("page"));
    }

    @Test
    public void receiptTilesRegisterOpensTheFundFormWithItsQuestion() {
        IndexGZTFragmentTest.openTile("开收据");
        Activity list = Host.next();
        Host.scrollToAndTap(list, list.findViewById(R.id.btn_dj));
        Activity form = Host.next();

        assertEquals(CheckInFundActivity.class, form.getClass());
        String shown = Host.screen(form);
        assertTrue(shown, shown.contains("成交报告状态") && shown.contains("未录") && shown.contains("已录"));
    }
}
