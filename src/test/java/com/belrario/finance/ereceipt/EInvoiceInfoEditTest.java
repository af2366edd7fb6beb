package com.belrario.finance.ereceipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belrario.finance.R;
import com.belrario.finance.ereceipt.entity.EinvoiceTicketDetailEntity;
import com.belrario.finance.ereceipt.ui.einvoice.EInvoiceDetailActivity;
import com.belrario.finance.ereceipt.ui.einvoice.EInvoiceInfoEditActivity;
import com.belrario.host.Host;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Invoice apply form for a deal (开票 from the deal list, type 1): the request it sends, and what it refuses. */
@RunWith(RobolectricTestRunner.class)
public class EInvoiceInfoEditTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private Activity open() {
        Map<String, Object> customer = new HashMap<>();
        customer.put("fpgstt", 1);
        customer.put("fptt", "Zhao Lei");
        customer.put("wkpje", "300.00");
        customer.put("kdjsrdh", "13800138000");
        backEnd.put("/jjscj/app/getPeopleInfoByCjId", Collections.singletonList(customer));
        EinvoiceTicketDetailEntity detail = new EinvoiceTicketDetailEntity();
        detail.setGzdh("GZ-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EInvoiceInfoEditActivity.class)
                .putExtra("type", 1).putExtra("cjId", "CJ9").putExtra("xmmc", "Sunny Garden")
                .putExtra("detailEntity", detail);
        Activity form = Robolectric.buildActivity(EInvoiceInfoEditActivity.class, intent).setup().get();
        Host.settle();
        return form;
    }

    @Test
    public void applyingSendsTheDealsCustomerInvoice() {
        Activity form = open();
        assertEquals("CJ9", backEnd.requests("/jjscj/app/getPeopleInfoByCjId").get(0).field("cjId"));
        assertTrue(Host.screen(form).contains("Zhao Lei"));
        backEnd.put("/jjscj/app/getWkpjeByCjId", Collections.singletonMap("wkpje", "300.00"));
        Map<String, Object> saved = new HashMap<>();
        saved.put("data", "A77");
        saved.put("errorCode", "200");
        backEnd.putFields("/jjscj/cjFp/addFpsqApp", saved);
        ((EditText) form.findViewById(R.id.recipients_email)).setText("zhao.lei@example.com");
        form.findViewById(R.id.tv_commit).performClick();
        Host.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();
        Host.settle();

        BackEndStandIn.Recorded sent = backEnd.requests("/jjscj/cjFp/addFpsqApp").get(0);
        assertEquals("CJ9", sent.field("cjId"));
        assertEquals("Zhao Lei", sent.field("fptt"));
        assertEquals("300.00", sent.field("kpje"));
        assertEquals("zhao.lei@example.com", sent.field("email"));
        Activity detail = Host.next();
        assertTrue(String.valueOf(detail), detail instanceof EInvoiceDetailActivity);
        assertEquals("A77", detail.getIntent().getStringExtra("applyId"));
    }

    @Test
    public void electronicInvoiceNeedsAValidEmailAndAnAmountStillOpen() {
        Activity form = open();
        EditText email = form.findViewById(R.id.recipients_email);
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入电子邮箱", ShadowToast.getTextOfLatestToast());
        email.setText("zhao.lei");
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("必须符合邮箱格式，请修改", ShadowToast.getTextOfLatestToast());

        backEnd.put("/jjscj/app/getWkpjeByCjId", Collections.singletonMap("wkpje", "200.00"));
        email.setText("zhao.lei@example.com");
        form.findViewById(R.id.tv_commit).performClick();
        Host.settle();
        assertEquals("CJ9", backEnd.requests("/jjscj/app/getWkpjeByCjId").get(0).field("cjId"));
        assertEquals("发票金额有变更，请重新申请", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.screen(form).contains("200.00元"));
        assertTrue(backEnd.requests("/jjscj/cjFp/addFpsqApp").isEmpty());
    }

    @Test
    public void aSecondDecimalPointInTheAmountIsDroppedAndTheFormStays() {
        Activity form = open();
        EditText money = form.findViewById(R.id.et_open_money);
        money.setText("12.3");
        money.append(".");
        assertEquals("12.", money.getText().toString());
        assertEquals(3, money.getSelectionEnd());
    }
}
