package com.belrario.finance.e_contract_trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract.ui.activity.MyContractActivity;
import com.belrario.finance.e_contract_trade.entity.BuyerSellerInfo;
import com.belrario.finance.e_contract_trade.entity.CostInfo;
import com.belrario.finance.e_contract_trade.entity.EHouseInfo;
import com.belrario.finance.e_contract_trade.entity.E_CustomerInfo;
import com.belrario.finance.e_contract_trade.entity.JjfwInfo;
import com.belrario.finance.e_contract_trade.ui.activity.ContractSelectLpActivity;
import com.belrario.finance.e_contract_trade.ui.activity.ImproveHouseInfoActivity;
import com.belrario.finance.e_contract_trade.ui.activity.ImproveServiceActivity;
import com.belrario.finance.e_contract_trade.ui.activity.SellerInfoActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A second-hand sale contract: the property picked in its house info is saved with the draft, and its parts keep what was saved. */
@RunWith(RobolectricTestRunner.class)
public class SaleContractPropertyTest {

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
    public void thePropertyPickedIsSavedWithTheDraft() {
        backEnd.put("/jjsht/app/queryHslCityCode", "000002");
        backEnd.put("/jjscj/app/queryDicInfoByContext", Collections.singletonList(row("L5", "翠竹苑")));
        backEnd.put("/jjscj/app/queryDgInfoByContext", Collections.singletonList(row("D1", "一栋")));
        backEnd.put("/jjscj/app/queryFhInfoByContext", Collections.singletonList(row("F1", "101")));
        Map<String, Object> house = new HashMap<>();
        house.put("rsType", 2);
        house.put("lpId", "L5");
        house.put("lpName", "翠竹苑");
        house.put("lpInfo", Collections.singletonMap("cityCode", "000001"));
        house.put("houseLibraryInfo", new HashMap<>());
        backEnd.put("/jjrplus/detail/queryHouseDetailV1", house);
        Robolectric.buildActivity(MyContractActivity.class).setup().get().findViewById(R.id.btn_add).performClick();
        Host.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_by_esf).performClick();
        FragmentActivity contract = (FragmentActivity) Host.next();
        ((DialogFragment) contract.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment"))
                .getDialog().findViewById(R.id.btn_know).performClick();
        contract.findViewById(R.id.tv_dzqs).performClick();
        Host.settle();
        contract.findViewById(R.id.relative_house_info).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity houseInfo = Robolectric.buildActivity(ImproveHouseInfoActivity.class, edit).setup().get();

        houseInfo.findViewById(R.id.tv_wydz_info).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(ContractSelectLpActivity.class, pick).setup().get();
        ((EditText) search.findViewById(R.id.edt_searchinfo_lp)).setText("翠竹");
        Host.settle();
        RecyclerView found = search.findViewById(R.id.listview_search_lp);
        found.getChildAt(0).findViewById(R.id.layout_main).performClick();
        shadowOf(houseInfo).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Host.settle();
        assertEquals("翠竹苑", ((TextView) houseInfo.findViewById(R.id.tv_wydz_info)).getText().toString());

        houseInfo.findViewById(R.id.tv_gfh_info).performClick();
        ListView buildings = Host.next().findViewById(R.id.listView);
        buildings.performItemClick(buildings.getChildAt(0), 0, 0);
        ListView rooms = Host.next().findViewById(R.id.listView);
        rooms.performItemClick(rooms.getChildAt(0), 0, 0);
        Host.settle();
        houseInfo.findViewById(R.id.rightTextView).performClick();
        shadowOf(contract).receiveResult(edit, Activity.RESULT_OK, shadowOf(houseInfo).getResultIntent());
        Host.settle();

        JSONObject sent = JSON.parseObject(backEnd.requests("/jjsht/app/czRentHt").get(0).field("json"));
        assertEquals("L5", sent.getJSONObject("houseInfo").getString("lpId"));
        assertEquals("F1", sent.getJSONObject("houseInfo").getString("fhId"));
    }

    @Test
    public void aDongguanHouseRedeemedByACompanyStillShowsItsLease() {
        EHouseInfo house = new EHouseInfo();
        house.cityId = EhtContractEnum.OpenCity.DG.getValue();
        house.cqzk = "2";
        house.slfs = "3";
        house.wyxz = "1";
        house.rentMoney = "4500";
        CostInfo cost = new CostInfo();
        cost.fkfs = "1";
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ImproveHouseInfoActivity.class)
                .putExtra("eHouseInfo", house).putExtra("costInfo", cost);
        Activity houseInfo = Robolectric.buildActivity(ImproveHouseInfoActivity.class, edit).setup().get();

        assertEquals("4500", ((TextView) houseInfo.findViewById(R.id.et_yzj)).getText().toString());
    }

    @Test
    public void theAgentOnTheContractKeepsItsIdWhenSavedAsIs() {
        JjfwInfo agent = new JjfwInfo();
        agent.jjrWorkerId = "3021";
        agent.jjrWorkerName = "王五";
        Map<String, Object> company = new HashMap<>();
        company.put("companyName", "东莞置业");
        company.put("txdz", "东莞市南城街道");
        backEnd.put("/jjsht/app/getJjfwInfo", company);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ImproveServiceActivity.class)
                .putExtra("cityCode", EhtContractEnum.OpenCity.DG.getValue()).putExtra("bean", agent);
        Activity service = Robolectric.buildActivity(ImproveServiceActivity.class, edit).setup().get();
        Host.settle();
        service.findViewById(R.id.rightTextView).performClick();

        assertEquals("3021", ((JjfwInfo) shadowOf(service).getResultIntent().getSerializableExtra("jjfwInfo")).jjrWorkerId);
    }

    @Test
    public void theSignerPickedAfterASellerWithoutOneIsSavedAsTheirRow() {
        E_CustomerInfo noSigner = seller("李四");
        noSigner.sfbrqs = null;
        FragmentActivity sellers = sellers(noSigner, seller("张三"));
        sellers.findViewById(R.id.tv_signer).performClick();
        Host.settle();
        Dialog sheet = ((DialogFragment) sellers.getSupportFragmentManager()
                .findFragmentByTag("BottomSheetFragment")).getDialog();
        ListView signers = sheet.findViewById(R.id.listview);
        signers.performItemClick(signers.getChildAt(0), 0, 0);
        sheet.findViewById(R.id.tv_button).performClick();
        sellers.findViewById(R.id.rightTextView).performClick();

        assertEquals("1", saved(sellers).signerIndex);
    }

    @Test
    public void aSellerInACityWithoutDistrictsIsSaved() {
        E_CustomerInfo dongguan = seller("张三");
        dongguan.areaName = null;
        FragmentActivity sellers = sellers(dongguan);
        sellers.findViewById(R.id.rightTextView).performClick();

        assertEquals("东莞市", saved(sellers).list.get(0).cityName);
    }

    /** The sellers' screen of an electronically signed contract for a house in Dongguan. */
    private static FragmentActivity sellers(E_CustomerInfo... rows) {
        BuyerSellerInfo info = new BuyerSellerInfo();
        info.list = new ArrayList<>(Arrays.asList(rows));
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), SellerInfoActivity.class)
                .putExtra("houseCityCode", EhtContractEnum.OpenCity.DG.getValue())
                .putExtra("signType", EhtContractEnum.SignType.E_SIGNATURE)
                .putExtra("mSellerInfo", info);
        return Robolectric.buildActivity(SellerInfoActivity.class, edit).setup().get();
    }

    private static E_CustomerInfo seller(String name) {
        E_CustomerInfo seller = new E_CustomerInfo();
        seller.ppYzkhLx = "1";
        seller.sfbrqs = "1";
        seller.ppZjlx = "1";
        seller.ppZj = "11010519491231002X";
        seller.ppName = name;
        seller.ppDhhm = "13800138000";
        seller.provinceName = "广东省";
        seller.cityName = "东莞市";
        seller.areaName = "南城街道";
        return seller;
    }

    private static BuyerSellerInfo saved(Activity sellers) {
        return (BuyerSellerInfo) shadowOf(sellers).getResultIntent().getSerializableExtra("sellerInfo");
    }

    private static Map<String, Object> row(String id, String name) {
        Map<String, Object> row = new HashMap<>();
        row.put("id", id);
        row.put("name", name);
        return row;
    }
}
