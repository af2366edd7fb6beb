package com.belrario.oa.xf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.belrario.basicui.widget.MultiEditText;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.xf.activity.BaobeiSuccessActivity;
import com.belrario.oa.xf.activity.ReportNewCustomerActivity;
import com.belrario.oa.xf.url.XfUrl;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Reporting a new customer to a new-house project, as the house details screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReportNewCustomerTest {

    private BackEndStandIn backEnd;
    private Activity screen;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportNewCustomerActivity.class);
        intent.putExtra("projectId", 58);
        intent.putExtra("projectName", "Lake View");
        intent.putExtra("reportType", 1);
        screen = Robolectric.buildActivity(ReportNewCustomerActivity.class, intent).setup().get();
        Host.settle();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private View customer() {
        return ((LinearLayout) screen.findViewById(R.id.ll_cus_layout)).getChildAt(0);
    }

    private void fill(String name, boolean man, String mobile) {
        ((EditText) customer().findViewById(R.id.edit_cus)).setText(name);
        ((RadioButton) customer().findViewById(man ? R.id.cb_man : R.id.cb_woman)).setChecked(true);
        ((MultiEditText) customer().findViewById(R.id.multi_edit)).setValue(mobile);
    }

    private void report() {
        screen.findViewById(R.id.tvCancel).performClick();
        Host.settle();
    }

    @Test
    public void reportSendsTheCustomerAndOpensTheSuccessScreen() {
        backEnd.put(XfUrl.REPORTFORAGENTPLUS, Collections.singletonMap("tips", "报备成功"));
        fill("Zhang San", true, "13800138000");
        report();

        BackEndStandIn.Recorded sent = backEnd.requests(XfUrl.REPORTFORAGENTPLUS).get(0);
        assertEquals("58", sent.field("projectId"));
        assertEquals("3021", sent.field("workerId"));
        assertEquals("Zhang San", sent.field("customerName"));
        assertEquals("13800138000", sent.field("customerMobile"));
        assertEquals("1", sent.field("sex"));
        assertEquals(1, backEnd.requests(XfUrl.REPORTFORAGENTCHECK).size());
        assertTrue(Host.next() instanceof BaobeiSuccessActivity);
    }

    @Test
    public void incompleteCustomerIsRefusedWithoutARequest() {
        report();
        assertEquals("请输入客户1姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) customer().findViewById(R.id.edit_cus)).setText("Zhang San");
        report();
        assertEquals("请选择客户1性别", ShadowToast.getTextOfLatestToast());
        fill("Zhang San", false, "1380013");
        report();
        assertEquals("请输入客户1的11位手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(backEnd.requests(XfUrl.REPORTFORAGENTCHECK).isEmpty());
    }

    @Test
    public void aReportTheServerCannotTakeSaysSo() {
        backEnd.putRaw(XfUrl.REPORTFORAGENTPLUS, 500, "");
        fill("Zhang San", true, "13800138000");
        report();
        assertEquals("服务器异常(500)，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(Host.next());
    }

    @Test
    public void checkWarningOrRefusalStopsTheReport() {
        backEnd.putError(XfUrl.REPORTFORAGENTCHECK, "500", "该客户已被报备");
        fill("Zhang San", true, "13800138000");
        report();
        assertEquals("该客户已被报备", ShadowToast.getTextOfLatestToast());
        assertTrue(backEnd.requests(XfUrl.REPORTFORAGENTPLUS).isEmpty());
    }
}
