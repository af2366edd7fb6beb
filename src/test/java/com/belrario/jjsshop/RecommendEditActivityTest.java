package com.belrario.jjsshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.belrario.host.Host;
import com.belrario.jjsshop.activity.BaiDuLocationActivity;
import com.belrario.jjsshop.activity.RecommendEditActivity;
import com.belrario.jjsshop.activity.SubmitSucceedActivity;
import com.belrario.mobileoa.Sent;
import com.belrario.mobileoa.StreetGeocoder;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** 推荐开店 → 推荐: the located shop and its description are sent; a too short description is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StreetGeocoder.class)
public class RecommendEditActivityTest {

    private BackEndStandIn backEnd;
    private Context context;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        context = RuntimeEnvironment.getApplication();
        UserPreferenceUtils.getInstance(context).setWorkerId("3021");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.53);
        fix.setLongitude(113.93);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    /** Opened from the shop main screen's 推荐开店 button, without extras. */
    private Activity submit(String description) {
        Activity screen = Robolectric.buildActivity(RecommendEditActivity.class,
                new Intent(context, RecommendEditActivity.class)).setup().get();
        Host.settle();
        ((EditText) screen.findViewById(R.id.recommend_edit_describe)).setText(description);
        screen.findViewById(R.id.os_recommend_edit_btn_submit).performClick();
        Host.settle();
        return screen;
    }

    @Test
    public void locatedShopIsRecommendedAndTheSuccessScreenFollows() {
        submit("临街铺面，周边三个大型小区，人流量大，适合开店");
        Map<String, Object> sent = Sent.oa(backEnd, "50001").get(0);
        assertEquals("广东省", sent.get("province"));
        assertEquals("深圳市", sent.get("city"));
        assertEquals("南山区", sent.get("area"));
        assertEquals("南山大道1号", sent.get("addr"));
        assertEquals("临街铺面，周边三个大型小区，人流量大，适合开店", sent.get("shopAnalysis"));
        assertEquals("3021", sent.get("empNumber"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubmitSucceedActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void descriptionShorterThanTwentyIsRefused() {
        Activity screen = submit("人流量大");
        assertEquals(screen.getString(R.string.error_recommend_open_shop_max), ShadowToast.getTextOfLatestToast());
        assertTrue(Sent.oa(backEnd, "50001").isEmpty());
    }

    @Test
    public void backAsksWithItsTwoChoicesSideBySide() {
        backEnd.putOa("40005", "50008", Collections.singletonMap("data", Collections.singletonMap("recommendCT", 0)));
        backEnd.putOa("40005", "50003", Collections.singletonMap("data", Collections.emptyList()));
        IndexGZTFragmentTest.openTile("推荐开店");
        Activity shops = Host.next();
        Host.scrollToAndTap(shops, shops.findViewById(R.id.os_recommend_txt_shop));
        Activity form = Host.next();
        assertTrue(String.valueOf(form), form instanceof RecommendEditActivity);
        View decor = form.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.settle();

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View back = Host.shownWithText(dialog, "返回");
        View edit = Host.shownWithText(dialog, "继续编辑");
        View line = dialog.findViewById(R.id.img_line);
        assertTrue(back != null && edit != null && line.isShown());
        // one row: 返回 on the left, the line, then 继续编辑, each button half of the dialog's width
        assertEquals(Host.place(back).top, Host.place(edit).top);
        assertTrue(Host.place(back).right <= Host.place(line).left && Host.place(line).right <= Host.place(edit).left);
        assertTrue(line.getWidth() > 0 && line.getHeight() >= back.getHeight());
        int width = dialog.findViewById(R.id.lLayout_bg).getWidth();
        assertTrue(back.getWidth() + "/" + width, Math.abs(back.getWidth() - width / 2) <= line.getWidth());
        assertTrue(edit.getWidth() + "/" + width, Math.abs(edit.getWidth() - width / 2) <= line.getWidth());
    }

    /** 推荐开店 form → its map, saved as it opened: the shop is sent at the point under the centre mark. */
    @Test
    public void theMapsCentreMarkIsThePointSent() {
        Activity form = Robolectric.buildActivity(RecommendEditActivity.class,
                new Intent(context, RecommendEditActivity.class)).setup().get();
        Host.settle();
        form.findViewById(R.id.recommend_edit_mapview).performClick();
        ShadowActivity.IntentForResult open = shadowOf(form).getNextStartedActivityForResult();
        Activity map = Robolectric.buildActivity(BaiDuLocationActivity.class, open.intent).setup().get();
        Host.settle();
        map.findViewById(R.id.title_txt_save).performClick();
        Host.settle();
        shadowOf(form).receiveResult(open.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        Host.settle();
        ((EditText) form.findViewById(R.id.recommend_edit_describe)).setText("临街铺面，周边三个大型小区，人流量大，适合开店");
        form.findViewById(R.id.os_recommend_edit_btn_submit).performClick();
        Host.settle();

        Map<String, Object> sent = Sent.oa(backEnd, "50001").get(0);
        assertEquals(22.53, ((Number) sent.get("shopY")).doubleValue(), 1e-5);
        assertEquals(113.93, ((Number) sent.get("shopX")).doubleValue(), 1e-5);
    }

    /** A save the server refused, sent again after one of its two photos was deleted: only the photo left is sent. */
    @Test
    public void aRefusedSaveIsSentAgainWithThePhotoLeft() throws Exception {
        backEnd.putOa("40005", "50007", Collections.singletonMap("token", "T1"));
        backEnd.putOaError("40005", "50001", "500", "保存失败");
        Activity form = Robolectric.buildActivity(RecommendEditActivity.class,
                new Intent(context, RecommendEditActivity.class)).setup().get();
        Host.settle();
        GridView photos = form.findViewById(R.id.recommend_edit_gridview_photo);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Host.settle();
        form.findViewById(R.id.photo_dialog_txt_photo).performClick();
        Host.pickTwoPhotos();
        Host.settle();
        ((EditText) form.findViewById(R.id.recommend_edit_describe)).setText("临街铺面，周边三个大型小区，人流量大，适合开店");
        form.findViewById(R.id.os_recommend_edit_btn_submit).performClick();
        Host.settle();
        assertEquals(2, ((String) Sent.oa(backEnd, "50001").get(0).get("url")).split(",").length);

        photos.getAdapter().getView(1, null, photos).findViewById(R.id.item_recommend_gridview_img_delete).performClick();
        Host.settle();
        backEnd.putOa("40005", "50001", Collections.emptyMap());
        form.findViewById(R.id.os_recommend_edit_btn_submit).performClick();
        Host.settle();

        List<Map<String, Object>> saves = Sent.oa(backEnd, "50001");
        assertEquals(2, saves.size());
        String left = (String) saves.get(1).get("url");
        assertEquals(left, 1, left.split(",").length);
        assertTrue(left, ((String) saves.get(0).get("url")).contains(left));
    }
}
