package com.belrario.oa.refactoring.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.assistant.service.AssistantService;
import com.belrario.base.activity.BaseApplication;
import com.belrario.db.CalendarEntityDao;
import com.belrario.entity.CalendarEntity;
import com.belrario.entity.PushQiangDan;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
import com.belrario.prefs.AppPrefs;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The main screen: its "+" quick-add grid and the extras its callers start it with. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    private static final String KF_STATUS = "/jjrplus/xfremote/fxCustomerServiceSelectCustomerInfo";

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static IndexActivity open(Intent extras) {
        IndexActivity main = Robolectric.buildActivity(IndexActivity.class, extras).setup().get();
        Host.settle();
        return main;
    }

    @Test
    public void eachQuickAddEntryOpensItsScreen() {
        IndexActivity main = open(new Intent());
        main.findViewById(R.id.iv_index_add).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_index_add).getVisibility());
        GridView grid = main.findViewById(R.id.gv_index_add);
        List<String> opened = new ArrayList<>();
        List<Integer> propertyTypes = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            grid.performItemClick(null, i, i);
            Intent intent = SignedIn.started();
            opened.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            if (opened.get(i).equals("RecordPropertyActivity")) {
                propertyTypes.add(intent.getIntExtra("type", 0));
            }
        }
        assertEquals(Arrays.asList("MinAppMainActivity", "RecordPropertyActivity", "RecordPropertyActivity",
                "RecordPropertyActivity", "NewAddCustomerActivity", "AddDaikanActivity", "MinAppMainActivity",
                "ReceiptMainActivity", "ImportHtMainActivity", "MinAppMainActivity"), opened);
        assertEquals(Arrays.asList(2, 1, 3), propertyTypes);
        assertEquals(View.GONE, main.findViewById(R.id.ll_index_add).getVisibility());
    }

    @Test
    public void pushExtrasOpenTheScreenOfTheirType() {
        String[][] pushes = {{"6", "com.belrario.oa.msg.SystemMsgListActivity"},
                {"16", "com.belrario.oa.user.activity.CreditScoreActivity"},
                {"3", "com.belrario.oa.dial_400.activity.OrderListActivity"},
                {"2", "com.belrario.oa.assignment.QiangDanDialogActivity"}};
        for (String[] push : pushes) {
            Intent extras = new Intent().putExtra("showDialog", true).putExtra("type", Integer.parseInt(push[0]))
                    .putExtra("msg", "{\"id\":\"QD9\",\"title\":\"抢单\"}");
            open(extras);
            Intent intent = SignedIn.started();
            assertEquals(push[1], intent.getComponent().getClassName());
        }
    }

    @Test
    public void aPushWhileItIsOpenOpensTheScreenOfItsType() {
        open(new Intent());
        while (SignedIn.started() != null) {
            continue;
        }
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("UPDATE_UI").setPackage(app.getPackageName()).putExtra("type", 3));
        Host.settle();
        assertEquals("com.belrario.oa.dial_400.activity.OrderListActivity", SignedIn.started().getComponent().getClassName());
    }

    @Test
    public void startedAfterLaunchItShowsTheLastCachedGrabOrderOnce() {
        AppPrefs.get(RuntimeEnvironment.getApplication()).putString("qiangDanInfo",
                JSON.toJSONString(Arrays.asList("{\"id\":\"QD1\"}", "{\"id\":\"QD2\"}")));
        open(new Intent().putExtra("isShowQd", 1));
        Intent intent = SignedIn.started();
        assertEquals("QD2", ((PushQiangDan) intent.getSerializableExtra("pushQiangDan")).getId());
        assertEquals(2, intent.getIntExtra("count", 0));
        assertEquals("", AppPrefs.get(RuntimeEnvironment.getApplication()).getString("qiangDanInfo", ""));
    }

    @Test
    public void coldStartPushForAReportAsksItsStatusOnceAndOpensTheViewing() {
        Map<String, Object> status = new HashMap<>();
        status.put("fullStatus", Collections.singletonMap("value", 12));
        status.put("seeRecordId", "SR7");
        backEnd.put(KF_STATUS, status);
        open(new Intent().putExtra("showDialog", true).putExtra("type", 11).putExtra("msg", "{}")
                .putExtra("reportId", "R5"));
        assertEquals("R5", backEnd.requests(KF_STATUS).get(0).field("var1"));
        assertEquals(1, backEnd.requests(KF_STATUS).size());
        Intent intent = SignedIn.started();
        assertEquals("com.belrario.oa.xf.activity.XfLookHouseViewActivity", intent.getComponent().getClassName());
        assertEquals("SR7", intent.getStringExtra("yslKfId"));
    }

    @Test
    public void afterLoginItShowsTheServersLoginNoticeAndCurIndexPicksTheTab() {
        backEnd.putOa("applogin", "exceptionMsg", Collections.singletonMap("msg", "账号于昨日在其他设备登录"));
        IndexActivity main = open(new Intent().putExtra("isLogin", 1).putExtra("curIndex", 4));
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals("账号于昨日在其他设备登录", notice.getText().toString());
        assertEquals("IndexUserFragment", main.getCurrentFragment().getClass().getSimpleName());
    }

    @Test
    public void afterLoginTheCircleNewPostCountIsAsked() {
        open(new Intent());
        assertEquals("3021", backEnd.requests("/jjrplus/xfremote/getNewsCount").get(0).field("workerId"));
    }

    @Test
    public void aFailedScheduleSyncKeepsTheSchedulesOfTheLastOne() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        CalendarEntityDao calendar = BaseApplication.getDaoSession(app).getCalendarEntityDao();
        CalendarEntity synced = new CalendarEntity();
        synced.setServerId("S1");
        synced.setTitle("带客户看南山店");
        calendar.insert(synced);
        backEnd.putError("/jjsznzl/api/schedule/selectScheduleListByThisDateAll", "500", "系统繁忙");
        open(new Intent());
        Host.startedService(AssistantService.class);
        Host.settle();
        assertEquals(1, backEnd.requests("/jjsznzl/api/schedule/selectScheduleListByThisDateAll").size());
        assertEquals(1, calendar.queryBuilder().where(CalendarEntityDao.Properties.ServerId.eq("S1")).count());
    }
}
