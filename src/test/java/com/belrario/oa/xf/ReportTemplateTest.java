package com.belrario.oa.xf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.belrario.basicui.widget.MultiEditText;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.xf.activity.ReportNewCustomerActivity;
import com.belrario.oa.xf.activity.ReportTypeActivity;
import com.belrario.oa.xf.url.XfUrl;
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
import java.util.HashMap;
import java.util.Map;

/** A project with report templates: pick the template, then its fields are required and sent. */
@RunWith(RobolectricTestRunner.class)
public class ReportTemplateTest {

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
    public void templateFieldIsRequiredAndSentWithTheReport() {
        Map<String, Object> field = new HashMap<>();
        field.put("id", 7);
        field.put("fieldName", "Car plate");
        field.put("fieldType", Collections.singletonMap("value", 1));
        Map<String, Object> template = new HashMap<>();
        template.put("id", 3);
        template.put("name", "Pick-up car");
        template.put("type", 1);
        template.put("templateFieldList", Collections.singletonList(field));
        backEnd.put("/jjrplus/xfremote/queryTemplateList", Collections.singletonList(template));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportTypeActivity.class);
        intent.putExtra("projectId", 58);
        Activity types = Robolectric.buildActivity(ReportTypeActivity.class, intent).setup().get();
        Host.settle();
        assertTrue(Host.screen(types).contains("Pick-up car"));
        ((RecyclerView) types.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        Activity screen = Host.next();
        assertTrue(screen instanceof ReportNewCustomerActivity);

        View customer = ((LinearLayout) screen.findViewById(R.id.ll_cus_layout)).getChildAt(0);
        ((EditText) customer.findViewById(R.id.edit_cus)).setText("Zhang San");
        ((RadioButton) customer.findViewById(R.id.cb_woman)).setChecked(true);
        ((MultiEditText) customer.findViewById(R.id.multi_edit)).setValue("13800138000");
        screen.findViewById(R.id.tvCancel).performClick();
        Host.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Car plate"));
        assertTrue(backEnd.requests(XfUrl.REPORTFORAGENTCHECK).isEmpty());

        backEnd.put(XfUrl.REPORTFORAGENTPLUS, Collections.singletonMap("tips", "报备成功"));
        ((EditText) screen.findViewById(R.id.et_str_content)).setText("YUE B12345");
        screen.findViewById(R.id.tvCancel).performClick();
        Host.settle();
        BackEndStandIn.Recorded sent = backEnd.requests(XfUrl.REPORTFORAGENTPLUS).get(0);
        assertEquals("3", sent.field("templateId"));
        assertEquals("7", sent.field("fieldIds"));
        assertEquals("YUE B12345", sent.field("fieldValues"));
        assertEquals("2", sent.field("sex"));
    }
}
