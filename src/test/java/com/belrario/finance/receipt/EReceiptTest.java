package com.belrario.finance.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.belrario.finance.R;
import com.belrario.finance.receipt.activity.EReceiptDetailActivity;
import com.belrario.finance.receipt.activity.EreceiptListActivity;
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

/** Electronic receipts: the worker's list, and a receipt's detail opened from it. */
@RunWith(RobolectricTestRunner.class)
public class EReceiptTest {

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

    private Activity list(String tradeNumber) {
        Map<String, Object> receipt = new HashMap<>();
        receipt.put("receiptNo", "SJ20240001");
        receipt.put("tradeNumber", tradeNumber);
        receipt.put("fundMoney", "20000");
        receipt.put("payerName", "Zhao Lei");
        receipt.put("fundItemsOther", "Sunny Garden 3-201");
        receipt.put("vStatusStr", "已通过");
        backEnd.putOa("40012", "70091", Collections.singletonMap("data", Collections.singletonList(receipt)));
        Activity screen = Robolectric.buildActivity(EreceiptListActivity.class).setup().get();
        Host.settle();
        return screen;
    }

    @Test
    public void listShowsTheWorkersReceiptsAndOpensADetail() {
        Activity screen = list("GZ2024001");
        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("SJ20240001") && shown.contains("¥ 20000") && shown.contains("已登记"));
        Map<?, ?> sent = JSON.parseObject(backEnd.requests().get(0).field("msgBody"));
        assertEquals("3021", sent.get("openerId"));

        Map<String, Object> detail = new HashMap<>();
        detail.put("receiptNo", "SJ20240001");
        detail.put("payerName", "Zhao Lei");
        detail.put("amount", "20000");
        detail.put("moneyLetter", "贰万元整");
        backEnd.putOa("40012", "70093", Collections.singletonMap("data", detail));
        RecyclerView rows = screen.findViewById(R.id.electronic_receipt_rfinal);
        rows.getChildAt(0).findViewById(R.id.rightbtn).performClick();
        Activity next = Host.next();

        assertTrue(next instanceof EReceiptDetailActivity);
        assertTrue(Host.screen(next), Host.screen(next).contains("20000元（大写：贰万元整）"));
    }

    @Test
    public void aReceiptWithoutTradeNumberIsMarkedUnregistered() {
        String shown = Host.screen(list(""));
        assertTrue(shown, shown.contains("请及时登记款项") && shown.contains("未登记"));
    }
}
