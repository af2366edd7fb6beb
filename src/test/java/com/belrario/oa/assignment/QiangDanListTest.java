package com.belrario.oa.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The grab-an-order task list of the workbench: open orders as the server lists them, and grabbing one. */
@RunWith(RobolectricTestRunner.class)
public class QiangDanListTest {

    private static final String LIST = "/kyapi/reserveOrder/queryQdInfoList";
    private static final String GRAB = "/jjrplus/remote/queryClientExtNumber";
    private static final String BLACK = "/kyapi/worker/selectBlackInfo";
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

    private Activity open() {
        Map<String, Object> order = map("orderId", "A-889", "orderType", 4, "qdStatus", 0, "userName", "陈先生",
                "lpName", "海岸城", "createTime", 1765700000000L);
        Map<String, Object> page = map("datas", Collections.singletonList(order), "totalPage", 1);
        backEnd.putFields(LIST, page);
        Activity list = Robolectric.buildActivity(QiangDanListActivity.class).setup().get();
        Host.settle();
        return list;
    }

    @Test
    public void openOrdersAreListed() {
        Activity list = open();
        String screen = Host.screen(list);
        assertTrue(screen, screen.contains("海岸城") && screen.contains("待抢单"));
        // The pager loads the first page (consultations, type 3) and its neighbour (VR, type 5) at once.
        BackEndStandIn.Recorded sent = null;
        for (BackEndStandIn.Recorded request : backEnd.requests(LIST)) {
            if ("3".equals(request.field("orderType"))) {
                sent = request;
            }
        }
        assertEquals("3021", sent.field("workerId"));
        assertEquals("1", sent.field("pageNum"));
    }

    @Test
    public void grabbingAnOpenOrderSendsItAndReloads() {
        Activity list = open();
        RecyclerView rows = list.findViewById(R.id.baserecyclerView);
        rows.getChildAt(0).performClick();
        Host.settle();
        BackEndStandIn.Recorded grab = backEnd.requests(GRAB).get(0);
        assertEquals("A-889", grab.field("orderId"));
        assertEquals("4", grab.field("type"));
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        int consultLoads = 0;
        for (BackEndStandIn.Recorded load : backEnd.requests(LIST)) {
            consultLoads += "3".equals(load.field("orderType")) ? 1 : 0;
        }
        assertEquals("the consulting tab reloads after the grab", 2, consultLoads);
    }

    @Test
    public void aFailedListShowsTheFailureInPlaceOfRows() {
        backEnd.putError(LIST, "500", "服务异常");
        Activity list = Robolectric.buildActivity(QiangDanListActivity.class).setup().get();
        Host.settle();
        assertTrue(Host.screen(list).contains("加载失败"));
    }

    @Test
    public void theBlacklistNoticeStaysOffATabOpenedFromTheGrabDialog() {
        // The grab dialog's "to the list" link opens the list on the tab of its order, here VR (page 1).
        backEnd.put(BLACK, map("tips", "您已被关黑，暂不能抢单", "hour", 5));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QiangDanListActivity.class).putExtra("type", 1);
        Activity list = Robolectric.buildActivity(QiangDanListActivity.class, intent).setup().get();
        Host.settle();
        assertEquals(View.GONE, list.findViewById(R.id.tv_lh_tip).getVisibility());
        assertTrue(Host.screen(list), !Host.screen(list).contains("您已被关黑"));
    }

    @Test
    public void aLaterPageWithoutRowsKeepsTheRowsShown() {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            orders.add(map("orderId", "A-88" + i, "orderType", 4, "qdStatus", 0, "userName", "陈先生",
                    "lpName", "海岸城", "createTime", 1765700000000L));
        }
        // A full page 1 (ten rows) of both loaded tabs (consultations, VR) reaches below the screen, so neither list
        // asks for page 2 until it is scrolled to its end; the server then answers page 2 without rows.
        backEnd.putFields(LIST, map("datas", orders, "totalPage", 2));
        Activity list = Robolectric.buildActivity(QiangDanListActivity.class).setup().get();
        Host.settle();
        backEnd.putFields(LIST, map("totalPage", 2));
        List<RecyclerView> lists = new ArrayList<>();
        lists(list.getWindow().getDecorView(), lists);
        for (RecyclerView rows : lists) {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        }
        Host.settle();
        assertEquals("both tabs asked for page 2", 4, backEnd.requests(LIST).size());
        String screen = Host.screen(list);
        assertTrue(screen, screen.contains("海岸城") && !screen.contains("暂无数据"));
    }

    private static void lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void myGrabbedOrdersKeepTheirFilterWhenTheScreenIsRecreated() {
        // The list's right button opens the worker's own grabbed orders: every tab asks for status 3 only.
        backEnd.putFields(LIST, map("datas", Collections.emptyList(), "totalPage", 1));
        ActivityController<MyQiangDanListActivity> mine = Robolectric.buildActivity(MyQiangDanListActivity.class).setup();
        Host.settle();
        ((ViewPager) mine.get().findViewById(R.id.pager)).setCurrentItem(3);
        Host.settle();
        int before = backEnd.requests(LIST).size();
        mine.recreate();
        Host.settle();
        assertTrue("the recreated tabs load again", backEnd.requests(LIST).size() > before);
        for (BackEndStandIn.Recorded load : backEnd.requests(LIST)) {
            assertEquals("order type " + load.field("orderType"), "3", load.field("qdStatus"));
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
