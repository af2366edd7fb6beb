package com.belrario.oa.constomer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.hzdk.activity.CooperationWithPeopleDetailActivity;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 客户详情, as a 客源 row's task (去完成) opens it for customer 88. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailsActivityTest {

    private static final String INFO = "/jjrplus/csremote/queryCustomerInfoByWorkerIdAndCid";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    /** The customer's own info is refused: once every query has answered, the loading dialog is gone. */
    @Test
    public void refusedCustomerInfoClosesTheLoadingDialog() {
        backEnd.putError(INFO, "500", "客户不存在");
        open();

        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading dialog is still open", dialog.isShowing());
        }
    }

    /** The customer's own info is refused, and a cooperation row is tapped: its detail page opens. */
    @Test
    public void cooperationRowOpensWhileTheCustomerInfoIsRefused() {
        backEnd.putError(INFO, "500", "客户不存在");
        Map<String, Object> cooperation = new HashMap<>();
        cooperation.put("id", "501");
        cooperation.put("customerName", "赵敏");
        cooperation.put("initiatorWorkerId", "3021");
        cooperation.put("state", 2);
        backEnd.put("/jjrplus/csremote/queryCoopInfoByWorkerIdAndCid", Collections.singletonList(cooperation));
        Activity details = open();

        ListView rows = details.findViewById(R.id.hezuo_listView);
        rows.performItemClick(rows.getChildAt(0), 0, 0);

        Intent opened = shadowOf(details).getNextStartedActivity();
        assertNotNull("the cooperation page opens", opened);
        assertEquals(CooperationWithPeopleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("501", opened.getStringExtra("cooperationId"));
    }

    private Activity open() {
        Map<String, Object> task = new HashMap<>();
        task.put("taskTitle", "完善客户资料");
        task.put("androidTaskUrl", CustomerDetailsActivity.class.getName());
        task.put("androidTaskParams", "{\"customerId\":\"88\"}");
        Map<String, Object> row = new HashMap<>();
        row.put("remarkName", "赵女士");
        row.put("tasks", Collections.singletonList(task));
        backEnd.put("/kyapi/customerWorker/getList", Collections.singletonList(row));
        Map<String, Object> counts = new HashMap<>();
        for (String count : new String[]{"sum", "saleNum", "rentNum", "notNum"}) {
            counts.put(count, 0);
        }
        backEnd.put("/kyapi/clientCrowd/getClientCrowdCount", counts);

        SignedIn.logIn(backEnd, new HashMap<String, Object>());
        Activity main = Host.next();
        Host.tap(main, Host.shownWithText(main.getWindow().getDecorView(), "客源"));
        Host.settle();
        Host.scrollToAndTap(main, Host.shownWithText(main.getWindow().getDecorView(), "查看任务(1)"));
        Host.scrollToAndTap(main, Host.shownWithText(main.getWindow().getDecorView(), "去完成"));
        Activity details = Host.next();
        Host.settle();
        return details;
    }
}
