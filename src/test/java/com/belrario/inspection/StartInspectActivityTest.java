package com.belrario.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.belrario.entity.IndexDetailBean;
import com.belrario.db.tools.InspDBUtils;
import com.belrario.host.Host;
import com.belrario.inspection.activity.StartInspectActivity;
import com.belrario.inspection.entity.CheckEmp;
import com.belrario.inspection.entity.InspectDetailInfo;
import com.belrario.inspection.util.InspectionDBUtils;
import com.belrario.inspection.util.XunDianUtil;
import com.belrario.inspection.view.TitleView;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.Rows;
import com.belrario.mobileoa.Sent;
import com.belrario.mobileoa.StreetGeocoder;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** 开始巡店: with a location fix the chosen store's inspection is started on the server; 提交 reports the recorded indicators, and nothing when none is recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StreetGeocoder.class)
public class StartInspectActivityTest {

    private BackEndStandIn backEnd;
    private Context context;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        // No inspection in progress (the app's database session outlives a test's app).
        InspDBUtils.clearData(RuntimeEnvironment.getApplication());
        backEnd.putOa("40004", "50060", Collections.singletonMap("id", "X77"));
        backEnd.putOa("40004", "50037", Collections.singletonMap("data", System.currentTimeMillis()));
        context = RuntimeEnvironment.getApplication();
        UserPreferenceUtils.getInstance(context).setWorkerId("3021");
        UserPreferenceUtils.getInstance(context).setWorkerName("王巡");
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

    /** The extras VisitingStoresActivity passes when 巡店 is tapped on a store. */
    private Intent storeIntent() {
        return new Intent(context, StartInspectActivity.class)
                .putExtra(context.getString(R.string.intent_key_shop_name), "南山一店")
                .putExtra(context.getString(R.string.intent_key_shop_addres), "南山大道1号")
                .putExtra(context.getString(R.string.intent_key_shop_number), "D01");
    }

    @Test
    public void startingSendsTheStoreAndPlaceAndKeepsTheInspectionId() {
        Robolectric.buildActivity(StartInspectActivity.class, storeIntent()).setup();
        Host.settle();

        Map<String, Object> sent = Sent.oa(backEnd, "50060").get(0);
        assertEquals("D01", sent.get("shopNumber"));
        assertEquals("南山一店", sent.get("deptName"));
        assertEquals("3021", sent.get("empNumber"));
        assertEquals("广东省深圳市南山区南山大道1号", sent.get("addr"));
        assertEquals("X77", XunDianUtil.getXundianId(context, "D01"));
    }

    @Test
    public void submittingWithNothingRecordedSendsNoReport() {
        StartInspectActivity screen = Robolectric.buildActivity(StartInspectActivity.class, storeIntent()).setup().get();
        Host.settle();
        TextView submit = ((TitleView) screen.findViewById(R.id.app_view_title)).txt_right_content;
        submit.performClick();
        Host.settle();
        assertFalse(submit.isEnabled());
        StringBuilder dialogs = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                Rows.texts(d.getWindow().getDecorView(), dialogs);
            }
        }
        assertTrue(dialogs.toString(), dialogs.toString().contains(screen.getString(R.string.submit_inspect_index_dialog_1)));
        assertTrue(Sent.oa(backEnd, "50036").isEmpty());
    }

    /** Records indicator 31 of store D01 (with the recommended employees given), submits the inspection and returns the report sent. */
    private Map<String, Object> submitTheRecordedIndicator(CheckEmp... recommended) {
        IndexDetailBean row = new IndexDetailBean();
        row.setDeptNumber("D01");
        row.setIndexId(7);
        row.setIndexDetailId(31);
        InspectionDBUtils.saveIndexDetailBean(context, row);
        InspectDetailInfo recorded = new InspectDetailInfo();
        recorded.indexDetailId = "31";
        recorded.indexId = "7";
        recorded.indexDetail_Name = "门店卫生";
        recorded.options = "501";
        recorded.score = "5";
        recorded.isSave = true;
        Collections.addAll(recorded.selectRecommandEmps, recommended);
        InspectionDBUtils.UpdateIndexDetailBean(context, "31", recorded);

        StartInspectActivity screen = Robolectric.buildActivity(StartInspectActivity.class, storeIntent()).setup().get();
        Host.settle();
        ((TitleView) screen.findViewById(R.id.app_view_title)).txt_right_content.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Host.settle();
        return Sent.oa(backEnd, "50036").get(0);
    }

    @Test
    public void submittedReportCarriesTheRecordedIndicator() {
        Map<String, Object> report = submitTheRecordedIndicator();
        assertEquals("X77", report.get("id"));
        assertEquals("D01", report.get("deptNumber"));
        String details = String.valueOf(report.get("checkDetailList"));
        assertTrue(details, details.contains("\"indexDetailId\":\"31\"") && details.contains("\"options\":\"501\""));
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submittedReportSeparatesTheRecommendedEmployees() {
        CheckEmp first = new CheckEmp();
        first.setCheckName("李明");
        first.setCheckNumber(100301);
        CheckEmp second = new CheckEmp();
        second.setCheckName("张华");
        second.setCheckNumber(100302);

        String details = String.valueOf(submitTheRecordedIndicator(first, second).get("checkDetailList"));
        assertTrue(details, details.contains("\"bCheckerNames\":\"李明,张华,\""));
        assertTrue(details, details.contains("\"bCheckerNumbers\":\"100301,100302,\""));
    }
}
