package com.belrario.mobileoa.ui.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.Arrays;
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
        return settings("100300");
    }

    private Activity settings(String peer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PChatSettingMainActivity.class);
        intent.putExtra("users", new String[]{peer});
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
        List<BackEndStandIn.Recorded> pins = backEnd.oaRequests("50016");
        assertEquals(2, pins.size());
        Map<String, Object> sent = pins.get(1).msgBody();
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

    private static Map<String, Object> contact(String no, String name, String spell) {
        Map<String, Object> contact = new HashMap<>();
        contact.put("workerNo", no);
        contact.put("workerName", name);
        contact.put("workerSpell", spell);
        return contact;
    }

    /** The peer is 1003001; a colleague 100300, whose number lies inside the peer's, can still be picked for a discussion group. */
    @Test
    public void colleagueWhoseNumberLiesInsideThePeersCanBePicked() {
        backEnd.putOa("40002", "50011", Collections.singletonMap("data",
                Collections.singletonList(contact("1003001", "李明", "liming"))));
        backEnd.putOa("40001", "50025", Collections.singletonMap("data",
                Arrays.asList(contact("1003001", "李明", "liming"), contact("100300", "王芳", "wangfang"))));
        GridView users = settings("1003001").findViewById(R.id.gv_chat_user_info);
        int add = users.getAdapter().getCount() - 1;
        users.performItemClick(users.getAdapter().getView(add, null, users), add, add);
        Activity select = Host.next();

        View row = null;
        ListView list = select.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.shownWithText(list.getChildAt(i), "王芳") != null) {
                row = list.getChildAt(i);
            }
        }
        row.findViewById(R.id.content).performClick();
        String commit = ((TextView) select.findViewById(R.id.titleRight)).getText().toString();
        assertTrue(commit, commit.contains("(1)"));
    }
}
