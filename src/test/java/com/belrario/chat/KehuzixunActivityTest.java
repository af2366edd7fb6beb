package com.belrario.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belrario.cus.activity.CluesP2PActivity;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.activity.ChatActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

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
        backEnd.stop();
    }

    private Activity consultation() {
        NIMClient.getService(MsgService.class).saveMessageToLocal(
                MessageBuilder.createTextMessage(CUSTOMER, SessionTypeEnum.P2P, "请问海景花园还有房吗"), false);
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
}
