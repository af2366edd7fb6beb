package com.belrario.finance.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.belrario.finance.R;
import com.belrario.finance.deal.activity.NoDealCautionMoneyDetailActivity;
import com.belrario.finance.deal.activity.NoDealCautionMoneyListActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Deposits of customers with no deal yet: the list and a deposit's detail. */
@RunWith(RobolectricTestRunner.class)
public class NoDealCautionMoneyTest {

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
    public void depositListShowsTheWorkersDepositsAndOpensOne() {
        Map<String, Object> deposit = new HashMap<>();
        deposit.put("tradeNumber", "BZ2024007");
        deposit.put("cusName", "Zhao Lei");
        deposit.put("insertDate", "2024-05-06");
        deposit.put("balance", 1500);
        deposit.put("deptName", "Store 3");
        deposit.put("workerName", "Li Ming");
        backEnd.putOa("40012", "70101", Collections.singletonMap("data", Collections.singletonList(deposit)));
        Activity list = Robolectric.buildActivity(NoDealCautionMoneyListActivity.class).setup().get();
        Host.settle();

        String shown = Host.screen(list);
        assertTrue(shown, shown.contains("2024-05-06｜Zhao Lei") && shown.contains("¥1500.00") && shown.contains("Store 3-Li Ming"));
        Map<?, ?> sent = JSON.parseObject(backEnd.oaRequests("70101").get(0).field("msgBody"));
        assertEquals("3021", sent.get("workerId"));
        assertEquals("1", sent.get("xslx"));

        Map<String, Object> detail = new HashMap<>();
        detail.put("tradeNumber", "BZ2024007");
        detail.put("inMoney", "2000");
        detail.put("payMoney", "500");
        detail.put("balance", "1500");
        backEnd.putOa("40012", "70102", Collections.singletonMap("data", detail));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.item_layout).performClick();
        Host.settle();
        Activity next = Host.next();

        assertTrue(next instanceof NoDealCautionMoneyDetailActivity);
        assertEquals("BZ2024007", JSON.parseObject(backEnd.oaRequests("70102").get(0).field("msgBody")).get("tradeNumber"));
        assertTrue(Host.screen(next), Host.screen(next).contains("收入 ¥2000.00　支出 ¥500.00　余额 ¥1500.00"));
    }

    @Test
    public void refusedListShowsTheServersMessage() {
        backEnd.putOaError("40012", "70101", "500", "无权查看");
        Robolectric.buildActivity(NoDealCautionMoneyListActivity.class).setup();
        Host.settle();
        assertEquals("无权查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSecondPageKeepsTheDepositsShown() {
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Map<String, Object> deposit = new HashMap<>();
            deposit.put("tradeNumber", "BZ202400" + i);
            deposit.put("cusName", "Zhao Lei");
            deposit.put("insertDate", "2024-05-0" + i);
            deposit.put("balance", 1500);
            page.add(deposit);
        }
        backEnd.putOa("40012", "70101", Collections.singletonMap("data", page));
        Activity list = Robolectric.buildActivity(NoDealCautionMoneyListActivity.class).setup().get();
        Host.settle();
        backEnd.stop(); // no network for the next page

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.scrollBy(0, 100000); // the user scrolls to the end
        Host.settle();

        assertEquals("请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        String shown = Host.screen(list);
        assertFalse(shown, shown.contains("暂无数据"));
        assertTrue(shown, shown.contains("2024-05-09｜Zhao Lei"));
    }

    @Test
    public void aDetailThatCannotLoadClosesItsSpinner() {
        backEnd.stop(); // no network
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoDealCautionMoneyDetailActivity.class)
                .putExtra("tradeNumber", "BZ2024007");
        Robolectric.buildActivity(NoDealCautionMoneyDetailActivity.class, intent).setup();
        Host.settle();

        assertEquals("请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
