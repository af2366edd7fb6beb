package com.belrario.esf.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrario.esf.activity.EsfDetailsActivity;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The 房源 tab as a user reaches it (launcher, login, main screen): its house rows show on the screen and a tap on
 * one opens that house's detail. */
@RunWith(RobolectricTestRunner.class)
public class HouseTabRowsTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        backEnd.setAesKey("YOUR_AES_KEY");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void houseRowsShowAndATapOpensTheHouse() {
        houseTab();
        List<Map<String, Object>> houses = new ArrayList<>();
        for (String[] h : new String[][]{{"F88", "Sea View Garden"}, {"F89", "Hill Court"}}) {
            Map<String, Object> house = new HashMap<>();
            house.put("fhId", h[0]);
            house.put("lpName", h[1]);
            house.put("rsType", 2);
            house.put("salePrice", 560);
            houses.add(house);
        }
        Map<String, Object> page = new HashMap<>();
        page.put("datas", houses);
        page.put("totalPage", 1);
        page.put("totalRecord", 2);
        backEnd.putFields("/jjrplus/index/queryHouseList", page);

        SignedIn.logIn(backEnd, new HashMap<String, Object>());
        Activity main = Host.next();
        Host.settle();

        RecyclerView list = main.findViewById(R.id.rv_house);
        assertEquals(Host.screen(main), 2, list.getChildCount());
        Rect screen = new Rect();
        main.getWindow().getDecorView().getGlobalVisibleRect(screen);
        for (int i = 0; i < 2; i++) {
            Rect row = new Rect();
            assertTrue("row " + i + " on the screen", list.getChildAt(i).getGlobalVisibleRect(row)
                    && row.height() > 0 && screen.contains(row));
        }
        list.getChildAt(1).findViewById(R.id.houseLayout).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EsfDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("F89", detail.getStringExtra("fhId"));
    }

    /** 房源 tab → 我的房源: a 学位房 (isXw 1) with no VR and no clip shows neither the VR nor the video logo on its row. */
    @Test
    public void myHousesDegreeHouseShowsNoVrOrVideoLogo() {
        houseTab();
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", "F90");
        house.put("lpName", "Degree Garden");
        house.put("isXw", 1);
        house.put("isVr", 0);
        house.put("videoNum", 0);
        house.put("rentPrice", 3000);
        Activity main = myHouses(Collections.singletonList(house));

        View row = Host.shownWithText(main.getWindow().getDecorView(), "Degree Garden");
        assertNotNull(Host.screen(main), row);
        while (row.findViewById(R.id.iv_vr_logo) == null) {
            row = (View) row.getParent();
        }
        Rect shown = new Rect();
        assertTrue("the row is on the screen", row.getGlobalVisibleRect(shown) && shown.height() > 0);
        assertFalse("no VR logo on a degree house without VR", row.findViewById(R.id.iv_vr_logo).isShown());
        assertFalse("no video logo on a degree house", row.findViewById(R.id.iv_video_logo).isShown());
    }

    /**
     * 房源 tab → 我的房源, a list longer than the screen: six VR houses, then six 学位房 (isXw 1, isVr 0). A finger
     * drags the list up, so the VR rows scroll away and their holders come back for the 学位房; no 学位房 row
     * shows a VR logo.
     */
    @Test
    public void myHousesDegreeHouseInAVrHousesRecycledRowShowsNoVrLogo() {
        houseTab();
        List<Map<String, Object>> houses = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Map<String, Object> house = new HashMap<>();
            house.put("fhId", "F" + (100 + i));
            house.put("lpName", (i < 6 ? "VR Court " : "Degree Garden ") + i);
            house.put("isXw", i < 6 ? 0 : 1);
            house.put("isVr", i < 6 ? 1 : 0);
            house.put("rsType", 1);
            house.put("rentPrice", 3000);
            houses.add(house);
        }
        Activity main = myHouses(houses);
        View first = Host.shownWithText(main.getWindow().getDecorView(), "VR Court 0");
        assertNotNull(Host.screen(main), first);
        while (!(first.getParent() instanceof RecyclerView)) {
            first = (View) first.getParent();
        }
        RecyclerView list = (RecyclerView) first.getParent();

        Set<String> degreeRows = new HashSet<>();
        for (int drag = 0; drag < 20 && list.canScrollVertically(1); drag++) {
            dragUp(main, list);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView title = row.findViewById(R.id.title);
                if (title != null && title.getText().toString().startsWith("Degree Garden") && row.getBottom() > 0 && row.getTop() < list.getHeight()) {
                    degreeRows.add(title.getText().toString());
                    assertFalse(title.getText() + ": no VR logo on a degree house without VR", row.findViewById(R.id.iv_vr_logo).isShown());
                }
            }
        }
        assertEquals("every degree house scrolled in", 6, degreeRows.size());
    }

    /** A finger's drag up the middle of the list by three quarters of its height, then the frames that follow. */
    private static void dragUp(Activity screen, View list) {
        Rect at = Host.place(list);
        int x = at.centerX();
        int from = at.top + at.height() * 7 / 8;
        long t = SystemClock.uptimeMillis();
        View decor = screen.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, from - at.height() * 3 / 4 * i / 10, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, from - at.height() * 3 / 4, 0));
        Host.frames(screen);
    }

    /** Puts these houses as the user's own, logs in and opens 我的房源 on the 房源 tab; returns the main screen. */
    private Activity myHouses(List<Map<String, Object>> houses) {
        Map<String, Object> page = new HashMap<>();
        page.put("datas", houses);
        page.put("totalPage", 1);
        page.put("totalRecord", houses.size());
        backEnd.putFields("/jjrplus/myhouse/v2/queryMyHouseList", page);

        SignedIn.logIn(backEnd, new HashMap<String, Object>());
        Activity main = Host.next();
        Host.settle();
        Host.tap(main, Host.shownWithText(main.getWindow().getDecorView(), "我的房源"));
        Host.settle();
        Host.frames(main);
        return main;
    }

    /** The main screen's bottom bar as the back end gives it: a 房源 tab. */
    private void houseTab() {
        Map<String, Object> tab = new HashMap<>();
        tab.put("code", "FY001");
        tab.put("text", "房源");
        Map<String, Object> bottom = new HashMap<>();
        bottom.put("type", 2);
        bottom.put("itemList", Collections.singletonList(tab));
        backEnd.put("/lbgBackstage_api/navigate/info", Arrays.asList(bottom));
    }
}
