package com.belrario.oa.constomer.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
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

/** 客源, the customer list (/constomer/CustomersOriginActivity) with its filter bar. */
@RunWith(RobolectricTestRunner.class)
public class CustomersOriginActivityTest {

    private static final String LIST = "/jjrplus/csremote/searchCustomerListNew";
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
    public void aRoomCountPickedByItsRowInTheReopenedPanelFiltersTheList() {
        Map<String, Object> tag = new HashMap<>();
        tag.put("key", 1);
        tag.put("value", "全部客户");
        backEnd.put("/jjrplus/csremote/queryCustomerAllCount", Collections.singletonList(tag));
        backEnd.put("/jjrplus/csremote/queryCustomerGroup", Collections.emptyList());
        backEnd.put(LIST, Collections.emptyList());
        Activity screen = Robolectric.buildActivity(CustomersOriginActivity.class).setup().get();
        Host.settle();

        // 意向户型 opened, closed unchanged and opened again: the panel now marks 不限.
        for (int i = 0; i < 3; i++) {
            Host.tap(screen, screen.findViewById(R.id.layoutApartment));
            Host.settle();
        }
        View panel = ((ViewFlipper) screen.findViewById(R.id.viewFlipper)).getCurrentView();
        ListView rooms = panel.findViewById(R.id.listview);
        rooms.performItemClick(rooms.getChildAt(2), 2, rooms.getItemIdAtPosition(2));
        Host.settle();
        panel.findViewById(R.id.tvOK).performClick();
        Host.settle();

        List<BackEndStandIn.Recorded> sent = backEnd.requests(LIST);
        assertEquals("2", sent.get(sent.size() - 1).field("requireHxs"));
    }
}
