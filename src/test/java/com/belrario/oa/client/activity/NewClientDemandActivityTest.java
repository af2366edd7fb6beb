package com.belrario.oa.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.client.activity.entity.NewClientDemandEntity;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** 选择客户需求 as 发起合作 opens it for a customer: one requirement picked and handed back. */
@RunWith(RobolectricTestRunner.class)
public class NewClientDemandActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void aRequirementPickedAfterComingBackIsTheOneHandedBack() {
        backEnd.put("/kyapi/clientRequire/queryAllRequire", Arrays.asList(demand("71", "求购"), demand("72", "求租")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewClientDemandActivity.class);
        intent.putExtra("cid", "501");
        ActivityController<NewClientDemandActivity> controller = Robolectric.buildActivity(NewClientDemandActivity.class, intent).setup();
        Activity screen = controller.get();
        Host.settle();
        RecyclerView rows = screen.findViewById(R.id.rcv_client_demand_list);
        rows.getChildAt(0).findViewById(R.id.ll_item_client_demand).performClick();
        Host.settle();

        // Away to add a requirement and back: the list loads again.
        controller.pause().stop().restart().start().resume();
        Host.settle();
        rows.getChildAt(0).findViewById(R.id.ll_item_client_demand).performClick();
        Host.settle();
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.ck_checked)).isChecked());

        screen.findViewById(R.id.rightTextView).performClick();
        NewClientDemandEntity picked = (NewClientDemandEntity) shadowOf(screen).getResultIntent().getSerializableExtra("client");
        assertEquals("71", picked.getId());
    }

    private static Map<String, Object> demand(String id, String type) {
        Map<String, Object> demand = new HashMap<>();
        demand.put("id", id);
        demand.put("cid", "501");
        demand.put("requireType", 1);
        demand.put("requireTypeStr", type);
        return demand;
    }
}
