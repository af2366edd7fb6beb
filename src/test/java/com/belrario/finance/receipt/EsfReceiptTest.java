package com.belrario.finance.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.finance.R;
import com.belrario.finance.receipt.activity.EsfReceiptActivity;
import com.belrario.finance.receipt.activity.GzdhListActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Second-hand collection, opened again from a payment result: the amounts it sends and refuses. */
@RunWith(RobolectricTestRunner.class)
public class EsfReceiptTest {

    private BackEndStandIn backEnd;
    private Activity form;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        // The collection sent before, as the payment result screen passes it back.
        String againRec = "{\"TradeNumber\":\"GZ2024001\",\"projectName\":\"Sunny Garden\",\"cusName\":\"赵磊\",\"amount\":\"5000\","
                + "\"payMode\":3,\"payerType\":\"1\",\"fundsItemList\":[{\"id\":\"F1\",\"name\":\"定金\",\"amount\":\"5000\",\"selected\":true}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsfReceiptActivity.class).putExtra("againRec", againRec);
        form = Robolectric.buildActivity(EsfReceiptActivity.class, intent).setup().get();
        Host.settle();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private void submit(String amount) {
        android.view.ViewGroup rows = form.findViewById(R.id.layout_kuanxiang);
        ((EditText) rows.getChildAt(0).findViewById(R.id.inputData)).setText(amount);
        form.findViewById(R.id.submit).performClick();
        Host.settle();
    }

    private List<JSONObject> commits() {
        List<JSONObject> list = new ArrayList<>();
        for (BackEndStandIn.Recorded r : backEnd.oaRequests("70001")) {
            list.add(JSON.parseObject(r.field("msgBody")));
        }
        return list;
    }

    @Test
    public void collectionSendsTheTypedAmountForTheDeal() {
        assertTrue(Host.screen(form), Host.screen(form).contains("GZ2024001") && Host.screen(form).contains("赵磊"));
        submit("6000");
        JSONObject sent = commits().get(0);
        assertEquals("6000", sent.getString("amount"));
        assertEquals("GZ2024001", sent.getString("TradeNumber"));
        assertEquals("6000", sent.getJSONArray("subTrades").getJSONObject(0).getString("amount"));
        assertEquals("F1", sent.getJSONArray("subTrades").getJSONObject(0).getString("fundItemId"));
    }

    @Test
    public void zeroAmountsAreRefused() {
        submit("0");
        assertEquals("定金金额需大于0", ShadowToast.getTextOfLatestToast());
        submit("0.00");
        assertEquals("收款金额不能为零", ShadowToast.getTextOfLatestToast());
        assertTrue(commits().isEmpty());
    }

    @Test
    public void aDealPickedAfterFundItemsCameBackEmptyFillsTheForm() {
        // A fresh collection, as the entry screen opens it; the fund items come back with no list.
        Activity fresh = Robolectric.buildActivity(EsfReceiptActivity.class).setup().get();
        Host.settle();
        Map<String, Object> deal = new HashMap<>();
        deal.put("gzdh", "GZ2024002");
        deal.put("wymc", "Sunny Garden");
        backEnd.putOa("40012", "70007", Collections.singletonMap("data", Collections.singletonList(deal)));
        fresh.findViewById(R.id.genzongdanhaoLayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(fresh).getNextStartedActivityForResult();
        Activity deals = Robolectric.buildActivity(GzdhListActivity.class, pick.intent).setup().get();
        Host.settle();
        RecyclerView rows = deals.findViewById(R.id.electronic_receipt_rfinal);
        rows.getChildAt(0).performClick();
        shadowOf(fresh).receiveResult(pick.intent, shadowOf(deals).getResultCode(), shadowOf(deals).getResultIntent());
        Host.settle();

        assertFalse(fresh.isFinishing());
        assertTrue(Host.screen(fresh), Host.screen(fresh).contains("GZ2024002"));
    }
}
