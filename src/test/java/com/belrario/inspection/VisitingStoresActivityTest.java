package com.belrario.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.belrario.base.activity.BaseApplication;
import com.belrario.db.tools.InspDBUtils;
import com.belrario.host.Host;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.Rows;
import com.belrario.mobileoa.Sent;
import com.belrario.inspection.activity.AddOffsetActivity;
import com.belrario.inspection.activity.VisitingStoresActivity;
import com.belrario.inspection.util.XunDianUtil;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.taldaza.vedioinspect.ui.activity.MainActivity;
import com.taldaza.vedioinspect.utils.VideoCommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 我要巡店: the stores to inspect are the ones the server sent. */
@RunWith(RobolectricTestRunner.class)
public class VisitingStoresActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        // No inspection in progress (the app's database session outlives a test's app).
        InspDBUtils.clearData(RuntimeEnvironment.getApplication());
        Context context = RuntimeEnvironment.getApplication();
        UserPreferenceUtils.getInstance(context).setWorkerId("3021");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    /** From the inspection home (workbench 我的巡店, route /vedioinspect/MainActivity), 走店 opens the store list. */
    private String rows() throws Exception {
        return Rows.of((ListView) stores().findViewById(R.id.vs_rview_list));
    }

    private Activity stores() throws Exception {
        // A fresh app has no earlier tap (the double-tap guard keeps the last tap's clock time across tests).
        Field lastTap = VideoCommonUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        home.findViewById(com.taldaza.videoinspect.R.id.tv_sdxd).performClick();
        Activity screen = Host.next();
        assertTrue(String.valueOf(screen), screen instanceof VisitingStoresActivity);
        return screen;
    }

    private static Map<String, Object> store(String number, String name, String addr) {
        Map<String, Object> s = new HashMap<>();
        s.put("deptNumber", number);
        s.put("deptName", name);
        s.put("deptAddr", addr);
        s.put("isxd", "0");
        s.put("isBad", "0");
        s.put("isSign", "0");
        return s;
    }

    @Test
    public void storesOfTheServerAreListed() throws Exception {
        backEnd.putOa("40004", "50017", Collections.singletonMap("data",
                Arrays.asList(store("D01", "南山一店", "南山大道1号"), store("D02", "福田二店", "福中路2号"))));
        String rows = rows();
        assertTrue(rows.contains("南山一店") && rows.contains("南山大道1号"));
        assertTrue(rows.contains("福田二店") && rows.contains("福中路2号"));
        assertEquals("3021", Sent.oa(backEnd, "50017").get(0).get("empNumber"));
    }

    @Test
    public void storeWithTodaysInspectionComesFirstToBeContinued() throws Exception {
        XunDianUtil.saveStartId(RuntimeEnvironment.getApplication(), "X77", "D02");
        backEnd.putOa("40004", "50017", Collections.singletonMap("data",
                Arrays.asList(store("D01", "南山一店", "南山大道1号"), store("D02", "福田二店", "福中路2号"))));
        String[] rows = rows().split("\n");
        assertTrue(rows[1], rows[1].contains("福田二店") && rows[1].contains("继续"));
        assertTrue(rows[2], rows[2].contains("南山一店") && rows[2].contains("巡店") && !rows[2].contains("继续"));
    }

    /** The location SDK's fix with its address, as it hands it to the app's listener. */
    private static void located(String address) throws Exception {
        Constructor<com.baidu.location.Address> where = com.baidu.location.Address.class.getDeclaredConstructor(
                String.class, String.class, String.class, String.class, String.class, String.class);
        Constructor<BDLocation> fix = BDLocation.class.getDeclaredConstructor(
                int.class, double.class, double.class, float.class, com.baidu.location.Address.class);
        where.setAccessible(true);
        fix.setAccessible(true);
        BaseApplication.getInstance().mMyLocationListener.onReceiveLocation(fix.newInstance(BDLocation.TypeNetWorkLocation,
                22.53, 113.93, 30f, where.newInstance(address, "广东省", "深圳市", "南山区", "南山大道", "1号")));
    }

    @Test
    public void anOffsetOfATypeFromTheListIsSent() throws Exception {
        backEnd.putOa("40004", "50026", Collections.singletonMap("data", Arrays.asList("会议", "培训")));

        stores().findViewById(R.id.rightBtn).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView entries = menu.findViewById(R.id.listview);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            View entry = entries.getAdapter().getView(i, null, entries);
            if ("新增冲抵".equals(((TextView) entry.findViewById(R.id.title)).getText().toString())) {
                entry.performClick();
            }
        }
        Activity form = Host.next();
        assertTrue(String.valueOf(form), form instanceof AddOffsetActivity);
        located("南山大道1号");

        form.findViewById(R.id.offsetTypeLayout).performClick();
        Host.settle();
        ViewGroup content = form.findViewById(android.R.id.content);
        View picker = content.getChildAt(content.getChildCount() - 1);
        ListView types = picker.findViewById(R.id.list);
        types.performItemClick(types.getChildAt(1), 1, 1);
        picker.findViewById(R.id.btnOk).performClick();
        Host.settle();
        form.findViewById(R.id.tv_startTime).performClick();
        form.getWindow().getDecorView().findViewWithTag("submit").performClick();
        Host.settle();
        form.findViewById(R.id.tv_endTime).performClick();
        form.getWindow().getDecorView().findViewWithTag("submit").performClick();
        ((EditText) form.findViewById(R.id.et_detail_offset)).setText("参加区域培训");
        form.findViewById(R.id.title_txt_right_content).performClick();
        Host.settle();

        Map<String, Object> sent = Sent.oa(backEnd, "50035").get(0);
        assertEquals("培训", ((TextView) form.findViewById(R.id.tv_offsetType)).getText().toString());
        assertTrue(String.valueOf(sent.get("leeyou")), String.valueOf(sent.get("leeyou")).contains("培训"));
        assertEquals("南山大道1号", sent.get("addr"));
        assertEquals("3021", sent.get("empNumber"));
    }
}
