package com.belrario.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.belrario.cus.activity.CluesP2PActivity;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.activity.ChatActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nim.uikit.session.activity.ReportActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Customer consultation (客户咨询), opened from the chat tab: the customers' conversations. */
@RunWith(RobolectricTestRunner.class)
public class KehuzixunActivityTest {

    private static final String CUSTOMER = "fcwhx7001";
    private static final String[] TEAMS = {"t811", "t812", "t813"};
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerNo("100200");
    }

    @After
    public void stop() {
        NIMClient.getService(MsgService.class).deleteRecentContact2(CUSTOMER, SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).clearChattingHistory(CUSTOMER, SessionTypeEnum.P2P);
        for (String team : TEAMS) {
            NimStore.removeTeam(team);
            NIMClient.getService(MsgService.class).deleteRecentContact2(team, SessionTypeEnum.Team);
            NIMClient.getService(MsgService.class).clearChattingHistory(team, SessionTypeEnum.Team);
        }
        backEnd.stop();
    }

    private Activity consultation() {
        NIMClient.getService(MsgService.class).saveMessageToLocal(
                MessageBuilder.createTextMessage(CUSTOMER, SessionTypeEnum.P2P, "请问海景花园还有房吗"), false);
        return openConsultation();
    }

    private Activity openConsultation() {
        backEnd.put("/kyapi/weChat/queryWeChatStatus", Collections.singletonMap("remindStatus", false));
        Activity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        Host.settle();

        chat.findViewById(R.id.kehutablayout).performClick();
        return Host.next();
    }

    @Test
    public void consultationListsTheCustomersConversations() {
        Activity consultation = consultation();

        assertTrue(consultation instanceof KehuzixunActivity);
        String shown = Host.screen(consultation);
        assertTrue(shown, shown.contains("请问海景花园还有房吗"));
    }

    /** Three 天团 teams that the worker leads are listed; when one is dissolved, only its row goes. */
    @Test
    public void aDissolvedTeamTakesOnlyItsOwnRowAway() {
        NIMClient.getService(AuthService.class).login(new LoginInfo("100200", "token"));
        DemoCache.setAccount("100200");
        String[] names = {"海景花园看房团", "阳光花园看房团", "滨江一号看房团"};
        for (int i = 0; i < TEAMS.length; i++) {
            NimStore.putTeam(TEAMS[i], names[i], "100200", "100200", "100300");
            NIMClient.getService(TeamService.class).updateTeam(TEAMS[i], TeamFieldEnum.Extension, "{\"groupType\":\"2\"}");
            IMMessage said = MessageBuilder.createTextMessage(TEAMS[i], SessionTypeEnum.Team, "明天上午集合");
            said.setFromAccount("100300");
            NIMClient.getService(MsgService.class).saveMessageToLocal(said, false);
        }
        Activity consultation = openConsultation();
        String shown = Host.screen(consultation);
        assertTrue(shown, shown.contains(names[0]) && shown.contains(names[1]) && shown.contains(names[2]));

        NimStore.removeTeam(TEAMS[2]);
        Host.settle();

        shown = Host.screen(consultation);
        assertTrue(shown, shown.contains(names[0]) && shown.contains(names[1]) && !shown.contains(names[2]));
    }

    @Test
    public void aConsultationRowOpensItsChatAndSendsAReply() {
        NIMClient.getService(AuthService.class).login(new LoginInfo("100200", "token"));
        DemoCache.setAccount("100200");
        backEnd.put("/kyapi/latent/checkCustomerByYxId", Collections.singletonMap("latentId", "77001"));
        backEnd.put("/jjrplus/remote/hasChated", true);
        backEnd.put("/fang-api/agent-shortNum/queryBindShortNumQualifications", false);
        consultation().findViewById(R.id.portrait_panel_item).performClick();
        Activity clues = Host.next();

        ((EditText) clues.findViewById(R.id.editTextMessage)).setText("有的，明天可以看房");
        clues.findViewById(R.id.buttonSendMessage).performClick();
        Host.settle();

        assertTrue(clues instanceof CluesP2PActivity);
        String shown = Host.screen(clues);
        assertTrue(shown, shown.contains("有的，明天可以看房"));
        RecentContact sent = NIMClient.getService(MsgService.class).queryRecentContact(CUSTOMER, SessionTypeEnum.P2P);
        assertEquals(MsgStatusEnum.success, sent.getMsgStatus());
        assertEquals("有的，明天可以看房", sent.getContent());
        // The host never destroys this chat: it leaves the app's bus as its onDestroy would, so later tests' events miss it.
        de.greenrobot.event.EventBus.getDefault().unregister(clues);
    }

    /** The report check answers with no state: the report screen opens. */
    @Test
    public void aReportCheckWithoutStateOpensTheReportScreen() {
        NIMClient.getService(AuthService.class).login(new LoginInfo("100200", "token"));
        DemoCache.setAccount("100200");
        backEnd.put("/kyapi/latent/checkCustomerByYxId", Collections.singletonMap("latentId", "77001"));
        backEnd.put("/jjrplus/remote/hasChated", true);
        backEnd.put("/fang-api/agent-shortNum/queryBindShortNumQualifications", false);
        consultation().findViewById(R.id.portrait_panel_item).performClick();
        Activity clues = Host.next();

        clues.findViewById(R.id.tv_jubao).performClick();
        Host.settle();

        assertEquals(ReportActivity.class.getName(),
                shadowOf(clues).getNextStartedActivityForResult().intent.getComponent().getClassName());
        de.greenrobot.event.EventBus.getDefault().unregister(clues);
    }
}
