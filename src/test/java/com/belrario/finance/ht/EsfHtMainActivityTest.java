package com.belrario.finance.ht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.ui.activity.MyContractActivity;
import com.belrario.finance.ht.ui.activity.EsfHtHouseInfoActivity;
import com.belrario.finance.ht.ui.activity.EsfHtMainActivity;
import com.belrario.finance.ht.ui.activity.HtFeiInfoActivity;
import com.belrario.finance.ht.ui.activity.HtJyJdActivity;
import com.belrario.finance.ht.ui.activity.HtKeHuInfoActivity;
import com.belrario.finance.ht.ui.activity.HtPreviewActivity;
import com.belrario.finance.ht.ui.activity.HtYeZhuInfoActivity;
import com.belrario.host.Host;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;
import com.ralravik.basicentity.data.HtCityData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The older second-hand sale contract (二手房买卖合同), opened from my contract list, and its parties' info screens. */
@RunWith(RobolectricTestRunner.class)
public class EsfHtMainActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
        HtCityData.fei_djzffsCity.remove(CITY);
        HtCityData.fei_djtgCity.remove(CITY);
    }

    /** A city whose contracts take a deposit mode and a held deposit (the tree carries no city rules). */
    private static final String CITY = "C1";

    private static Map<String, Object> house() {
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", "F1");
        house.put("lpMc", "Sunny Garden");
        return house;
    }

    /** Puts my contract list's one contract (HT90) in this status, opens the list, taps the contract and returns the screen it opens. */
    private Activity tapTheListsContract(int status) {
        Map<String, Object> contract = new HashMap<>();
        contract.put("znht", true);
        contract.put("id", "HT90");
        contract.put("wymc", "Sunny Garden 3-201");
        contract.put("ywlx", "4");
        contract.put("htlx", "1");
        contract.put("status", status);
        Map<String, Object> page = new HashMap<>();
        page.put("totalPage", 1);
        page.put("list", Collections.singletonList(contract));
        backEnd.put("/jjsht/app/htListApp", page);
        Activity list = Robolectric.buildActivity(MyContractActivity.class).setup().get();
        Host.settle();
        ((RecyclerView) list.findViewById(R.id.mRecyclerViewFinal)).getChildAt(0).performClick();
        return Host.next();
    }

    /** Opens my contract list's one contract, whose saved draft on the back-end is this one. */
    private Activity contract(Map<String, Object> draft) {
        backEnd.put("/jjsht/app/getStatusByHtId", Collections.singletonMap("json", JSON.toJSONString(draft)));
        Activity contractScreen = tapTheListsContract(4);
        assertTrue(String.valueOf(contractScreen), contractScreen instanceof EsfHtMainActivity);
        return contractScreen;
    }

    @Test
    public void theBuyerAndOwnerInfoScreensOpenWithTheirRowsHints() {
        Activity contract = contract(Collections.<String, Object>singletonMap("houseInfo", house()));
        contract.findViewById(R.id.layout_kh_info).performClick();
        Activity buyer = Host.next();
        assertTrue(String.valueOf(buyer), buyer instanceof HtKeHuInfoActivity);
        String shown = Host.screen(buyer);
        assertTrue(shown, shown.contains("完善买方信息") && shown.contains("[请输入账户名]"));
        CommonInputLabelView owner = buyer.findViewById(R.id.layout_bank_info_bank_owner);
        EditText typed = owner.findViewById(R.id.inputData);
        typed.setText("李明");
        assertEquals("李明", owner.getContent());
        typed.setText("");
        assertEquals("请输入账户名", owner.getHit());

        contract.findViewById(R.id.layout_yz_info).performClick();
        Activity seller = Host.next();
        assertTrue(String.valueOf(seller), seller instanceof HtYeZhuInfoActivity);
        assertTrue(Host.screen(seller), Host.screen(seller).contains("[请输入账户名]"));
        asks(seller, R.id.layout_yz_info_sfyqtdk, "是否有其他贷款", R.id.layout_yz_info_sfyf, "您及您的父/子是否拥有结婚前和结婚后的多套房产",
                R.id.layout_yz_info_yzhjsfbs, "收房后是否比上手多出来的丈量面积");
        for (int picker : new int[]{R.id.layout_bank_info_bank_name, R.id.layout_bank_info_bank_address}) {
            assertEquals("请选择", String.valueOf(((TextView) seller.findViewById(picker).findViewById(R.id.inputData)).getHint()));
        }
    }

    @Test
    public void theHouseTradeStepAndFeeScreensOpenWithTheirRowsHints() {
        Activity contract = contract(feeReady(null));

        contract.findViewById(R.id.layout_house_info).performClick();
        Activity houseInfo = Host.next();
        typedThenEmptied(houseInfo, EsfHtHouseInfoActivity.class, R.id.layout_house_info_cwcqzh, "请输入产证编号");
        asks(houseInfo, R.id.layout_house_has_fcz, "该房是否有房产证", R.id.layout_house_info_isspzf, "是否商品住房",
                R.id.layout_house_info_isesf, "是否二手住房", R.id.layout_house_info_wszmtfrqmw, "完税证明填发日期是否满五年",
                R.id.layout_house_info_qsfptfmwn, "契税发票填发是否满五年", R.id.layout_house_info_isyq, "是否有欠费",
                R.id.layout_house_info_isyq_end, "欠费是否结清", R.id.layout_house_info_isWyQf, "是否有物业欠费",
                R.id.layout_house_info_isLouShui, "是否漏水", R.id.layout_house_info_isfzcsw, "房屋是否存在凶杀、非正常死亡等嫌忌情事",
                R.id.layout_house_info_isJsjd, "是否附带家私家电", R.id.layout_house_info_issfjqsf, "是否结清税费");
        contract.findViewById(R.id.layout_jyjd_info).performClick();
        Activity tradeSteps = Host.next();
        typedThenEmptied(tradeSteps, HtJyJdActivity.class, R.id.layout_hkqcDay, "请输入户口迁出期限");
        asks(tradeSteps, R.id.layout_kh_info_sfjgzjlc, "是否监管资金流程");
        contract.findViewById(R.id.layout_fei_info).performClick();
        typedThenEmptied(Host.next(), HtFeiInfoActivity.class, R.id.layout_fei_zrzj, "请输入转让总价");
    }

    @Test
    public void theFeeScreensDepositRowsWaitForADepositModeAndTheHeldDepositTypedIsSaved() {
        HtCityData.fei_djzffsCity.add(CITY);
        HtCityData.fei_djtgCity.add(CITY);
        Activity contract = contract(feeReady(CITY));
        Host.scrollToAndTap(contract, contract.findViewById(R.id.layout_fei_info));
        HtFeiInfoActivity fee = (HtFeiInfoActivity) Host.next();
        String atStart = Host.screen(fee);
        assertFalse(atStart, atStart.contains("定金托管金额") || atStart.contains("放款条件") || atStart.contains("定金互转金额"));

        Host.scrollToAndTap(fee, fee.findViewById(R.id.layout_fei_djzffs));
        Dialog modes = ((DialogFragment) fee.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment")).getDialog();
        Host.tap(modes.getWindow(), Host.shownWithText(modes.getWindow().getDecorView(), "定金托管"));
        Host.settle();
        Host.tap(modes.getWindow(), modes.findViewById(R.id.tv_button));
        Host.settle();
        ((TextView) fee.findViewById(R.id.layout_fei_jydjze).findViewById(R.id.inputData)).setText("50000");
        CommonInputLabelView held = fee.findViewById(R.id.layout_fei_tgdj);
        assertTrue(Host.screen(fee), held.isShown());
        ((TextView) held.findViewById(R.id.inputData)).setText("50000");
        Host.scrollToAndTap(fee, fee.findViewById(R.id.btn_save_draft));
        assertTrue(fee.isFinishing());
        shadowOf(contract).receiveResult(fee.getIntent(), Activity.RESULT_OK, shadowOf(fee).getResultIntent());
        Host.settle();

        List<BackEndStandIn.Recorded> saves = backEnd.requests("/jjsht/app/czRentHt");
        JSONObject saved = JSON.parseObject(saves.get(saves.size() - 1).field("json"));
        assertEquals("1", saved.getJSONObject("htInfo").getString("djzffs"));
        assertEquals("50000", saved.getJSONObject("htInfo").getString("tgdj"));
    }

    @Test
    public void aDepositSplitWithCentsThatAddsUpToTheTotalIsSaved() {
        HtCityData.fei_djzffsCity.add(CITY);
        HtCityData.fei_djtgCity.add(CITY);
        HtCityData.fei_hzjeCity.add(CITY);
        try {
            Activity contract = contract(feeReady(CITY));
            Host.scrollToAndTap(contract, contract.findViewById(R.id.layout_fei_info));
            HtFeiInfoActivity fee = (HtFeiInfoActivity) Host.next();
            Host.scrollToAndTap(fee, fee.findViewById(R.id.layout_fei_djzffs));
            Dialog modes = ((DialogFragment) fee.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment")).getDialog();
            for (String mode : new String[]{"定金托管", "定金互转"}) {
                Host.tap(modes.getWindow(), Host.shownWithText(modes.getWindow().getDecorView(), mode));
                Host.settle();
            }
            Host.tap(modes.getWindow(), modes.findViewById(R.id.tv_button));
            Host.settle();
            ((TextView) fee.findViewById(R.id.layout_fei_jydjze).findViewById(R.id.inputData)).setText("100000.3");
            ((TextView) fee.findViewById(R.id.layout_fei_tgdj).findViewById(R.id.inputData)).setText("50000.1");
            ((TextView) fee.findViewById(R.id.layout_fei_hzje).findViewById(R.id.inputData)).setText("50000.2");
            Host.scrollToAndTap(fee, fee.findViewById(R.id.btn_save_draft));
            assertTrue(Host.screen(fee), fee.isFinishing());
            shadowOf(contract).receiveResult(fee.getIntent(), Activity.RESULT_OK, shadowOf(fee).getResultIntent());
            Host.settle();

            List<BackEndStandIn.Recorded> saves = backEnd.requests("/jjsht/app/czRentHt");
            JSONObject saved = JSON.parseObject(saves.get(saves.size() - 1).field("json")).getJSONObject("htInfo");
            assertEquals("3", saved.getString("djzffs"));
            assertEquals("50000.1", saved.getString("tgdj"));
            assertEquals("50000.2", saved.getString("hzje"));
        } finally {
            HtCityData.fei_hzjeCity.remove(CITY);
        }
    }

    @Test
    public void aBuyersDecimalShareOfTheTaxesLeavesTheSellerTheRest() {
        HtCityData.fei_zxsfclfsCity.add(CITY);
        HtCityData.fei_khyzcdblCity.add(CITY);
        try {
            Map<String, Object> draft = feeReady(CITY);
            draft.put("htInfo", Collections.singletonMap("newTaxationDisposal", "4"));
            Activity contract = contract(draft);
            Host.scrollToAndTap(contract, contract.findViewById(R.id.layout_fei_info));
            HtFeiInfoActivity fee = (HtFeiInfoActivity) Host.next();
            CommonInputLabelView buyer = fee.findViewById(R.id.layout_fei_khcdbl);
            assertTrue(Host.screen(fee), buyer.isShown());
            ((TextView) buyer.findViewById(R.id.inputData)).setText("30.5");
            assertEquals("69.5", ((CommonInputLabelView) fee.findViewById(R.id.layout_fei_yzcdbl)).getContent());
        } finally {
            HtCityData.fei_zxsfclfsCity.remove(CITY);
            HtCityData.fei_khyzcdblCity.remove(CITY);
        }
    }

    @Test
    public void aRemadeExpiredContractKeepsSavingToTheNewContract() {
        Map<String, Object> schedule = new HashMap<>();
        schedule.put("htId", "HT90");
        schedule.put("htStatus", 9);
        schedule.put("wymc", "Sunny Garden 3-201");
        backEnd.put("/jjsht/app/htSchedule", schedule);
        backEnd.put("/jjsht/app/getStatusByHtId", Collections.singletonMap("json", JSON.toJSONString(Collections.singletonMap("houseInfo", house()))));
        backEnd.put("/jjsht/app/czRentHt", "HT91");
        Activity progress = tapTheListsContract(9);
        Host.scrollToAndTap(progress, progress.findViewById(R.id.layout_ht_title));
        View seeContract = progress.findViewById(R.id.tv_see_contract);
        assertTrue(Host.screen(progress), seeContract != null && seeContract.isShown());
        Host.scrollToAndTap(progress, seeContract);
        Host.settle();
        Activity preview = Host.next();
        assertTrue(String.valueOf(preview) + Host.screen(progress), preview instanceof HtPreviewActivity);
        preview.findViewById(R.id.tv_commit).performClick();
        Activity remade = Host.next();
        assertTrue(String.valueOf(remade), remade instanceof EsfHtMainActivity);

        for (int save = 0; save < 2; save++) {
            remade.findViewById(R.id.layout_note_info).performClick();
            Activity note = Host.next();
            note.findViewById(R.id.btn_save_draft).performClick();
            shadowOf(remade).receiveResult(note.getIntent(), Activity.RESULT_OK, shadowOf(note).getResultIntent());
            Host.settle();
        }
        List<BackEndStandIn.Recorded> saves = backEnd.requests("/jjsht/app/czRentHt");
        assertEquals(2, saves.size());
        assertEquals("HT90", saves.get(0).field("oldHtId"));
        assertEquals("HT91", saves.get(1).field("htId"));
    }

    /** A draft whose house (in that city), trade steps and buyer (with a coupon flag) pass their checks, so that 交易节点 and 费用信息 open. */
    private static Map<String, Object> feeReady(String cityId) {
        Map<String, Object> house = house();
        house.put("cityId", cityId);
        for (String key : new String[]{"lpId", "dgId", "isOutTheHousePropertyCard", "fczdz", "fdcyt", "yfczh", "fybh", "jzmj", "wyxz", "sffdjs"}) {
            house.put(key, "2");
        }
        Map<String, Object> buyer = new HashMap<>();
        for (String key : new String[]{"sfType", "ppZjlx", "ppZj", "ppName", "ppDhhm", "addr", "sfbrqs", "customerId"}) {
            buyer.put(key, "1");
        }
        buyer.put("isUseCoupon", true);
        Map<String, Object> draft = new HashMap<>();
        draft.put("houseInfo", house);
        Map<String, Object> tradeSteps = new HashMap<>();
        tradeSteps.put("fkfs", "1");
        tradeSteps.put("hkqcDay", "15");
        draft.put("jyInfo", tradeSteps);
        draft.put("khInfo", Collections.singletonMap("list", Collections.singletonList(buyer)));
        return draft;
    }

    /** Each yes/no row (id, then question) asks its question beside its 是 / 否. */
    private static void asks(Activity screen, Object... rowsAndQuestions) {
        for (int i = 0; i < rowsAndQuestions.length; i += 2) {
            View row = screen.findViewById((Integer) rowsAndQuestions[i]);
            assertEquals(rowsAndQuestions[i + 1], ((TextView) row.findViewById(R.id.title)).getText().toString());
        }
    }

    /** The screen is of that class, and its row, typed in and emptied again, shows its hint. */
    private static void typedThenEmptied(Activity screen, Class<? extends Activity> expected, int row, String hint) {
        assertTrue(String.valueOf(screen), expected.isInstance(screen));
        CommonInputLabelView field = screen.findViewById(row);
        EditText typed = field.findViewById(R.id.inputData);
        typed.setText("12");
        typed.setText("");
        assertEquals(hint, field.getHit());
        assertTrue(Host.screen(screen), Host.screen(screen).contains("[" + hint + "]"));
    }
}
