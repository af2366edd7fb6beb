package com.belrario.oa.esf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrario.esf.activity.EsfDetailsActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 要匙撤销 on a house's detail: revoking its password key sends the reason and no source choice. */
@RunWith(RobolectricTestRunner.class)
public class ZhuanPanActivityTest {

    private static final String CANCEL = "/jjrplus/belong/doCancel";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        backEnd.put("/jjrplus/album/queryHslAlbum", Collections.emptyList());
        backEnd.put("/jjrplus/detail/selectZhidaojiaAndCjJia", new HashMap<>());
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void revokingAPasswordKeySendsItsReasonWithoutASource() {
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", "F88");
        house.put("keyType", 2);
        house.put("keyId", "K77");
        house.put("custodialName", "王五");
        house.put("branchName", "南山店");
        house.put("operate", new HashMap<>());
        house.put("dgInfo", new HashMap<>());
        house.put("lpInfo", new HashMap<>());
        house.put("houseLibraryInfo", new HashMap<>());
        backEnd.put("/jjrplus/detail/queryHouseDetailV1", house);
        Map<String, Object> reason = new HashMap<>();
        reason.put("name", "钥匙损坏");
        reason.put("value", 3);
        backEnd.put("/jjrplus/dict/queryDictItems", Collections.singletonList(reason));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsfDetailsActivity.class)
                .putExtra("fhId", "F88").putExtra("houseType", "1");
        Activity detail = Robolectric.buildActivity(EsfDetailsActivity.class, intent).setup().get();
        Host.settle();

        detail.findViewById(R.id.yaoshi_chexiao).performClick();
        Host.settle();
        Activity revoke = Host.next();
        assertTrue(String.valueOf(revoke), revoke instanceof ZhuanPanActivity);
        revoke.findViewById(R.id.layoutReasion).performClick();
        Host.settle();
        ListView reasons = revoke.findViewById(R.id.list);
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        Host.settle();
        ((EditText) revoke.findViewById(R.id.etDes)).setText("业主已更换门锁，密码失效");
        revoke.findViewById(R.id.titleRight).performClick();
        Host.settle();

        assertEquals(ShadowToast.getTextOfLatestToast(), 1, backEnd.requests(CANCEL).size());
        BackEndStandIn.Recorded sent = backEnd.requests(CANCEL).get(0);
        assertEquals("K77", sent.field("keyId"));
        assertEquals("钥匙损坏", sent.field("reason.name"));
        assertNull(sent.field("source"));
        assertTrue(revoke.isFinishing());
    }
}
