package com.belrario.finance.ht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.ui.activity.MyContractActivity;
import com.belrario.finance.ht.ui.activity.EsfHtHouseInfoActivity;
import com.belrario.finance.ht.ui.activity.EsfHtMainActivity;
import com.belrario.finance.ht.ui.activity.HtFeiInfoActivity;
import com.belrario.finance.ht.ui.activity.HtJyJdActivity;
import com.belrario.finance.ht.ui.activity.HtKeHuInfoActivity;
import com.belrario.finance.ht.ui.activity.HtYeZhuInfoActivity;
import com.belrario.host.Host;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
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
    }

    private static Map<String, Object> house() {
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", "F1");
        house.put("lpMc", "Sunny Garden");
        return house;
    }

    /** Opens my contract list's one contract, whose saved draft on the back-end is this one. */
    private Activity contract(Map<String, Object> draft) {
        Map<String, Object> contract = new HashMap<>();
        contract.put("znht", true);
        contract.put("id", "HT90");
        contract.put("wymc", "Sunny Garden 3-201");
        contract.put("ywlx", "4");
        contract.put("htlx", "1");
        contract.put("status", 4);
        Map<String, Object> page = new HashMap<>();
        page.put("totalPage", 1);
        page.put("list", Collections.singletonList(contract));
        backEnd.put("/jjsht/app/htListApp", page);
        backEnd.put("/jjsht/app/getStatusByHtId", Collections.singletonMap("json", JSON.toJSONString(draft)));
        Activity list = Robolectric.buildActivity(MyContractActivity.class).setup().get();
        Host.settle();
        ((RecyclerView) list.findViewById(R.id.mRecyclerViewFinal)).getChildAt(0).performClick();
        Activity contractScreen = Host.next();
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
    }

    @Test
    public void theHouseTradeStepAndFeeScreensOpenWithTheirRowsHints() {
        // 交易节点 opens once the house passes its check, 费用信息 once the trade steps and a buyer (with a coupon flag) pass theirs.
        Map<String, Object> house = house();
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
        Activity contract = contract(draft);

        contract.findViewById(R.id.layout_house_info).performClick();
        typedThenEmptied(Host.next(), EsfHtHouseInfoActivity.class, R.id.layout_house_info_cwcqzh, "请输入产证编号");
        contract.findViewById(R.id.layout_jyjd_info).performClick();
        typedThenEmptied(Host.next(), HtJyJdActivity.class, R.id.layout_hkqcDay, "请输入户口迁出期限");
        contract.findViewById(R.id.layout_fei_info).performClick();
        typedThenEmptied(Host.next(), HtFeiInfoActivity.class, R.id.layout_fei_zrzj, "请输入转让总价");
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
