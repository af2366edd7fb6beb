package com.belrario.mobileoa.ui.chat.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.mobileoa.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Picking members for a new discussion group (选择讨论组成员), opened from a one-to-one chat's settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersSelectActivityTest {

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

    private static Map<String, Object> contact(String no, String name, String spell) {
        Map<String, Object> contact = new HashMap<>();
        contact.put("workerNo", no);
        contact.put("workerName", name);
        contact.put("workerSpell", spell);
        return contact;
    }

    /** The peer is 1003001; a colleague 100300, whose number lies inside the peer's, can still be picked. */
    @Test
    public void colleagueWhoseNumberLiesInsideThePeersCanBePicked() {
        backEnd.putOa("40002", "50011", Collections.singletonMap("data",
                Collections.singletonList(contact("1003001", "李明", "liming"))));
        backEnd.putOa("40001", "50025", Collections.singletonMap("data",
                Arrays.asList(contact("1003001", "李明", "liming"), contact("100300", "王芳", "wangfang"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PChatSettingMainActivity.class);
        intent.putExtra("users", new String[]{"1003001"});
        Activity settings = Robolectric.buildActivity(P2PChatSettingMainActivity.class, intent).setup().get();
        Host.settle();
        GridView users = settings.findViewById(R.id.gv_chat_user_info);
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
