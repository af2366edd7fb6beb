package com.belrario.finance.e_contract_trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.belrario.finance.e_contract_trade.entity.CostInfo;
import com.belrario.finance.e_contract_trade.entity.EHouseInfo;
import com.belrario.finance.e_contract_trade.entity.JjfwInfo;
import com.belrario.finance.e_contract_trade.ui.activity.ContractSelectLpActivity;
import com.belrario.finance.e_contract_trade.ui.activity.ImproveHouseInfoActivity;
import com.belrario.finance.e_contract_trade.ui.activity.ImproveServiceActivity;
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

    private static Map<String, Object> row(String id, String name) {
        Map<String, Object> row = new HashMap<>();
        row.put("id", id);
        row.put("name", name);
        return row;
    }
}
