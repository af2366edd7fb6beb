package com.belrario.chat.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.DemoCache;
import com.belrario.host.Host;
import com.belrario.mobileoa.ui.chat.activity.GroupAnnouncementListActivity;
import com.belrario.mobileoa.ui.chat.activity.WordAndGroupMembersActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A team chat opened the way the app opens it; the team is held by the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatTest {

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
        NimStore.removeTeam("t900");
        NIMClient.getService(MsgService.class).deleteRecentContact2("t900", SessionTypeEnum.Team);
        NIMClient.getService(MsgService.class).clearChattingHistory("t900", SessionTypeEnum.Team);
        backEnd.stop();
    }

    private static Activity teamChat() {
        SessionHelper.startTeamSession(RuntimeEnvironment.getApplication(), "t900");
        return Host.next();
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText(text);
        chat.findViewById(R.id.buttonSendMessage).performClick();
        Host.settle();
    }

    @Test
    public void teamChatShowsTheTeamAndItsHistoryAndSends() {
        NimStore.putTeam("t900", "华南区经理群", "100300", "100200", "100300", "100400");
        IMMessage old = MessageBuilder.createTextMessage("t900", SessionTypeEnum.Team, "周会改到四点");
        old.setFromAccount("100300");
        NIMClient.getService(MsgService.class).saveMessageToLocal(old, false);
        Activity chat = teamChat();
        send(chat, "收到");
        String shown = Host.screen(chat);
        assertTrue(shown, shown.contains("华南区经理群(3人)"));
        assertTrue(shown, shown.contains("周会改到四点"));
        assertTrue(shown, shown.contains("收到"));
        assertEquals("收到", history().get(1).getContent());
    }

    @Test
    public void aTeamOneHasLeftRefusesToSend() {
        NimStore.putTeam("t900", "华南区经理群", "100300", "100300", "100400");
        send(teamChat(), "收到");
        assertEquals("您已不在该群，不能发送消息", ShadowToast.getTextOfLatestToast());
        assertTrue(history().isEmpty());
    }

    @Test
    public void aTeamRenamedWhileSignedInRetitlesTheChat() {
        NimStore.putTeam("t900", "华南区经理群", "100300", "100200", "100300");
        Activity chat = teamChat();
        NimStore.putTeam("t900", "华南区主管群", "100300", "100200", "100300");
        Host.settle();
        String shown = Host.screen(chat);
        assertTrue(shown, shown.contains("华南区主管群(2人)"));
    }

    private static List<IMMessage> history() {
        final List<IMMessage> found = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageListEx(
                MessageBuilder.createEmptyMessage("t900", SessionTypeEnum.Team, 0), QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        found.addAll(result);
                    }
                });
        return found;
    }

    private static Map<String, Object> worker(String no, String name) {
        Map<String, Object> worker = new HashMap<>();
        worker.put("workerId", no);
        worker.put("workerNo", no);
        worker.put("workerName", name);
        worker.put("deptName", "华南区");
        return worker;
    }

    /** The owner types @, the member picker opens, and its @所有人 row mentions everyone. */
    @Test
    public void pickingAllPutsTheAllMentionInTheInput() {
        NimStore.putTeam("t900", "华南区经理群", "100200", "100200", "100300");
        backEnd.putOa("40002", "50011", Collections.singletonMap("data",
                Arrays.asList(worker("100200", "李明"), worker("100300", "王芳"))));
        SessionHelper.startTeamSession(RuntimeEnvironment.getApplication(), "t900");
        Activity chat = Host.next();
        EditText input = chat.findViewById(R.id.editTextMessage);
        input.requestFocus();
        input.getText().insert(input.getSelectionStart(), "@");

        Activity picker = Host.next();
        assertTrue(String.valueOf(picker), picker instanceof WordAndGroupMembersActivity);
        Host.settle();
        RecyclerView members = picker.findViewById(com.belrario.mobileoa.R.id.rv);
        RecyclerView.ViewHolder all = members.findViewHolderForAdapterPosition(0);
        assertNotNull(Host.screen(picker), all);
        assertTrue(Host.screen(picker), Host.screen(picker).contains("@所有人"));
        all.itemView.findViewById(com.belrario.mobileoa.R.id.root).performClick();
        Host.settle();

        assertTrue(picker.isFinishing());
        assertTrue(input.getText().toString(), input.getText().toString().contains("@ 全员"));
    }

    /** The announcement list opened as the add-announcement screen opens it after a post: the team's id only. */
    private static BaseActivity announcements() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAnnouncementListActivity.class).putExtra("tid", "t900");
        BaseActivity list = Robolectric.buildActivity(GroupAnnouncementListActivity.class, intent).setup().get();
        Host.settle();
        return list;
    }

    @Test
    public void announcementsOfATeamOneHasLeftStopLoading() {
        NimStore.putTeam("t900", "华南区经理群", "100300", "100300", "100400");
        Host.settle();
        assertNull(announcements().loadingDialog);
        assertEquals("你已不在该群，无法操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void announcementsOpenedWithTheTeamIdOnlyAreAsked() {
        NimStore.putTeam("t900", "华南区经理群", "100300", "100200", "100300");
        backEnd.putOa("40002", "50003", Collections.singletonMap("announcementList", Collections.emptyList()));
        Host.settle();
        announcements();
        assertEquals(1, backEnd.oaRequests("50003").size());
    }
}
