package com.belrario.chat.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.belrario.chat.DemoCache;
import com.belrario.chat.file.browser.FastReplyActivity;
import com.belrario.constant.ServiceCode;
import com.belrario.host.Host;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 快捷回复 of a chat: the reply groups the server lists, more than fit on the screen. */
@RunWith(RobolectricTestRunner.class)
public class FastReplyTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerNo("100200");
        NIMClient.getService(AuthService.class).login(new LoginInfo("100200", "token"));
        DemoCache.setAccount("100200");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void quickRepliesFillingTheScreenAreListed() {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (int g = 1; g <= 12; g++) {
            Map<String, Object> group = new HashMap<>();
            group.put("code", "G" + g);
            group.put("name", "分组" + g);
            group.put("contentList", Collections.singletonList(Collections.singletonMap("content", "回复" + g)));
            groups.add(group);
        }
        backEnd.putOa(ServiceCode.GROUP.getValue(), "queryQuickReplyList",
                Collections.singletonMap("data", Collections.singletonMap("list", groups)));
        SessionHelper.startP2PSession(RuntimeEnvironment.getApplication(), "100300");
        Host.next().findViewById(R.id.kuaijiehuifu).performClick();
        Activity replies = Host.next();
        assertTrue(String.valueOf(replies), replies instanceof FastReplyActivity);
        Host.settle();

        String shown = Host.screen(replies);
        assertTrue(shown, shown.contains("分组1") && shown.contains("回复1"));
        ExpandableListView list = replies.findViewById(com.netease.nim.demo.R.id.exlist_lol);
        assertTrue(shown, list.getLastVisiblePosition() < list.getCount() - 1);
    }

    /** The server's list holds an empty entry before the reply shown first: tapping that reply puts it in the chat's input. */
    @Test
    public void aTappedReplyAfterAnEmptyEntryGoesToTheInput() {
        Map<String, Object> group = new HashMap<>();
        group.put("code", "G1");
        group.put("name", "常用");
        group.put("contentList", Arrays.asList(null, Collections.singletonMap("content", "您好，房子还在")));
        backEnd.putOa(ServiceCode.GROUP.getValue(), "queryQuickReplyList",
                Collections.singletonMap("data", Collections.singletonMap("list", Collections.singletonList(group))));
        SessionHelper.startP2PSession(RuntimeEnvironment.getApplication(), "100300");
        Activity chat = Host.next();
        chat.findViewById(R.id.kuaijiehuifu).performClick();
        Activity replies = Host.next();
        Host.settle();

        ExpandableListView list = replies.findViewById(com.netease.nim.demo.R.id.exlist_lol);
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
        Host.settle();

        assertEquals("您好，房子还在", ((EditText) chat.findViewById(R.id.editTextMessage)).getText().toString());
    }
}
