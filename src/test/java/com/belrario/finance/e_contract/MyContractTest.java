package com.belrario.finance.e_contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.entity.HouseInfo;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract.ui.activity.ImportHtMainActivity;
import com.belrario.finance.e_contract.ui.activity.ImportHtScheduleActivity;
import com.belrario.finance.e_contract.ui.activity.MyContractActivity;
import com.belrario.finance.e_contract.ui.activity.PerfectHousingInfoActivity;
import com.belrario.finance.e_contract.ui.activity.SelectPaymentActivity;
import com.belrario.finance.e_contract_trade.ui.activity.AddSalesContractActivity;
import com.belrario.finance.e_contract_trade.ui.activity.SignProgressActivity;
import com.belrario.finance.ht.ui.activity.HtScheduleActivity;
import com.belrario.finance.shop.rent.ui.ShopRentContractsMainActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** E-contracts: my contract list, and a second-hand sale contract's signing progress opened from it. */
@RunWith(RobolectricTestRunner.class)
public class MyContractTest {

    private static final String LIST = "/jjsht/app/htListApp";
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

    private Activity contracts(boolean znht) {
        Map<String, Object> contract = new HashMap<>();
        contract.put("znht", znht);
        contract.put("id", "HT88");
        contract.put("wymc", "Sunny Garden 3-201");
        contract.put("ywlx", "4");
        contract.put("htlx", "1");
        contract.put("status", 7);
        contract.put("zrzj", "3200000");
        Map<String, Object> page = new HashMap<>();
        page.put("totalPage", 1);
        page.put("list", Collections.singletonList(contract));
        backEnd.put(LIST, page);
        Activity screen = Robolectric.buildActivity(MyContractActivity.class).setup().get();
        Host.settle();
        return screen;
    }

    @Test
    public void contractListShowsTheWorkersContractsAwaitingSignature() {
        String shown = Host.screen(contracts(false));
        assertTrue(shown, shown.contains("Sunny Garden 3-201") && shown.contains("售价：3200000")
                && shown.contains("类型：二手房买卖合同-电子签署") && shown.contains("待签署"));
        BackEndStandIn.Recorded sent = backEnd.requests(LIST).get(0);
        assertEquals("3021", sent.field("workerId"));
        assertEquals("1", sent.field("page"));
    }

    @Test
    public void signProgressShowsEachPartysStep() {
        Activity list = contracts(false);
        Map<String, Object> info = new HashMap<>();
        info.put("status", "7");
        backEnd.put("/jjsht/app/getStatusByHtId", info);
        Map<String, Object> schedule = new HashMap<>();
        schedule.put("yzSign", true);
        schedule.put("khSign", false);
        schedule.put("isInviteKh", true);
        backEnd.put("/jjsht/app/htSchedule", schedule);
        RecyclerView rows = list.findViewById(R.id.mRecyclerViewFinal);
        rows.getChildAt(0).performClick();
        Activity progress = Host.next();

        assertTrue(progress instanceof SignProgressActivity);
        assertEquals("HT88", backEnd.requests("/jjsht/app/htSchedule").get(0).field("htId"));
        assertEquals("已签署", ((android.widget.TextView) progress.findViewById(R.id.tv_status_yz)).getText().toString());
        assertEquals("待签署", ((android.widget.TextView) progress.findViewById(R.id.tv_status_kh)).getText().toString());
        assertEquals("待签署", ((android.widget.TextView) progress.findViewById(R.id.tv_contract_status)).getText().toString());
    }

    @Test
    public void signProgressStillKnowsItsContractAfterTheScreenIsRecreated() {
        Activity list = contracts(false);
        backEnd.put("/jjsht/app/getStatusByHtId", Collections.singletonMap("status", "7"));
        ((RecyclerView) list.findViewById(R.id.mRecyclerViewFinal)).getChildAt(0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SignProgressActivity> progress = Robolectric.buildActivity(SignProgressActivity.class, open).setup();
        Host.settle();
        progress.recreate();
        Host.settle();

        assertFalse(ShadowToast.showedToast("合同ID为空"));
    }

    @Test
    public void signProgressWithoutAContractIdClosesItsLoadingDialog() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SignProgressActivity.class)
                .putExtra("signType", EhtContractEnum.SignType.E_SIGNATURE);
        Robolectric.buildActivity(SignProgressActivity.class, open).setup();
        Host.settle();

        assertTrue(ShadowToast.showedToast("合同ID为空"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDraftThatDidNotLoadAnswersASignMethodWithAMessage() {
        Map<String, Object> contract = new HashMap<>();
        contract.put("id", "HT89");
        contract.put("ywlx", "4");
        contract.put("htlx", "1");
        contract.put("status", 4);
        Map<String, Object> page = new HashMap<>();
        page.put("totalPage", 1);
        page.put("list", Collections.singletonList(contract));
        backEnd.put(LIST, page);
        backEnd.putError("/jjsht/app/getStatusByHtId", "500", "合同读取失败");
        Activity list = Robolectric.buildActivity(MyContractActivity.class).setup().get();
        Host.settle();
        ((RecyclerView) list.findViewById(R.id.mRecyclerViewFinal)).getChildAt(0).performClick();
        Activity draft = Host.next();

        draft.findViewById(R.id.tv_dzqs).performClick();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAiContractOpensItsSchedule() {
        Activity list = contracts(true);
        Map<String, Object> schedule = new HashMap<>();
        schedule.put("wymc", "Sunny Garden 3-201");
        schedule.put("htbh", "HT-2024-0088");
        schedule.put("htStatus", 7);
        schedule.put("htStatusStr", "待签署");
        schedule.put("expireDate", "2024-06-01");
        backEnd.put("/jjsht/app/htSchedule", schedule);
        RecyclerView rows = list.findViewById(R.id.mRecyclerViewFinal);
        rows.getChildAt(0).performClick();
        Activity progress = Host.next();

        assertTrue(progress instanceof HtScheduleActivity);
        String shown = Host.screen(progress);
        assertTrue(shown, shown.contains("HT-2024-0088") && shown.contains("签署截止日期：") && shown.contains("2024-06-01"));
    }

    @Test
    public void refusedListShowsTheServersMessage() {
        backEnd.putError(LIST, "500", "合同查询失败");
        Robolectric.buildActivity(MyContractActivity.class).setup();
        Host.settle();
        assertEquals("合同查询失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewShopLeaseIsSavedWithTheSuggestedDayCounts() {
        Activity list = contracts(false);
        list.findViewById(R.id.btn_add).performClick();
        Dialog kinds = ShadowDialog.getLatestDialog();
        kinds.findViewById(R.id.choose_by_shop_zl).performClick();
        Activity lease = Host.next();
        assertTrue(lease instanceof ShopRentContractsMainActivity);

        lease.findViewById(R.id.left_btn_bottom).performClick();
        Host.settle();

        JSONObject sent = JSON.parseObject(backEnd.requests("/kp-api/electronic/contract/addOrTmpSaveElectronicContract").get(0).field("content"));
        assertEquals("30", sent.getString("businessDayCount"));
        assertEquals("30", sent.getString("renewalDayCount"));
        assertEquals("15", sent.getString("moveDayCount"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** The list's 新增 button offers the contract kinds; the chosen one opens as a new contract. */
    private FragmentActivity newContract(int kind) {
        backEnd.put("/jjsht/app/queryHslCityCode", "000002");
        Activity list = contracts(false);
        list.findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(kind).performClick();
        return (FragmentActivity) Host.next();
    }

    private static DialogFragment startDialog(FragmentActivity contract) {
        return (DialogFragment) contract.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment");
    }

    @Test
    public void aNewSaleContractExplainsItselfOnceAWorker() {
        FragmentActivity contract = newContract(R.id.choose_by_esf);
        assertTrue(String.valueOf(contract), contract instanceof AddSalesContractActivity);
        startDialog(contract).getDialog().findViewById(R.id.btn_know).performClick();
        Host.settle();
        assertEquals(null, startDialog(contract));

        assertEquals(null, startDialog(newContract(R.id.choose_by_esf)));
    }

    @Test
    public void anImportedContractAsksForAScanAndLetsTheTipsCloseAfterThreeSeconds() {
        FragmentActivity contract = newContract(R.id.choose_by_dr);
        assertTrue(String.valueOf(contract), contract instanceof ImportHtMainActivity);
        TextView ok = startDialog(contract).getDialog().findViewById(R.id.btn_time);
        assertTrue(ok.getText().toString(), ok.getText().toString().startsWith("我知道了（") && !ok.isEnabled());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals("我知道了", ok.getText().toString());
        ok.performClick();
        Host.settle();
        assertEquals(null, startDialog(contract));
    }

    @Test
    public void anImportedContractWithNoSigningDeadlineShowsADashInTheListAndItsSchedule() {
        Map<String, Object> contract = new HashMap<>();
        contract.put("id", "HT90");
        contract.put("xylx", 22);
        contract.put("status", 7);
        contract.put("htmc", "Import 90");
        Map<String, Object> page = new HashMap<>();
        page.put("totalPage", 1);
        page.put("list", Collections.singletonList(contract));
        backEnd.put(LIST, page);
        Map<String, Object> schedule = new HashMap<>();
        schedule.put("xylx", 22);
        schedule.put("status", 7);
        schedule.put("htbh", "HT-2024-0090");
        backEnd.put("/jjsht/app/imHtSchedule", schedule);
        Activity list = Robolectric.buildActivity(MyContractActivity.class).setup().get();
        Host.settle();
        assertTrue(Host.screen(list), Host.screen(list).contains("签约截止日期：--"));

        ((RecyclerView) list.findViewById(R.id.mRecyclerViewFinal)).getChildAt(0).performClick();
        Activity progress = Host.next();

        assertTrue(progress instanceof ImportHtScheduleActivity);
        assertEquals("--", ((TextView) progress.findViewById(R.id.end_date)).getText().toString());
    }

    @Test
    public void aPaymentWithNoBalanceIsRefusedWithAMessage() {
        Map<String, Object> payment = new HashMap<>();
        payment.put("paymentOrder", "P1");
        payment.put("payerName", "Li Lei");
        Map<String, Object> page = new HashMap<>();
        page.put("totalPage", 1);
        page.put("list", Collections.singletonList(payment));
        backEnd.put("/jjsht/app/queryTradeList", page);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPaymentActivity.class)
                .putParcelableArrayListExtra("yzFundInfoList", new ArrayList<>())
                .putParcelableArrayListExtra("khFundInfoList", new ArrayList<>());
        Activity payments = Robolectric.buildActivity(SelectPaymentActivity.class, intent).setup().get();
        Host.settle();

        ((RecyclerView) payments.findViewById(R.id.mRecyclerViewFinal)).getChildAt(0).findViewById(R.id.iv_unselected).performClick();
        assertEquals("可关联金额为0，不能关联！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLeasesHouseInfoOpensForAnOfficeHouse() {
        HouseInfo house = new HouseInfo();
        house.setLpMc("Sunny Tower");
        house.setWyyt(7L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerfectHousingInfoActivity.class).putExtra("houseInfo", house);
        ActivityController<PerfectHousingInfoActivity> info = Robolectric.buildActivity(PerfectHousingInfoActivity.class, intent).setup();
        assertEquals("Sunny Tower", ((TextView) info.get().findViewById(R.id.tv_wy_name)).getText().toString());
        info.destroy();
    }
}
