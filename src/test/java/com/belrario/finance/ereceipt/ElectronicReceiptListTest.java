package com.belrario.finance.ereceipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belrario.finance.R;
import com.belrario.finance.ereceipt.ui.EReceiptDetailActivity;
import com.belrario.host.Host;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;


/** The listing e-receipts screen ("/finance/ereceipt/main"): the worker's receipts under its filter menu. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicReceiptListTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void screenListsTheWorkersReceiptsUnderItsFilters() {
        Map<String, Object> receipt = new HashMap<>();
        receipt.put("receiptNo", "ER-2024-0031");
        receipt.put("payerName", "Chen Jie");
        receipt.put("fundName", "定金");
        receipt.put("propertyAddrd", "Sea View Garden 1201");
        receipt.put("status", 1);
        receipt.put("depositState", 0);
        backEnd.putOa("40012", "50073", Collections.singletonMap("data", Collections.singletonList(receipt)));
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();

        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("收据类型") && shown.contains("存款状态"));
        assertTrue(shown, shown.contains("ER-2024-0031") && shown.contains("Chen Jie/定金")
                && shown.contains("物业地址:Sea View Garden 1201") && shown.contains("已开具"));
        assertEquals("3021", backEnd.requests().get(0).msgBody().get("workerId"));
    }

    @Test
    public void aChangeConfirmationSendsTheNewPhoneAndIdTypedForIt() {
        Map<String, Object> detail = new HashMap<>();
        detail.put("id", 31);
        detail.put("receiptNo", "ER-2024-0031");
        detail.put("bgCount", 1);
        backEnd.putOa("40012", "50074", Collections.singletonMap("data", detail));
        Map<String, Object> confirm = new HashMap<>();
        confirm.put("status", 1);
        confirm.put("eId", "E7");
        confirm.put("residueAmount", 500);
        confirm.put("fundName", "定金");
        confirm.put("cusName", "Chen Jie");
        confirm.put("payerIdCard", "11010519491231002X");
        confirm.put("payerPhone", "13800001234");
        confirm.put("propertyAddr", "Sea View Garden 1201");
        backEnd.putOa("40012", "50069", Collections.singletonMap("data", Collections.singletonList(confirm)));
        backEnd.putOa("40012", "50063", Collections.singletonMap("data", Collections.singletonList(Collections.singletonMap("name", "定金"))));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EReceiptDetailActivity.class).putExtra("receiptId", "31");
        Activity screen = Robolectric.buildActivity(EReceiptDetailActivity.class, open).setup().get();
        Host.settle();
        Host.shownWithText(screen.getWindow().getDecorView(), "用途变更").performClick();
        Host.settle();

        View form = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        ((EditText) form.findViewById(R.id.ereceipt_edt_change_funds_price)).setText("100");
        form.findViewById(R.id.ereceipt_tv_change_funds_name).performClick();
        Host.settle();
        ListView funds = screen.findViewById(R.id.list);
        funds.performItemClick(funds.getAdapter().getView(0, null, funds), 0, 0);
        Host.settle();
        ((EditText) form.findViewById(R.id.ereceipt_edt_change_funds_pay_no)).setText("110105199001011232");
        ((EditText) form.findViewById(R.id.ereceipt_edt_change_funds_pay_phone)).setText("13899998888");
        form.findViewById(R.id.titleRight).performClick();
        Host.settle();

        Map<String, Object> sent = backEnd.oaRequests("50072").get(0).msgBody();
        assertEquals("13899998888", sent.get("phoneNum"));
        assertEquals("110105199001011232", sent.get("payerIdCard"));
    }
}
