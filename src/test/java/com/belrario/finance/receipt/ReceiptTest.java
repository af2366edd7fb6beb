package com.belrario.finance.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.finance.R;
import com.belrario.finance.receipt.activity.AddDianZiReceiptActivity;
import com.belrario.finance.receipt.activity.ReceiptMainListActivity;
import com.belrario.finance.receipt.activity.ReceiptRecordActivity;
import com.belrario.finance.receipt.activity.ReplicatGzdhListActivity;
import com.belrario.finance.receipt.activity.ReplicationActivity;
import com.belrario.finance.receipt.fragment.MyReceiptFragment;
import com.belrario.finance.receipt.fragment.RecordedFragment;
import com.belrario.host.Host;
import com.belrario.prefs.AppPrefs;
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Receipts: the list of the worker's collections, making an electronic receipt for one, printing one. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {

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

    private Activity receiptList() {
        Map<String, Object> item = new HashMap<>();
        item.put("paymentOrder", "PO1001");
        item.put("applyId", "AP9");
        item.put("tradeNumber", "GZ2024001");
        item.put("fundsName", "定金");
        item.put("payModeStr", "微信");
        item.put("amount", 20000);
        item.put("propertyAddress", "Sunny Garden 3-201");
        item.put("cusName", "Zhao");
        item.put("projectType", 3);
        item.put("receiveType", 1);
        item.put("btnDzsj", true);
        backEnd.putOa("40012", "70053", Collections.singletonMap("data", Collections.singletonList(item)));
        Activity screen = Robolectric.buildActivity(ReceiptMainListActivity.class).setup().get();
        Host.settle();
        return screen;
    }

    /** Opens the receipt form from the first collection's "开收据" button, the server answering its details. */
    private AddDianZiReceiptActivity receiptForm() {
        Map<String, Object> info = new HashMap<>();
        info.put("companyId", "C1");
        info.put("companyName", "Belrario Realty");
        info.put("tradeNumber", "GZ2024001");
        info.put("fundsItemId", "F3");
        info.put("fundsItemName", "定金");
        info.put("amount", 20000);
        info.put("propertyAddre", "Sunny Garden 3-201");
        info.put("fundType", 2);
        info.put("pjId", "PJ9");
        backEnd.putOa("40012", "70041", info);
        RecyclerView list = receiptList().findViewById(R.id.electronic_receipt_rfinal);
        list.getChildAt(0).findViewById(R.id.rightbtn).performClick();
        return (AddDianZiReceiptActivity) Host.next();
    }

    private static void fill(Activity form, String payer, String phone, String idCard) {
        ((EditText) form.findViewById(R.id.fukuangren)).setText(payer);
        ((EditText) form.findViewById(R.id.phoneNo)).setText(phone);
        ((EditText) form.findViewById(R.id.idcardNo)).setText(idCard);
        form.findViewById(R.id.btn_save).performClick();
        Host.settle();
    }

    private static String dialog() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(com.belrario.basicui.R.id.dialog_tv_msg)).getText().toString();
    }

    @Test
    public void receiptListShowsTheWorkersCollections() {
        String shown = Host.screen(receiptList());
        assertTrue(shown, shown.contains("Sunny Garden 3-201") && shown.contains("¥ 20000") && shown.contains("微信收款："));
        Map<?, ?> sent = JSON.parseObject(backEnd.oaRequests("70053").get(0).field("msgBody"));
        assertEquals("3021", sent.get("workerId"));
        assertEquals("1", sent.get("pageNo"));
    }

    @Test
    public void aReceiptWhoseNumberIsPartOfAPickedOnesIsPickedToo() {
        Map<String, Object> longer = new HashMap<>();
        longer.put("receiptNo", "SJ0000000012");
        longer.put("payer", "Zhao");
        longer.put("money", 100);
        Map<String, Object> shorter = new HashMap<>();
        shorter.put("receiptNo", "SJ000000001");
        shorter.put("payer", "Qian");
        shorter.put("money", 50);
        List<Map<String, Object>> receipts = new ArrayList<>();
        receipts.add(longer);
        receipts.add(shorter);
        backEnd.putOa("40012", "70011", Collections.singletonMap("data", receipts));
        backEnd.putOa("40012", "70013", Collections.singletonMap("data", Collections.singletonMap("tradeNumber", "GZ2024001")));
        // As the unrecorded collections list opens it for a checked 150 collection.
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.belrario.finance.receipt.activity.ReceiptListActivity.class)
                .putExtra("paymentOrder", "PO1001").putExtra("payPrice", 150.0);
        Activity screen = Robolectric.buildActivity(com.belrario.finance.receipt.activity.ReceiptListActivity.class, open).setup().get();
        Host.settle();
        RecyclerView list = screen.findViewById(R.id.recycler);

        pick(list, "SJ0000000012");
        pick(list, "SJ000000001");
        assertEquals("¥150.0", ((TextView) screen.findViewById(R.id.sjjh)).getText().toString());
        screen.findViewById(R.id.glsjBtn).performClick();
        Host.settle();
        Map<?, ?> sent = JSON.parseObject(backEnd.oaRequests("70013").get(0).field("msgBody"));
        assertEquals("SJ000000001,SJ0000000012", sent.get("receiptNos"));
    }

    /** Taps the row that shows this receipt number. */
    private static void pick(RecyclerView list, String receiptNo) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.recNo);
            if (number != null && receiptNo.equals(number.getText().toString())) {
                list.getChildAt(i).performClick();
                Host.settle();
                return;
            }
        }
        throw new AssertionError(receiptNo + " is not shown");
    }

    @Test
    public void receiptIsMadeForTheCollectionsAmount() {
        AddDianZiReceiptActivity form = receiptForm();
        String shown = Host.screen(form);
        assertTrue(shown, shown.contains("20000") && shown.contains("购置物业"));
        assertFalse("the amount is the collection's, not typed", form.findViewById(R.id.priceView).isEnabled());
        fill(form, "Zhao Lei", "13800138000", "11010519491231002X");

        List<BackEndStandIn.Recorded> saves = backEnd.oaRequests("70040");
        assertEquals(1, saves.size());
        Map<?, ?> sent = JSON.parseObject(saves.get(0).field("msgBody"));
        assertEquals("20000", sent.get("amount"));
        assertEquals("ZhaoLei", sent.get("payerName"));
        assertEquals("11010519491231002X", sent.get("payerIdCard"));
        assertEquals("1", sent.get("payerIdType"));
        assertEquals("2", sent.get("fundType"));
        assertEquals("PJ9", sent.get("pjId"));
    }

    @Test
    public void formRefusesAMissingPayerABadPhoneAndABadIdCard() {
        AddDianZiReceiptActivity form = receiptForm();
        fill(form, "  ", "13800138000", "11010519491231002X");
        assertEquals("请输入付款人姓名", dialog());
        fill(form, "Zhao Lei", "1380013", "11010519491231002X");
        assertEquals("请输入正确的付款人手机号", dialog());
        fill(form, "Zhao Lei", "13800138000", "110105194912310021");
        assertEquals("身份证无效，不是合法的身份证号码", dialog());
        assertTrue(backEnd.oaRequests("70040").isEmpty());
    }

    @Test
    public void aSaveTheServerQueriesIsSentAgainOnceConfirmed() {
        backEnd.putOaError("40012", "70040", "10007", "该款项已开过纸质收据，是否继续？");
        AddDianZiReceiptActivity form = receiptForm();
        fill(form, "Zhao Lei", "13800138000", "11010519491231002X");
        assertEquals("该款项已开过纸质收据，是否继续？", dialog());
        ShadowDialog.getLatestDialog().findViewById(com.belrario.basicui.R.id.dialog_tv_cancel).performClick();
        Host.settle();

        List<BackEndStandIn.Recorded> saves = backEnd.oaRequests("70040");
        assertEquals(2, saves.size());
        assertEquals(null, JSON.parseObject(saves.get(0).field("msgBody")).get("confirmSubmit"));
        assertEquals("1", JSON.parseObject(saves.get(1).field("msgBody")).get("confirmSubmit"));
    }

    @Test
    public void aCollectionsReceiptIsPrintedOnTheBoundPrinter() throws Exception {
        String printer = "00:11:22:33:44:55";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppPrefs.get(RuntimeEnvironment.getApplication()).putString("PREFS_BLUETOOTHDEVICE", printer);
        Map<String, Object> item = new HashMap<>();
        item.put("paymentOrder", "PO1002");
        item.put("fundsName", "定金");
        item.put("amount", 20000);
        item.put("propertyAddress", "Sunny Garden 3-201");
        item.put("btnOpVou", true);
        backEnd.putOa("40012", "70053", Collections.singletonMap("data", Collections.singletonList(item)));
        Map<String, Object> receipt = new HashMap<>();
        receipt.put("paymentOrder", "PO1002");
        receipt.put("cusName", "Zhao");
        receipt.put("propertyAddress", "Sunny Garden 3-201");
        receipt.put("fundsName", "定金");
        receipt.put("amount", 20000);
        backEnd.putOa("40012", "70018", Collections.singletonMap("data", receipt));
        Activity screen = Robolectric.buildActivity(ReceiptMainListActivity.class).setup().get();
        Host.settle();
        assertTrue(Host.screen(screen), Host.screen(screen).contains("蓝牙打印机已连接！"));

        RecyclerView list = screen.findViewById(R.id.electronic_receipt_rfinal);
        list.getChildAt(0).findViewById(R.id.rightbtn).performClick();
        Host.settle();

        assertEquals("PO1002", JSON.parseObject(backEnd.oaRequests("70018").get(0).field("msgBody")).get("paymentOrder"));
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(printer)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream printed = shadowOf(socket).getOutputStreamSink();
        byte[] bytes = new byte[printed.available()];
        printed.read(bytes);
        String text = new String(bytes, "GBK");
        assertTrue(text, text.contains("单号：PO1002") && text.contains("物业地址：Sunny Garden 3-201")
                && text.contains("金额：20000.00元"));
    }

    @Test
    public void thePrinterStaysConnectedWhenTheNextPageLoads() throws Exception {
        String printer = "00:11:22:33:44:55";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppPrefs.get(RuntimeEnvironment.getApplication()).putString("PREFS_BLUETOOTHDEVICE", printer);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("paymentOrder", "PO20" + i);
            item.put("fundsName", "定金");
            item.put("amount", 20000);
            item.put("propertyAddress", "Sunny Garden 3-201");
            item.put("btnOpVou", true);
            page.add(item);
        }
        backEnd.putOa("40012", "70053", Collections.singletonMap("data", page));
        Map<String, Object> receipt = new HashMap<>();
        receipt.put("paymentOrder", "PO200");
        receipt.put("fundsName", "定金");
        receipt.put("amount", 20000);
        backEnd.putOa("40012", "70018", Collections.singletonMap("data", receipt));
        Activity screen = Robolectric.buildActivity(ReceiptMainListActivity.class).setup().get();
        Host.settle();
        assertTrue(Host.screen(screen), Host.screen(screen).contains("蓝牙打印机已连接！"));

        // A full page leaves load-more on; reaching the bottom fetches page 2, and the printer link must stay.
        RecyclerViewFinal list = screen.findViewById(R.id.electronic_receipt_rfinal);
        list.performLoadMore();
        Host.settle();
        List<BackEndStandIn.Recorded> loads = backEnd.oaRequests("70053");
        assertEquals("2", JSON.parseObject(loads.get(loads.size() - 1).field("msgBody")).get("pageNo"));
        list.getChildAt(0).findViewById(R.id.rightbtn).performClick();
        Host.settle();

        assertEquals(1, backEnd.oaRequests("70018").size());
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(printer)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream printed = shadowOf(socket).getOutputStreamSink();
        byte[] bytes = new byte[printed.available()];
        printed.read(bytes);
        String text = new String(bytes, "GBK");
        assertTrue(text, text.contains("单号：PO200"));
    }

    /** Picks this deal for the split row whose 跟踪单号 was just tapped, on the deal list the split screen opened. */
    private void pickDeal(Activity split, int index) {
        ShadowActivity.IntentForResult pick = shadowOf(split).getNextStartedActivityForResult();
        Activity deals = Robolectric.buildActivity(ReplicatGzdhListActivity.class, pick.intent).setup().get();
        Host.settle();
        ((RecyclerView) deals.findViewById(R.id.recycler)).getChildAt(index).performClick();
        shadowOf(split).receiveResult(pick.intent, shadowOf(deals).getResultCode(), shadowOf(deals).getResultIntent());
        Host.settle();
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aRecordedCollectionIsSplitOnAPhoneWithCommaDecimals() {
        Map<String, Object> dq = new HashMap<>();
        dq.put("accessNumbers", "HK01");
        dq.put("accessMoney", "500.5");
        Map<String, Object> item = new HashMap<>();
        item.put("id", "FT77");
        item.put("receiptNo", "SJ20240001");
        item.put("tradeNumber", "GZ2024001");
        item.put("fundsName", "定金");
        item.put("amount", 1000);
        item.put("propertyAddress", "Sunny Garden 3-201");
        item.put("dqJson", dq);
        backEnd.putOa("40012", "70053", Collections.singletonMap("data", Collections.singletonList(item)));
        List<Map<String, Object>> gzdhs = new ArrayList<>();
        for (String number : new String[]{"GZ2024001", "GZ2024002"}) {
            Map<String, Object> gzdh = new HashMap<>();
            gzdh.put("gzdh", number);
            gzdh.put("wymc", "Sunny Garden");
            gzdhs.add(gzdh);
        }
        backEnd.putOa("40012", "60009", Collections.singletonMap("data", gzdhs));
        Activity record = Robolectric.buildActivity(ReceiptRecordActivity.class).setup().get();
        Host.settle();
        Host.tap(record, Host.shownWithText(record.getWindow().getDecorView(), "已登记款项"));
        Host.frames(record);
        View recorded = null;
        for (Fragment page : ((FragmentActivity) record).getSupportFragmentManager().getFragments()) {
            if (page instanceof RecordedFragment) {
                recorded = page.getView();
            }
        }
        ((RecyclerView) recorded.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.replicationBtn).performClick();
        Activity split = Host.next();
        assertTrue(String.valueOf(split), split instanceof ReplicationActivity);
        assertTrue(Host.screen(split), Host.screen(split).contains("1500.5"));

        // The receipt's 1000 plus its 500.5 access money goes to two deals: a second row, then each row's deal and amount.
        RecyclerView rows = split.findViewById(R.id.recyclerReplicat);
        rows.getChildAt(1).findViewById(R.id.addReplicatBtn).performClick();
        Host.settle();
        ((EditText) rows.getChildAt(0).findViewById(R.id.dqPriceView)).setText("1000");
        ((EditText) rows.getChildAt(1).findViewById(R.id.dqPriceView)).setText("500.5");
        rows.getChildAt(0).findViewById(R.id.gzdh_layout).performClick();
        pickDeal(split, 0);
        rows.getChildAt(1).findViewById(R.id.gzdh_layout).performClick();
        pickDeal(split, 1);
        split.findViewById(R.id.confirmBtn).performClick();
        Host.settle();

        List<BackEndStandIn.Recorded> splits = backEnd.oaRequests("70019");
        assertEquals(1, splits.size());
        Map<?, ?> sent = JSON.parseObject(splits.get(0).field("msgBody"));
        assertEquals("FT77", sent.get("fundsTradeId"));
        assertEquals("1000,500.5", sent.get("turnMoney"));
        assertEquals("GZ2024001,GZ2024002", sent.get("cjNumber"));
    }

    @Test
    public void aFilterTabReloadsTheListWithThatFilter() {
        Activity screen = receiptList();
        View menu = null;
        for (Fragment page : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (page instanceof MyReceiptFragment && page.getArguments().getInt("type") == 1) {
                menu = page.getView().findViewById(R.id.dropDownMenu);
            }
        }

        Host.tap(screen, Host.shownWithText(menu, "可转至成交单(0)"));
        Host.settle();
        List<BackEndStandIn.Recorded> loads = backEnd.oaRequests("70053");
        Map<?, ?> sent = JSON.parseObject(loads.get(loads.size() - 1).field("msgBody"));
        assertEquals("1", sent.get("dismantleTrue"));
        assertEquals("0", sent.get("open"));

        Host.tap(screen, Host.shownWithText(menu, "待开收据(0)"));
        Host.settle();
        loads = backEnd.oaRequests("70053");
        sent = JSON.parseObject(loads.get(loads.size() - 1).field("msgBody"));
        assertEquals("1", sent.get("open"));
        assertEquals("0", sent.get("dismantleTrue"));
        assertEquals("1", sent.get("type"));
        assertEquals("1", sent.get("pageNo"));
        assertEquals("3021", sent.get("workerId"));
    }
}
