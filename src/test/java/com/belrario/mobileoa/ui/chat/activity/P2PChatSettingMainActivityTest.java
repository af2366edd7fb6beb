package com.belrario.mobileoa.ui.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.belrario.host.Host;
import com.belrario.mobileoa.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nim.uikit.NewMsgManage;
import com.netease.nim.uikit.SpecialConcernHelper;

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
import java.util.List;
import java.util.Map;

/** The settings of a one-to-one chat (聊天设置), opened with the peer as P2PMessageActivity passes it. */
@RunWith(RobolectricTestRunner.class)
public class P2PChatSettingMainActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerNo("100200");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private Activity settings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PChatSettingMainActivity.class);
        intent.putExtra("users", new String[]{"100300"});
        Activity screen = Robolectric.buildActivity(P2PChatSettingMainActivity.class, intent).setup().get();
        Host.settle();
        return screen;
    }

    @Test
    public void settingsShowThePeerTheServerSent() {
        Map<String, Object> peer = new HashMap<>();
        peer.put("workerId", "3022");
        peer.put("workerNo", "100300");
        peer.put("workerName", "王芳");
        backEnd.putOa("40002", "50011", Collections.singletonMap("data", Collections.singletonList(peer)));
        String shown = Host.screen(settings());
        assertTrue(shown, shown.contains("王芳"));
        assertEquals("100300", ((List<?>) backEnd.requests().get(0).msgBody().get("workerNo")).get(0));
    }

    @Test
    public void pinIsKeptOnlyWhenTheServerAccepts() {
        backEnd.putOaError("40002", "50016", "500", "busy");
        CompoundButton top = settings().findViewById(R.id.top_setting);
        top.setChecked(true);
        Host.settle();
        assertFalse(top.isChecked());
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
        assertFalse(NewMsgManage.getInstance().isTop("100300"));

        backEnd.putOa("40002", "50016", null);
        top.setChecked(true);
        Host.settle();
        Map<String, Object> sent = backEnd.requests().get(backEnd.requests().size() - 1).msgBody();
        assertEquals("p2p-100300", sent.get("value"));
        assertEquals("add", sent.get("operation"));
        assertTrue(NewMsgManage.getInstance().isTop("100300"));
    }

    /** 特别关心 of a colleague whose number lies inside another's already marked: the switch is off, and turning it on keeps it. */
    @Test
    public void specialConcernIsAddedBesideALongerNumberHoldingThePeers() {
        SpecialConcernHelper.saveAllSpecialConcern("1003001", RuntimeEnvironment.getApplication());
        backEnd.putOa("40002", "addSpecialConcern", Collections.singletonMap("data", true));
        settings().findViewById(R.id.tbgx_setting).performClick();
        Host.settle();
        assertEquals(1, backEnd.oaRequests("addSpecialConcern").size());
        assertTrue(SpecialConcernHelper.isSpecialConcern("100300", RuntimeEnvironment.getApplication()));
    }
}
