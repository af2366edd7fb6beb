package com.belrario.finance.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.belrario.finance.R;
import com.belrario.finance.shop.rent.ui.ShopHtScheduleActivity;
import com.belrario.host.Host;
import com.belrario.mobileoa.Rows;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** 签署进度 of a shop rent contract (opened from 我的合同): its signers, and reminding one to sign. */
@RunWith(RobolectricTestRunner.class)
public class ShopHtScheduleTest {

    private static final String SIGNERS = "/kp-api/electronic/contract/querySignerPeoples";
    private static final String REMIND = "/kp-api/electronic/contract/sendMsg";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> signer(int id, int type, String name, int status, String statusStr) {
        Map<String, Object> s = new HashMap<>();
        s.put("id", id);
        s.put("signerType", type);
        s.put("signerName", name);
        s.put("signerStatus", status);
        s.put("statusStr", statusStr);
        return s;
    }

    private Activity open(int contractStatus) {
        Map<String, Object> ht = new HashMap<>();
        ht.put("status", contractStatus);
        ht.put("statusStr", contractStatus == 5 ? "签约中" : "审批中");
        ht.put("signers", Arrays.asList(signer(1, 1, "Wang Fang", 3, "已审批"),
                signer(2, 2, "Li Ming", 3, "已签署"), signer(3, 3, "Zhao Lei", 2, "提醒签署")));
        backEnd.put(SIGNERS, ht);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopHtScheduleActivity.class).putExtra("htId", "HT5");
        Activity screen = Robolectric.buildActivity(ShopHtScheduleActivity.class, intent).setup().get();
        Host.settle();
        return screen;
    }

    private static void tapStatus(ListView list) {
        list.getAdapter().getView(0, null, new FrameLayout(list.getContext())).findViewById(R.id.tv_status).performClick();
        Host.settle();
    }

    @Test
    public void signersAreGroupedAndATenantIsReminded() {
        Activity screen = open(5);
        assertEquals("HT5", backEnd.requests(SIGNERS).get(0).field("htId"));
        assertTrue(Host.screen(screen).contains("签约中"));
        assertEquals("Wang Fang | 已审批 | \n", Rows.of((ListView) screen.findViewById(R.id.spList)));
        assertEquals("Li Ming | 已签署 | \n", Rows.of((ListView) screen.findViewById(R.id.czfSignerList)));
        ListView tenants = screen.findViewById(R.id.chengzfSignerList);
        assertEquals("Zhao Lei | 提醒签署 | \n", Rows.of(tenants));

        tapStatus(tenants);
        assertEquals("3", backEnd.requests(REMIND).get(0).field("userId"));
    }

    @Test
    public void noReminderBeforeTheContractIsApproved() {
        Activity screen = open(1);
        tapStatus((ListView) screen.findViewById(R.id.chengzfSignerList));
        assertEquals("请完成合同审批后再邀请签署", ShadowToast.getTextOfLatestToast());
        assertTrue(backEnd.requests(REMIND).isEmpty());
    }
}
