package com.belrario.oa.esf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Viewing orders (看房), opened from the workbench. */
@RunWith(RobolectricTestRunner.class)
public class LookHouseListActivityTest {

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
    public void viewingTileOpensTheOrdersWithTheirFilters() {
        backEnd.put("/jjrplus/remote/queryRemindCount", Collections.singletonMap("kfang", 2));
        IndexGZTFragmentTest.openTile("看房");
        Activity screen = Host.next();

        assertEquals(LookHouseListActivity.class, screen.getClass());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anOrderShowsTheDayItsViewingStarts() {
        long created = 1704182400000L;
        long startLook = 1709625600000L;
        Map<String, Object> order = new HashMap<>();
        order.put("id", "1001");
        order.put("lpName", "Garden Court");
        order.put("userName", "Lin");
        order.put("userTel", "13800000000");
        order.put("status", 2);
        order.put("inspectionStatus", 1);
        order.put("createTime", created);
        order.put("startLookTime", startLook);
        Map<String, Object> page = new HashMap<>();
        page.put("datas", Collections.singletonList(order));
        page.put("totalPage", 1);
        backEnd.putFields("/kyapi/reserveOrder/queryReserveOrderInfoList", page);
        backEnd.put("/jjrplus/remote/queryRemindCount", Collections.singletonMap("kfang", 1));
        IndexGZTFragmentTest.openTile("看房");
        Activity screen = Host.next();

        SimpleDateFormat day = new SimpleDateFormat("yy/MM/dd");
        assertNotNull(Host.screen(screen), Host.shownWithText(screen.getWindow().getDecorView(), day.format(new Date(startLook))));
        assertNull(Host.shownWithText(screen.getWindow().getDecorView(), day.format(new Date(created))));
    }

    @Test
    public void closingAFilterPanelOnTheOverlayLeavesTheListUndimmed() {
        backEnd.put("/jjrplus/remote/queryRemindCount", Collections.singletonMap("kfang", 1));
        IndexGZTFragmentTest.openTile("看房");
        Activity screen = Host.next();
        screen.findViewById(R.id.look_time_layout).performClick();
        Host.frames(screen);

        View overlay = screen.findViewById(R.id.house_bg);
        long now = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Host.frames(screen);

        assertEquals(Color.TRANSPARENT, ((ColorDrawable) overlay.getBackground()).getColor());
    }
}
