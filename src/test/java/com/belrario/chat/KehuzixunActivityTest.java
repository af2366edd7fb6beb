package com.belrario.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.activity.ChatActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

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

    @Test
    public void consultationListsTheCustomersConversations() {
        NIMClient.getService(MsgService.class).saveMessageToLocal(
                MessageBuilder.createTextMessage(CUSTOMER, SessionTypeEnum.P2P, "请问海景花园还有房吗"), false);
        backEnd.put("/kyapi/weChat/queryWeChatStatus", Collections.singletonMap("remindStatus", false));
        Activity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        Host.settle();

        chat.findViewById(R.id.kehutablayout).performClick();
        Activity consultation = Host.next();

        assertTrue(consultation instanceof KehuzixunActivity);
        String shown = Host.screen(consultation);
        assertTrue(shown, shown.contains("请问海景花园还有房吗"));
    }
}
