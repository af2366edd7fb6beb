package com.example.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.mobileoa.StreetGeocoder;
import com.belrario.oa.refactoring.common.GongzuoTaiAppUtil;
import com.belrario.stub.server.BackEndStandIn;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.pickerview.lib.WheelView;
import com.example.live.ui.CreateLiveInfoActivity;
import com.example.live.ui.LiveListActivity;
import com.example.live.ui.LiveStreamerActivity;
import com.example.live.ui.MyZoomActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** 直播带看 (workbench zbdk001): the live list page, taking a live down, the create-live form and creating a live with a cropped cover. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private LiveListActivity openList() {
        GongzuoTaiAppUtil.getInstance().toActivity(RuntimeEnvironment.getApplication(), 0, "zbdk001");
        Activity screen = Host.next();
        assertTrue(String.valueOf(screen), screen instanceof LiveListActivity);
        return (LiveListActivity) screen;
    }

    @Test
    public void listPageLoadsAndTakingALiveDownSendsItsId() {
        LiveListActivity list = openList();
        assertEquals(backEnd.url() + "/fang-api/live/list", ((WebView) list.findViewById(R.id.webView)).getUrl());
        TextView takeDown = list.findViewById(R.id.rightTextView);

        list.showEditButton("L88", "1");
        Host.settle();
        assertEquals("下架", takeDown.getText().toString());
        takeDown.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.belrario.basicui.R.id.dialog_tv_ok).performClick();
        Host.settle();
        assertEquals("L88", backEnd.requests("/fang-api/live/cancel").get(0).field("liveId"));
        assertEquals(View.GONE, takeDown.getVisibility());
    }

    @Test
    public void createFormRefusesAStartTimeNotAfterNow() {
        openList().gotoCreateLive("");
        Activity form = Host.next();
        assertTrue(String.valueOf(form), form instanceof CreateLiveInfoActivity);
        ((EditText) form.findViewById(R.id.edit_live_title)).setText("南山新盘带看");
        assertFalse(form.findViewById(R.id.live_preview).isEnabled());

        form.findViewById(R.id.ll_live_time).performClick();
        form.getWindow().getDecorView().findViewWithTag("submit").performClick();
        assertEquals("开播时间必须大于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) form.findViewById(R.id.tv_live_time)).getText().toString());
        assertFalse(form.findViewById(R.id.live_preview).isEnabled());
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void aLiveIsCreatedWithACoverCroppedToFiveByFour() throws Exception {
        Map<String, Object> token = new HashMap<>();
        token.put("token", "T1");
        token.put("domain", backEnd.url() + "/");
        backEnd.put("/jjrplus/dict/getUpTokenStrategy", token);
        backEnd.put("/fang-api/live/create", Collections.singletonMap("liveId", "L9"));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.53);
        fix.setLongitude(113.93);
        fix.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        openList().gotoCreateLive("");
        CreateLiveInfoActivity form = (CreateLiveInfoActivity) Host.next();
        ((EditText) form.findViewById(R.id.edit_live_title)).setText("南山新盘带看");
        form.findViewById(R.id.ll_live_type).performClick();
        pick(form, 1);
        form.findViewById(R.id.ll_live_time).performClick();
        WheelView year = firstWheel(form.getWindow().getDecorView());
        year.setCurrentItem(year.getCurrentItem() + 1);
        form.getWindow().getDecorView().findViewWithTag("submit").performClick();

        // 拍照: the camera writes a 600x300 photo where the form asked. FileUtil fixes its image folder once a JVM,
        // so this test's external storage is put where that folder lies and the file provider reads it anew.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                new java.io.File(com.belrario.utils.FileUtil.IMG_DIR).getParentFile().getParentFile().toPath());
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        form.findViewById(R.id.add_cover).performClick();
        pick(form, 0);
        Intent camera = shadowOf(form).getNextStartedActivity();
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra("output"))) {
            Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        Intent zoom = shadowOf(form).peekNextStartedActivity();
        Activity crop = Host.next();
        assertTrue(String.valueOf(crop), crop instanceof MyZoomActivity);
        crop.findViewById(R.id.save).performClick();
        assertTrue(crop.isFinishing());
        shadowOf(form).receiveResult(zoom, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(form.findViewById(R.id.live_preview).isEnabled());

        form.findViewById(R.id.live_preview).performClick();
        Host.startedService(UploadCommonIntentService.class);
        for (int i = 0; i < 20 && backEnd.requests("/fang-api/live/create").isEmpty(); i++) {
            Host.settle();
        }
        BackEndStandIn.Recorded created = backEnd.requests("/fang-api/live/create").get(0);
        assertEquals("南山新盘带看", created.field("roomName"));
        try (InputStream cover = new URL(backEnd.url() + "/" + created.field("roomImage")).openStream()) {
            Bitmap sent = BitmapFactory.decodeStream(cover);
            assertEquals(250, sent.getWidth());
            assertEquals(200, sent.getHeight());
        }
    }

    /** Opens the streamer of live L88 from the list, the room being in this state (0 not started, 1 live). */
    private LiveStreamerActivity openStreamer(int liveStatus) {
        Map<String, Object> room = new HashMap<>();
        room.put("liveId", "L88");
        room.put("roomName", "南山新盘带看");
        room.put("liveStatus", liveStatus);
        backEnd.put("/fang-api/live/L88", room);
        openList().gotoStartLive("L88");
        Activity streamer = Host.next();
        assertTrue(String.valueOf(streamer), streamer instanceof LiveStreamerActivity);
        return (LiveStreamerActivity) streamer;
    }

    @Test
    public void aStartTheServerRefusesLeavesTheScreenUsable() {
        backEnd.putError("/fang-api/live/start", "500", "直播间已关闭");
        Activity streamer = openStreamer(0);

        streamer.findViewById(R.id.live_start).performClick();
        Host.settle();
        assertEquals("开播失败：直播间已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, streamer.findViewById(R.id.mediaLoading).getVisibility());
    }

    @Test
    public void aCommentTheServerRefusesIsSentOnce() {
        backEnd.putError("/fang-api/live/send-barrage", "500", "发送失败");
        Activity streamer = openStreamer(1);

        ((EditText) streamer.findViewById(R.id.edit_input)).setText("几楼的样板间？");
        streamer.findViewById(R.id.tv_sent).performClick();
        Host.settle();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        Host.settle();
        assertEquals(1, backEnd.requests("/fang-api/live/send-barrage").size());
    }

    /** Taps a row of the bottom sheet the form opened. */
    private static void pick(CreateLiveInfoActivity form, int row) {
        Host.settle();
        DialogFragment sheet = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment");
        ListView rows = sheet.getDialog().findViewById(R.id.apply_expand_view_list);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        Host.settle();
    }

    private static WheelView firstWheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WheelView found = firstWheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
