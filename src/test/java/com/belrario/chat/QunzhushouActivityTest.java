package com.belrario.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nim.uikit.MsgManage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 乐聊 → 群助手: the teams the worker moved into the group assistant, one full-width row each. */
@RunWith(RobolectricTestRunner.class)
public class QunzhushouActivityTest {

    private static final String[] TEAMS = {"t931", "t932"};
    private BackEndStandIn backEnd;

    @After
    public void stop() {
        for (String team : TEAMS) {
            NimStore.removeTeam(team);
            NIMClient.getService(MsgService.class).deleteRecentContact2(team, SessionTypeEnum.Team);
            NIMClient.getService(MsgService.class).clearChattingHistory(team, SessionTypeEnum.Team);
        }
        backEnd.stop();
    }

    private static void said(String team, String text) {
        IMMessage message = MessageBuilder.createTextMessage(team, SessionTypeEnum.Team, text);
        message.setFromAccount("100300");
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
    }

    /** The row of the chat list that shows one of these teams (the assistant's folded row). */
    private static View helperRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_nickname);
            if (name != null && name.getText().toString().matches("华南区(经理|店长)群")) {
                return row.findViewById(R.id.portrait_panel_item);
            }
        }
        throw new AssertionError("no 群助手 row in the chat list");
    }

    @Test
    public void bothTeamsOfTheAssistantAreListedFullWidth() throws Exception {
        NimStore.putTeam(TEAMS[0], "华南区经理群", "100300", "100200", "100300");
        NimStore.putTeam(TEAMS[1], "华南区店长群", "100300", "100200", "100300");
        said(TEAMS[0], "周会改到四点");
        said(TEAMS[1], "本周带看排班");
        backEnd = SignedIn.start();
        for (String team : TEAMS) {
            MsgManage.setMsgSetting(RuntimeEnvironment.getApplication(), MsgManage.KEY_HELPER, team);
        }

        IndexActivity main = Robolectric.buildActivity(IndexActivity.class).setup().windowFocusChanged(true).get();
        Host.settle();
        SignedIn.started();
        Host.tap(main, ((LinearLayout) main.findViewById(R.id.ll_index_tab)).getChildAt(3));
        Host.settle();
        Host.tap(main, helperRow((RecyclerView) main.findViewById(R.id.recent_list)));
        Host.settle();
        Activity assistant = Host.next();
        assertEquals(QunzhushouActivity.class, assistant.getClass());

        String shown = Host.screen(assistant);
        assertTrue(shown, shown.contains("群助手") && shown.contains("华南区经理群") && shown.contains("华南区店长群"));
        RecyclerView rows = assistant.findViewById(R.id.recycler_view);
        int screenWidth = assistant.getWindow().getDecorView().getWidth();
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(shown, screenWidth, rows.getChildAt(i).getWidth());
        }
    }
}
