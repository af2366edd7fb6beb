package com.taldaza.vedioinspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;

import com.belrario.host.Host;
import com.belrario.mobileoa.Rows;
import com.belrario.mobileoa.Sent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.taldaza.vedioinspect.ui.activity.AlbumActivity;
import com.taldaza.vedioinspect.ui.activity.MainActivity;
import com.taldaza.vedioinspect.ui.activity.MyAttentionDeviceActivity;
import com.taldaza.vedioinspect.ui.activity.VideoInspectListActivity;
import com.taldaza.vedioinspect.ui.activity.VideoPlayerOnlyActivity;
import com.taldaza.vedioinspect.utils.VideoCommonUtils;
import com.taldaza.videoinspect.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Inspection home (我的巡店): 视频巡店 and 我的关注 list the shops with cameras the server sent. */
@RunWith(RobolectricTestRunner.class)
public class VideoInspectListTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        Field lastTap = VideoCommonUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private Activity openFromHome(int entry, Class<?> expected) {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        home.findViewById(entry).performClick();
        Activity screen = Host.next();
        assertTrue(String.valueOf(screen), expected.isInstance(screen));
        return screen;
    }

    private Activity openList() {
        return openFromHome(R.id.tv_spxd, VideoInspectListActivity.class);
    }

    private static Map<String, Object> shop(String number, String name, String... cameras) {
        List<Map<String, Object>> devices = new ArrayList<>();
        for (String camera : cameras) {
            Map<String, Object> device = new HashMap<>();
            device.put("shopNumber", number);
            device.put("cameraName", camera);
            device.put("cameraId", "C" + number + devices.size());
            devices.add(device);
        }
        Map<String, Object> s = new HashMap<>();
        s.put("shopNumber", number);
        s.put("shopName", name);
        s.put("device", devices);
        return s;
    }

    /** The first two cameras of this strip stand side by side, the second in view on the screen. */
    private static void assertTwoCamerasSideBySide(Activity screen, ViewGroup cameras) {
        Rect first = Host.place(cameras.getChildAt(0));
        Rect next = Host.place(cameras.getChildAt(1));
        assertTrue("cameras " + first + " and " + next + " side by side", first.top == next.top && first.right <= next.left
                && next.left < screen.getWindow().getDecorView().getWidth());
    }

    @Test
    public void workbenchEntryOpensTheHomeWithItsEntriesNamed() {
        com.belrario.oa.refactoring.fragment.GZTFragment workbench = com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest.openWorkbench();
        for (com.belrario.oa.refactoring.view.GZTLauncherView section : workbench.anchorList) {
            if (com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest.apps(section).contains("我的巡店")) {
                android.widget.GridView grid = section.gridView;
                int at = com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest.apps(section).indexOf("我的巡店");
                grid.performItemClick(com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest.tile(section, "我的巡店"), at, at);
                break;
            }
        }
        Activity home = Host.next();
        assertTrue(String.valueOf(home), home instanceof MainActivity);
        String screen = Host.screen(home);
        for (String entry : new String[]{"实地巡店", "视频巡店", "巡店报告", "巡店情况", "冲单", "我的关注", "我的相册"}) {
            assertTrue(screen, screen.contains(entry));
        }
    }

    @Test
    public void shopsWithCamerasOfTheServerAreListed() {
        backEnd.putOa("40004", "50053", Collections.singletonMap("data",
                Arrays.asList(shop("D01", "南山一店", "门口", "前台"), shop("D02", "福田二店", "收银台"))));
        Activity screen = openList();
        String rows = Rows.of((RecyclerView) screen.findViewById(R.id.listview));
        assertTrue(rows, rows.contains("南山一店") && rows.contains("福田二店"));
        ViewGroup cameras = ((RecyclerView) screen.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.device_RecyclerView);
        assertTwoCamerasSideBySide(screen, cameras);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_data).getVisibility());
        Map<String, Object> sent = Sent.oa(backEnd, "50053").get(0);
        assertEquals("3021", sent.get("empNumber"));
        assertEquals("1", sent.get("currPage"));

        Host.tap(screen, cameras.getChildAt(0));
        Host.settle();
        Activity player = Host.next();
        assertTwoCamerasSideBySide(player, (ViewGroup) player.findViewById(R.id.device_RecyclerView));
    }

    @Test
    public void myFollowedCamerasAreTheServers() {
        backEnd.putOa("40004", "50042", Collections.singletonMap("data",
                Collections.singletonList(shop("D03", "罗湖三店", "后门", "仓库"))));
        Activity screen = openFromHome(R.id.tv_my_focused, MyAttentionDeviceActivity.class);
        RecyclerView shops = screen.findViewById(R.id.listview);
        assertTrue(Rows.of(shops).contains("罗湖三店"));
        assertTwoCamerasSideBySide(screen, (ViewGroup) shops.getChildAt(0).findViewById(R.id.device_RecyclerView));
        assertEquals("3021", Sent.oa(backEnd, "50042").get(0).get("workerId"));
    }

    private static Map<String, Object> file(String refId, int dataType, String dataValue) {
        Map<String, Object> file = new HashMap<>();
        file.put("refId", refId);
        file.put("dataType", dataType);
        file.put("dataValue", dataValue);
        return file;
    }

    @SafeVarargs
    private static Map<String, Object> album(String shop, Map<String, Object>... files) {
        Map<String, Object> a = new HashMap<>();
        a.put("shopName", shop);
        a.put("date", "2024-05-06");
        a.put("files", Arrays.asList(files));
        return a;
    }

    @Test
    public void aFileTappedInOneAlbumIsDeletedAloneAfterAnotherAlbumIsSelectedAndCancelled() {
        backEnd.putOa("40004", "50043", Collections.singletonMap("data",
                Arrays.asList(album("南山一店", file("11", 1, ""), file("12", 1, "")),
                        album("福田二店", file("21", 1, ""), file("22", 1, "")))));
        Activity screen = openFromHome(R.id.tv_my_pic, AlbumActivity.class);
        screen.findViewById(R.id.rightTextView).performClick();
        Host.settle();
        ListView albums = screen.findViewById(R.id.listView);
        GridView first = albums.getChildAt(0).findViewById(R.id.file_grid);
        first.performItemClick(first.getChildAt(0), 0, 0);
        Host.settle();
        for (int tap = 0; tap < 2; tap++) {
            albums.getChildAt(1).findViewById(R.id.tv_select).performClick(); // 选择, then 取消
            Host.settle();
        }

        screen.findViewById(R.id.tv_delete).performClick();
        Host.settle();
        Window sheet = ((DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("BottomSheetFragment")).getDialog().getWindow();
        Host.tap(sheet, Host.shownWithText(sheet.getDecorView(), "删除"));
        Host.settle();
        List<Object> deleted = new ArrayList<>();
        for (Map<String, Object> sent : Sent.oa(backEnd, "50054")) {
            deleted.add(sent.get("refId"));
        }
        assertEquals(Collections.singletonList("11"), deleted);
    }

    @Test
    public void anAlbumVideoStillPlaysAfterTheScreenTurns() {
        String url = backEnd.url() + "/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        backEnd.putOa("40004", "50043", Collections.singletonMap("data",
                Collections.singletonList(album("南山一店", file("31", 2, url)))));
        Activity albums = openFromHome(R.id.tv_my_pic, AlbumActivity.class);
        GridView files = ((ListView) albums.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.file_grid);
        files.performItemClick(files.getChildAt(0), 0, 0);
        Activity detail = Host.next();
        detail.findViewById(R.id.img_video).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerOnlyActivity.class.getName(), play.getComponent().getClassName());
        ActivityController<VideoPlayerOnlyActivity> player = Robolectric.buildActivity(VideoPlayerOnlyActivity.class, play).setup();
        Host.settle();

        Configuration landscape = new Configuration(player.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.configurationChange(landscape);
        Host.settle();
        String screen = Host.screen(player.get());
        assertFalse(screen, screen.contains("加载失败"));
        assertEquals(1, player.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aFailedSecondPageKeepsTheAlbumsShown() {
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            page.add(album("分行" + i, file("4" + i, 1, "")));
        }
        backEnd.putOa("40004", "50043", Collections.singletonMap("data", page));
        Activity screen = openFromHome(R.id.tv_my_pic, AlbumActivity.class);
        ListView albums = screen.findViewById(R.id.listView);
        backEnd.stop(); // no network for the next page

        for (int i = 0; i < 20 && albums.getLastVisiblePosition() < albums.getCount() - 1; i++) {
            albums.scrollListBy(albums.getHeight()); // the user scrolls to the end
        }
        Host.settle();
        assertEquals("请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.no_data_fLayout).getVisibility());
        assertTrue(Rows.of(albums).contains("分行9"));
    }

    @Test
    public void serverErrorShowsNoData() {
        backEnd.putOaError("40004", "50053", "500", "服务繁忙");
        Activity screen = openList();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.listview)).getAdapter().getItemCount());
    }
}
