package com.belrario.mobileoa.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belrario.host.Host;
import com.belrario.mobileoa.Sent;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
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

/** Colleague detail, opened with the worker number as the address book and the organisation tree pass it. */
@RunWith(RobolectricTestRunner.class)
public class ContactsInfoActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerNo("3021");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsInfoActivity.class).putExtra("workerNo", "1002");
        Activity screen = Robolectric.buildActivity(ContactsInfoActivity.class, intent).setup().get();
        Host.settle();
        return screen;
    }

    @Test
    public void detailShowsWhatTheServerSentForTheColleague() {
        Map<String, Object> p = new HashMap<>();
        p.put("workerId", "3302");
        p.put("workerNo", "1002");
        p.put("workerName", "李四");
        p.put("deptName", "南山一店");
        p.put("dutyName", "经纪人");
        p.put("region", "华南大区");
        p.put("phone", "13800000002");
        backEnd.putOa("40002", "50011", Collections.singletonMap("data", Collections.singletonList(p)));
        String shown = Host.screen(open());
        assertTrue(shown, shown.contains("李四") && shown.contains("南山一店") && shown.contains("经纪人"));
        assertTrue(shown, shown.contains("13800000002"));
        assertTrue(shown, shown.contains("  华南\n"));
        String asked = String.valueOf(Sent.oa(backEnd, "50011").get(0));
        assertTrue(asked, asked.contains("1002"));
    }

    /** Opened with the worker id only, as chat settings and group member lists pass it; the user has a label. */
    @Test
    public void detailOpenedByWorkerIdShowsTheColleagueTheServerFound() {
        Map<String, Object> p = new HashMap<>();
        p.put("workerId", "3302");
        p.put("workerNo", "1002");
        p.put("workerName", "李四");
        backEnd.putOa("40001", "50026", Collections.singletonMap("data", p));
        Map<String, Object> label = new HashMap<>();
        label.put("name", "同组");
        label.put("value", "1002,1003");
        backEnd.putOa("40002", "50018", Collections.singletonMap("data", Collections.singletonList(label)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsInfoActivity.class).putExtra("workerId", "3302");
        Activity screen = Robolectric.buildActivity(ContactsInfoActivity.class, intent).setup().get();
        Host.settle();
        String shown = Host.screen(screen);
        assertTrue(shown, shown.contains("李四"));
    }

    @Test
    public void refusedLookupShowsTheServersMessage() {
        backEnd.putOaError("40002", "50011", "1001", "该员工已离职");
        open();
        assertEquals("该员工已离职", ShadowToast.getTextOfLatestToast());
    }
}
