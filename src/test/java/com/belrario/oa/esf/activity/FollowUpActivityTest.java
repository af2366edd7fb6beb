package com.belrario.oa.esf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 房源跟进 as a user reaches it: 房源 tab, a house, 跟进, then 房源跟进 in the chooser. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        // the main screen asks for the calendar, and the user allows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void twoPicturesPickedShowBesideTheAddCell() throws Exception {
        Map<String, Object> tab = new HashMap<>();
        tab.put("code", "FY001");
        tab.put("text", "房源");
        Map<String, Object> bottom = new HashMap<>();
        bottom.put("type", 2);
        bottom.put("itemList", Collections.singletonList(tab));
        backEnd.put("/lbgBackstage_api/navigate/info", Collections.singletonList(bottom));
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", "F88");
        house.put("lpName", "Sea View Garden");
        house.put("rsType", 2);
        Map<String, Object> page = new HashMap<>();
        page.put("datas", Collections.singletonList(house));
        page.put("totalPage", 1);
        page.put("totalRecord", 1);
        backEnd.putFields("/jjrplus/index/queryHouseList", page);
        Map<String, Object> detail = new HashMap<>(house);
        detail.put("cityCode", "000001");
        detail.put("dgInfo", new HashMap<>());
        detail.put("lpInfo", new HashMap<>());
        detail.put("houseLibraryInfo", new HashMap<>());
        backEnd.put("/jjrplus/detail/queryHouseDetailV1", detail);
        backEnd.put("/jjrplus/album/queryHslAlbum", Collections.emptyList());
        backEnd.put("/jjrplus/detail/selectZhidaojiaAndCjJia", new HashMap<>());
        backEnd.putFields("/jjrplus/followLog/queryHslFollowLog", Collections.singletonMap("datas", Collections.emptyList()));
        // two pictures in the album the phone's media store lists
        Host.album("a.png", "b.png");

        SignedIn.logIn(backEnd, new HashMap<String, Object>());
        Activity main = Host.next();
        Host.settle();
        RecyclerView houses = main.findViewById(R.id.rv_house);
        Host.tap(main, houses.getChildAt(0).findViewById(R.id.houseLayout));
        Host.settle();
        Activity houseScreen = Host.next();
        Host.tap(houseScreen, houseScreen.findViewById(R.id.genjin));
        Host.settle();
        FragmentActivity list = (FragmentActivity) Host.next();
        Host.tap(list, list.findViewById(R.id.tv_right));
        Host.settle();
        DialogFragment choices = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("GenJinListActivity");
        Host.tap(choices.getDialog().getWindow(), Host.shownWithText(choices.getDialog().getWindow().getDecorView(), "房源跟进"));
        Host.settle();
        Activity followUp = Host.next();
        assertTrue(String.valueOf(followUp), followUp instanceof FollowUpActivity);

        GridView grid = followUp.findViewById(R.id.pic_grid_view);
        Host.scrollToAndTap(followUp, grid.getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(followUp).getNextStartedActivityForResult();
        Activity picker = Host.next();
        GridView pictures = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        Host.tap(picker, pictures.getChildAt(0));
        Host.settle();
        Host.tap(picker, pictures.getChildAt(1));
        Host.settle();
        Host.tap(picker, Host.shownWithText(picker.getWindow().getDecorView(), "完成(2/9)"));
        Host.settle();
        shadowOf(followUp).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.settle();

        // both pictures and the add cell, each whole on the screen
        assertEquals(3, grid.getChildCount());
        Rect screen = new Rect();
        followUp.getWindow().getDecorView().getGlobalVisibleRect(screen);
        for (int i = 0; i < 3; i++) {
            View cell = grid.getChildAt(i);
            Rect shown = new Rect();
            assertTrue("cell " + i + " on the screen", cell.getGlobalVisibleRect(shown)
                    && shown.width() == cell.getWidth() && shown.height() == cell.getHeight() && screen.contains(shown));
        }
    }

    @Test
    public void aSaveAnsweredWithAnEmptyBodyKeepsTheFormOpenWithAFailure() throws Exception {
        Map<String, Object> tag = new HashMap<>();
        tag.put("id", 1);
        tag.put("name", "带看");
        backEnd.put("/jjrplus/followLog/queryHslFollowLogCount", Collections.singletonList(tag));
        backEnd.putRaw("/jjrplus/followLog/saveHslFollowLog", 200, "");
        SignedIn.logIn(backEnd, new HashMap<String, Object>());
        Host.settle();
        Activity followUp = Robolectric.buildActivity(FollowUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FollowUpActivity.class).putExtra("fhId", "F88")).setup().get();
        Host.settle();
        ((EditText) followUp.findViewById(R.id.edt_house_wfu_font)).setText("业主同意周末带看，价格可谈");
        followUp.findViewById(R.id.titleRight).performClick();
        Host.settle();

        assertEquals(1, backEnd.requests("/jjrplus/followLog/saveHslFollowLog").size());
        assertFalse(followUp.isFinishing());
        assertEquals("请求服务器失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
