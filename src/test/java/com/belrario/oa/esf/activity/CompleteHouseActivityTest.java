package com.belrario.oa.esf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Completing a house's record, opened from its detail page with the detail entity and rsType. */
@RunWith(RobolectricTestRunner.class)
public class CompleteHouseActivityTest {

    private static final String UPDATE = "/jjrplus/houseLibrary/updateHouse";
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

    private Activity open(String detailJson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteHouseActivity.class)
                .putExtra("data", JSON.parseObject(detailJson, HouseDetailEntity.class)).putExtra("rsType", 2);
        Activity activity = Robolectric.buildActivity(CompleteHouseActivity.class, intent).setup().get();
        Host.settle();
        return activity;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void savedParkingSpaceSendsWhatWasTyped() {
        backEnd.put("/jjrplus/dict/queryDictItems",
                JSON.parseArray("[{\"value\":3,\"name\":\"空调\"}]"));
        Activity screen = open("{\"fhId\":\"F88\",\"propertyType\":{\"value\":5,\"name\":\"车位\"},"
                + "\"rightType\":{\"value\":1,\"name\":\"商品房\"},\"presentStatus\":{\"value\":2,\"name\":\"空置\"},"
                + "\"certificateStatus\":{\"value\":1,\"name\":\"已出证\"},\"furniture\":\"3:空调\",\"basicPackage\":\"3:空调\"}");
        type(screen, R.id.etRoom, "2");
        type(screen, R.id.etBuildingArea, "30.5");
        type(screen, R.id.etIndoorArea, "28");
        screen.findViewById(R.id.titleRight).performClick();
        Host.settle();

        BackEndStandIn.Recorded sent = backEnd.requests(UPDATE).get(0);
        assertEquals("F88", sent.field("fhId"));
        assertEquals("2", sent.field("parkingCount"));
        assertEquals("30.5", sent.field("buildArea"));
        assertEquals("28.0", sent.field("indoorArea"));
        assertEquals("2", sent.field("rsType"));
        assertEquals("[{value:3}]", sent.field("furnitureJson"));
    }

    @Test
    public void areaAboveTenThousandIsRefusedWithoutARequest() {
        Activity screen = open("{\"fhId\":\"F88\",\"propertyType\":{\"value\":5,\"name\":\"车位\"}}");
        type(screen, R.id.etRoom, "2");
        type(screen, R.id.etBuildingArea, "10000.5");
        type(screen, R.id.etIndoorArea, "80");
        screen.findViewById(R.id.titleRight).performClick();
        Host.settle();
        assertEquals("建筑面积不能输入大于10000的数字，小数点后只能输入两位，请重新输入", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etBuildingArea, "89.555");
        screen.findViewById(R.id.titleRight).performClick();
        assertEquals("建筑面积不能输入大于10000的数字，小数点后只能输入两位，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(backEnd.requests(UPDATE).isEmpty());
    }
}
