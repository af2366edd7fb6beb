package com.belrario.finance.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.finance.R;
import com.belrario.finance.shop.rent.ui.ShopRentContractsMainActivity;
import com.belrario.finance.shop.rent.ui.ShopRentMoneyInfoActivity;
import com.belrario.host.Host;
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

/** 租金信息 of a saved shop rent contract opened again for editing (重新编辑 on its preview). */
@RunWith(RobolectricTestRunner.class)
public class ShopRentMoneyInfoTest {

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
    public void anAddedPeriodStartsTheDayAfterTheSavedOneEnds() {
        Map<String, Object> period = new HashMap<>();
        period.put("rentStartTime", "2024-01-01");
        period.put("rentEndTime", "2024-06-30");
        period.put("rentMoney", "5000");
        Map<String, Object> contract = new HashMap<>();
        contract.put("htId", "HT9");
        contract.put("rentStartTime", "2024-01-01");
        contract.put("rentEndTime", "2025-12-31");
        contract.put("rentCaseList", Collections.singletonList(period));
        backEnd.put("/kp-api/electronic/contract/queryElectronicContract", contract);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopRentContractsMainActivity.class)
                .putExtra("htId", "HT9").putExtra("type", ShopRentContractsMainActivity.RESULT_PARTYA);
        Activity form = Robolectric.buildActivity(ShopRentContractsMainActivity.class, intent).setup().windowFocusChanged(true).get();
        Host.settle();

        Host.scrollToAndTap(form, form.findViewById(R.id.tv_rent_money_info));
        Activity rent = Host.next();
        assertTrue(String.valueOf(rent), rent instanceof ShopRentMoneyInfoActivity);
        Host.tap(rent, rent.findViewById(R.id.rl_add));
        Host.settle();

        ViewGroup rows = rent.findViewById(R.id.content_container);
        assertEquals(2, rows.getChildCount());
        assertEquals("2024-07-01", ((CommonTextLabelView) rows.getChildAt(1).findViewById(R.id.tv_start_time)).getContent());
    }
}
