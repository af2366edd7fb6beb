package com.belrario.oa.xf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.xf.activity.HouseTypeZoomInActivity;
import com.belrario.oa.xf.activity.XfSearchActivity;
import com.belrario.oa.xf.activity.YsfMainActivity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The new-home list (新房), opened from the workbench. */
@RunWith(RobolectricTestRunner.class)
public class YsfMainActivityTest {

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
    public void aFingerOnTheSearchBoxOpensTheSearch() {
        IndexGZTFragmentTest.openTile("新房");
        Activity list = Host.next();
        assertEquals(YsfMainActivity.class, list.getClass());

        Host.tap(list, list.findViewById(R.id.keywordView));
        Host.settle();
        assertEquals(XfSearchActivity.class, Host.next().getClass());
    }

    /** A house of the list → 新房详情's 相关视频: the second video's cover stands beside the first video, on the screen. */
    @Test
    public void aHousesRelatedVideosStandSideBySide() {
        backEnd.putFields("/jjrplus/videoDocument/getVideoDocument", map("datas", Arrays.asList(
                map("title", "Tour of the flat", "createName", "Li Ming"), map("title", "Balcony at dusk", "createName", "Li Ming"))));
        Activity detail = openHouse();

        ViewGroup videos = detail.findViewById(R.id.recyclerViewVideo);
        assertTrue("two videos in view", videos.getChildCount() >= 2);
        Rect first = Host.place(videos.getChildAt(0));
        Rect cover = Host.place(videos.getChildAt(1).findViewById(R.id.iv_bg));
        assertTrue("the second cover " + cover + " beside the first video " + first + " on the screen", first.right <= cover.left
                && cover.top < first.bottom && cover.right <= detail.getWindow().getDecorView().getWidth());
    }

    /** A house of the list → 新房详情's 户型: a finger on the second cell's picture opens the zoom screen on that 户型, one on its 分享 shows the share sheet. */
    @Test
    public void aFingerOnAUnitOpensItsZoomScreenAndOnItsShareTheShareSheet() {
        backEnd.put("/jjrplus/xfremote/selectProjectById", map("xmInfo", map("name", "Sea View Garden"),
                "dictInfo", map("addr", "1 Harbour Road"), "layoutList", Arrays.asList(
                        map("id", 1, "layoutId", 7, "room", 2, "hall", 1, "bathroom", 1, "area", "89", "price", "30000",
                                "albumList", Collections.singletonList(map("imageSyUrl", "/plan/7.jpg"))),
                        map("id", 2, "layoutId", 8, "room", 3, "hall", 2, "bathroom", 2, "area", "120", "price", "30000",
                                "albumList", Collections.singletonList(map("imageSyUrl", "/plan/8.jpg"))))));
        backEnd.put("/fang-api/agent-share/house-info", map()); // the detail's poster asks for its QR code
        Activity detail = openHouse();
        Activity tips = Host.next(); // the first visit shows the share tips over the detail; the user closes them
        Host.tap(tips, tips.findViewById(R.id.relative_close));
        ViewGroup units = detail.findViewById(R.id.gridView);

        Host.scrollToAndTap(detail, units.getChildAt(1).findViewById(R.id.iv_unitList_pic));
        Activity zoom = Host.next();
        assertTrue("the zoom screen opens, not " + zoom, zoom instanceof HouseTypeZoomInActivity);
        assertEquals(1, zoom.getIntent().getIntExtra("current", -1));
        assertNotNull("the zoom screen shows the second 户型", Host.shownWithText(zoom.getWindow().getDecorView(), "3室2厅2卫"));

        Host.scrollToAndTap(detail, Host.shownWithText(units.getChildAt(1), "分享"));
        assertNull("no zoom screen", Host.next());
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("ShareViewFragment");
        assertNotNull("the share sheet shows 微信好友", Host.shownWithText(sheet.getDialog().getWindow().getDecorView(), "微信好友"));
    }

    /** 新房详情's 户型 分享 sheet is up when the screen is made anew (a settings change, or a return after the system ended the app): the screen comes back without it. */
    @Test
    public void aScreenMadeAnewOverItsShareSheetComesBackWithoutIt() {
        backEnd.put("/jjrplus/xfremote/selectProjectById", map("xmInfo", map("name", "Sea View Garden"),
                "dictInfo", map("addr", "1 Harbour Road"), "layoutList", Collections.singletonList(
                        map("id", 1, "layoutId", 7, "room", 2, "hall", 1, "bathroom", 1, "area", "89", "price", "30000",
                                "albumList", Collections.singletonList(map("imageSyUrl", "/plan/7.jpg"))))));
        backEnd.put("/fang-api/agent-share/house-info", map());
        Activity detail = openHouse();
        Activity tips = Host.next();
        Host.tap(tips, tips.findViewById(R.id.relative_close));
        Host.scrollToAndTap(detail, Host.shownWithText(((ViewGroup) detail.findViewById(R.id.gridView)).getChildAt(0), "分享"));
        assertNotNull(((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("ShareViewFragment"));

        detail.recreate();
        Host.settle();
        FragmentActivity again = (FragmentActivity) ReflectionHelpers.<ActivityController<?>>getField(shadowOf(detail), "controller").get();
        assertNotNull("the detail shows again", Host.shownWithText(again.getWindow().getDecorView(), "Sea View Garden"));
        assertNull("no share sheet", again.getSupportFragmentManager().findFragmentByTag("ShareViewFragment"));
    }

    /** 一键上家 opens the list to pick houses: a finger on a house's check box picks it. */
    @Test
    public void aFingerOnAHousesCheckBoxPicksIt() {
        backEnd.putFields("/jjrplus/xfremote/selectProjectShowsByModel", map("totalRecord", 1,
                "datas", Collections.singletonList(map("projectInfo", map("id", 66, "name", "Sea View Garden", "comName", "Sea View Garden")))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YsfMainActivity.class);
        intent.putExtra("isYiJianShangJia", true);
        Activity list = Robolectric.buildActivity(YsfMainActivity.class, intent).setup().windowFocusChanged(true).get();
        Host.settle();

        Host.tap(list, ((ViewGroup) list.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.cb_house));
        Host.settle();
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_selected_count)).getText().toString());
    }

    /** The launcher → 新房 → the list's first house: its 新房详情. */
    private Activity openHouse() {
        backEnd.putFields("/jjrplus/xfremote/selectProjectShowsByModel", map("totalRecord", 1,
                "datas", Collections.singletonList(map("projectInfo", map("id", 66, "name", "Sea View Garden", "comName", "Sea View Garden")))));
        IndexGZTFragmentTest.openTile("新房");
        Activity list = Host.next();
        Host.tap(list, ((ViewGroup) list.findViewById(R.id.recyclerView)).getChildAt(0));
        Host.settle();
        return Host.next();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
