package com.belrario.esf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.entity.EventMsgEntity;
import com.belrario.host.Host;
import com.belrario.oa.R;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/** Recording a listing: 录租盘 from the house list's add menu (an owner's order, its unit and the form's choices saved
 * to saveEntrust), and the form's dictionary pickers. */
@RunWith(RobolectricTestRunner.class)
public class RecordPropertyActivityTest {

    private static final String SAVE = "/jjrplus/entrust/saveEntrust";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        backEnd.setAesKey("AES_KEY_PLACEHOLDER");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void aRentListingIsSavedWithItsFiveRoomCounts() {
        backEnd.put("/jjrplus/entrust/getOwnerEntrust", Collections.singletonList(map("orderId", 501,
                "cityName", "深圳", "cityCode", "000001", "areaName", "南山", "placeName", "蛇口", "lpName", "海湾花园",
                "lpId", 77, "dgId", 8, "fhId", 880, "userName", "陈先生", "userTel", "13800138000", "rsType", 1, "price", 6000)));
        backEnd.put("/jjrplus/entrust/queryFhInfo", map("fh", map("orientation", map("name", "南", "value", 2),
                "fitment", map("name", "精装", "value", 3), "buildArea", 89, "indoorArea", 75),
                "library", map("presentStatus", map("name", "空置", "value", 1))));
        backEnd.put("/jjrplus/entrust/queryZrInfos", Collections.singletonList(
                map("workerId", "3021", "workerName", "Li Ming", "available", true)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordPropertyActivity.class).putExtra("type", 1);
        Activity form = Robolectric.buildActivity(RecordPropertyActivity.class, intent).setup().get();
        Host.settle();

        // the owner's order the server offers is taken, then the unit picked in the building list
        ListView orders = ShadowDialog.getLatestDialog().findViewById(R.id.lv_orders);
        orders.getChildAt(0).findViewById(R.id.ck).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RecordPropertyActivity.HOUSE_ADD)
                .putExtra("fhId", "880").putExtra("dgName", "8栋").putExtra("lcName", "12层").putExtra("fhName", "1201"));
        Host.settle();
        int[] counts = {R.id.et_house1, R.id.et_house2, R.id.et_house3, R.id.et_house4, R.id.et_house5};
        for (int i = 0; i < counts.length; i++) {
            ((EditText) form.findViewById(counts[i])).setText(String.valueOf(i == 3 ? 1 : 3 - i / 2));
        }
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择物业用途", ShadowToast.getTextOfLatestToast());

        // the dictionary pickers each post the item chosen
        String[][] picks = {{"1", "住宅", "1"}, {"19", "普通住宅", "2"}, {"5", "来电", "4"}, {"6", "无", "0"},
                {"14", "整租", "0"}, {"13", "押一付三", "1"}, {"22", "月付", "1"}, {"8", "业主", "1"}};
        for (String[] pick : picks) {
            EventBus.getDefault().post(new EventMsgEntity(pick[0], pick[1], pick[2]));
        }
        form.findViewById(R.id.cb_man).performClick();
        form.findViewById(R.id.dutyRentLayout).performClick();
        Host.settle();
        ListView duty = form.findViewById(R.id.list);
        duty.performItemClick(duty.getAdapter().getView(0, null, duty), 0, 0);
        Host.settle();
        form.findViewById(R.id.tv_save).performClick();
        Host.settle();

        assertEquals(ShadowToast.getTextOfLatestToast(), 1, backEnd.requests(SAVE).size());
        BackEndStandIn.Recorded saved = backEnd.requests(SAVE).get(0);
        assertEquals("880", saved.field("fhId"));
        assertEquals("3", saved.field("room"));
        assertEquals("1", saved.field("titles"));
        assertEquals("3021", saved.field("rentWorkerId"));
        assertTrue(String.valueOf(Host.next()), form.isFinishing());
    }

    @Test
    public void pickingAnOrientationFillsTheField() {
        backEnd.put("/jjrplus/dict/queryDictItems", Arrays.asList(map("name", "南北", "value", 3L), map("name", "朝南", "value", 1L)));
        Intent sale = new Intent(RuntimeEnvironment.getApplication(), RecordPropertyActivity.class).putExtra("type", 2);
        RecordPropertyActivity form = Robolectric.buildActivity(RecordPropertyActivity.class, sale).setup().get();
        Host.settle();

        form.findViewById(R.id.houseDirectionLayout).performClick();
        Host.settle();
        assertEquals("ORIENTATION", backEnd.requests("/jjrplus/dict/queryDictItems").get(0).field("code"));
        android.view.ViewGroup content = form.findViewById(android.R.id.content);
        ListView list = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.settle();

        assertEquals("南北", ((TextView) form.findViewById(R.id.house_direction)).getText().toString());
    }

    @Test
    public void aRentListingWithAnEntrustmentIsSavedWithTheRentSideNumber() {
        RecordPropertyActivity form = rentListing();
        form.findViewById(R.id.onLineSwitch).performClick();
        ((EditText) form.findViewById(R.id.housePropertyProxyNum)).setText("WT-2024-001");
        form.findViewById(R.id.tv_save).performClick();
        Host.settle();

        assertEquals(ShadowToast.getTextOfLatestToast(), 1, backEnd.requests(SAVE).size());
        assertEquals("WT-2024-001", backEnd.requests(SAVE).get(0).field("rentEntrustCode"));
    }

    @Test
    public void aRentListingIsSavedWithItsExpiryDate() {
        RecordPropertyActivity form = rentListing();
        form.findViewById(R.id.onLineSwitch).performClick();
        ((EditText) form.findViewById(R.id.housePropertyProxyNum)).setText("WT-2024-001");
        form.findViewById(R.id.hasExpireDateSwitch).performClick();
        form.findViewById(R.id.expireDateLayout).performClick();
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        form.pvTime.setDate(nextYear);
        Host.shownWithText(form.getWindow().getDecorView(), "确定").performClick();
        form.findViewById(R.id.tv_save).performClick();
        Host.settle();

        assertEquals(ShadowToast.getTextOfLatestToast(), 1, backEnd.requests(SAVE).size());
        String expiry = backEnd.requests(SAVE).get(0).field("zEndDate");
        assertTrue(String.valueOf(expiry), expiry != null && expiry.endsWith(String.valueOf(nextYear.get(Calendar.YEAR))));
    }

    /** 录租盘 with the owner's order, its unit and the form's choices, ready to save. */
    private RecordPropertyActivity rentListing() {
        backEnd.put("/jjrplus/entrust/getOwnerEntrust", Collections.singletonList(map("orderId", 501,
                "cityName", "深圳", "cityCode", "000001", "areaName", "南山", "placeName", "蛇口", "lpName", "海湾花园",
                "lpId", 77, "dgId", 8, "fhId", 880, "userName", "陈先生", "userTel", "13800138000", "rsType", 1, "price", 6000)));
        backEnd.put("/jjrplus/entrust/queryFhInfo", map("fh", map("orientation", map("name", "南", "value", 2),
                "fitment", map("name", "精装", "value", 3), "buildArea", 89, "indoorArea", 75),
                "library", map("presentStatus", map("name", "空置", "value", 1))));
        backEnd.put("/jjrplus/entrust/queryZrInfos", Collections.singletonList(
                map("workerId", "3021", "workerName", "Li Ming", "available", true)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordPropertyActivity.class).putExtra("type", 1);
        RecordPropertyActivity form = Robolectric.buildActivity(RecordPropertyActivity.class, intent).setup().get();
        Host.settle();
        ListView orders = ShadowDialog.getLatestDialog().findViewById(R.id.lv_orders);
        orders.getChildAt(0).findViewById(R.id.ck).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RecordPropertyActivity.HOUSE_ADD)
                .putExtra("fhId", "880").putExtra("dgName", "8栋").putExtra("lcName", "12层").putExtra("fhName", "1201"));
        Host.settle();
        int[] counts = {R.id.et_house1, R.id.et_house2, R.id.et_house3, R.id.et_house4, R.id.et_house5};
        for (int i = 0; i < counts.length; i++) {
            ((EditText) form.findViewById(counts[i])).setText(String.valueOf(i == 3 ? 1 : 3 - i / 2));
        }
        String[][] picks = {{"1", "住宅", "1"}, {"19", "普通住宅", "2"}, {"5", "来电", "4"}, {"6", "无", "0"},
                {"14", "整租", "0"}, {"13", "押一付三", "1"}, {"22", "月付", "1"}, {"8", "业主", "1"}};
        for (String[] pick : picks) {
            EventBus.getDefault().post(new EventMsgEntity(pick[0], pick[1], pick[2]));
        }
        form.findViewById(R.id.cb_man).performClick();
        form.findViewById(R.id.dutyRentLayout).performClick();
        Host.settle();
        ListView duty = form.findViewById(R.id.list);
        duty.performItemClick(duty.getAdapter().getView(0, null, duty), 0, 0);
        Host.settle();
        return form;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
