package com.belrario.finance.e_contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.e_contract.ui.activity.AddFurnitureActivity;
import com.belrario.finance.e_contract.ui.activity.EContractScheduleActivity;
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

/** A lease's furniture list, opened from the contract schedule for its contract, saved as a draft. */
@RunWith(RobolectricTestRunner.class)
public class FurnitureListTest {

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
    public void theDefaultFurnitureRowsAreSavedForTheContract() {
        backEnd.put("/jjsht/app/getStatusByHtId", Collections.singletonMap("status", "3"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFurnitureActivity.class).putExtra("htId", "HT88");
        Activity screen = Robolectric.buildActivity(AddFurnitureActivity.class, intent).setup().get();
        Host.settle();
        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("电视机") && shown.contains("餐桌"));

        screen.findViewById(R.id.btn_save_draft).performClick();
        Host.settle();

        BackEndStandIn.Recorded sent = backEnd.requests("/jjsht/app/saveJsqdHt").get(0);
        assertEquals("HT88", sent.field("htId"));
        assertTrue(sent.field("json"), sent.field("json").contains("电视机") && sent.field("json").contains("冰箱"));
    }

    @Test
    public void theScheduleShowsTheFurnitureListsStepWhenTheListsStatusComesBackEmpty() {
        Map<String, Object> step = new HashMap<>();
        step.put("type", 6);
        step.put("completed", 1);
        backEnd.put("/jjsht/app/htSignList", Collections.singletonMap("jsqdQsjd", Collections.singletonList(step)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EContractScheduleActivity.class).putExtra("htId", "HT88");
        Activity screen = Robolectric.buildActivity(EContractScheduleActivity.class, intent).setup().get();
        Host.settle();

        assertEquals("待签署", ((TextView) screen.findViewById(R.id.tv_status_jdqd_yz)).getText().toString());
    }
}
