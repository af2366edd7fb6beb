package com.belrario.oa.tab.fragment;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.belrario.host.Host;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nim.uikit.NewMsgManage;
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

/** The chat tab (乐聊): the recent conversations that the IM SDK holds. */
@RunWith(RobolectricTestRunner.class)
public class IMMainFragmentTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerNo("100200");
    }

    @After
    public void stop() {
        for (String account : new String[]{"100300", "100400"}) {
            NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
            NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
        }
        backEnd.stop();
    }

    private static void received(String from, String text) {
        NIMClient.getService(MsgService.class).saveMessageToLocal(
                MessageBuilder.createTextMessage(from, SessionTypeEnum.P2P, text), false);
    }

    private static String chatTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IMMainFragment.newInstance()).commitNow();
        Host.settle();
        return Host.screen(activity);
    }

    @Test
    public void chatTabListsTheRecentConversations() {
        received("100300", "明天看房");
        String shown = chatTab();
        assertTrue(shown, shown.contains("全部"));
        assertTrue(shown, shown.contains("明天看房"));
    }

    @Test
    public void chatTabListsTheConversationsAgainAfterItsViewIsRebuilt() {
        received("100300", "明天看房");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IMMainFragment chat = IMMainFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        activity.getSupportFragmentManager().beginTransaction().detach(chat).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(chat).commitNow();
        Host.settle();
        String shown = Host.screen(activity);
        assertTrue(shown, shown.contains("明天看房"));
    }

    @Test
    public void pinnedConversationIsListedBeforeNewerOnes() {
        received("100400", "合同已签");
        received("100300", "明天看房");
        NewMsgManage.getInstance().setTop(RuntimeEnvironment.getApplication(), "100400");
        String shown = chatTab();
        assertTrue(shown, shown.indexOf("合同已签") >= 0 && shown.indexOf("合同已签") < shown.indexOf("明天看房"));
    }
}
