package com.belrario.oa.tab.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.belrario.host.Host;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.ContactsActivity;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;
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

import java.util.Collections;

/** A worker's team as the IM service gives it: in the main screen's chat list (乐聊) and in contacts' My groups (我的群). */
@RunWith(RobolectricTestRunner.class)
public class NewChatListFragmentTest {

    private BackEndStandIn backEnd;

    @After
    public void stop() {
        NimStore.removeTeam("t901");
        NIMClient.getService(MsgService.class).deleteRecentContact2("t901", SessionTypeEnum.Team);
        NIMClient.getService(MsgService.class).clearChattingHistory("t901", SessionTypeEnum.Team);
        backEnd.stop();
    }

    @Test
    public void aTeamGivenAtLoginShowsInTheChatList() throws Exception {
        NimStore.putTeam("t901", "华南区经理群", "100300", "100200", "100300");
        IMMessage message = MessageBuilder.createTextMessage("t901", SessionTypeEnum.Team, "周会改到四点");
        message.setFromAccount("100300");
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        backEnd = SignedIn.start();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NewChatListFragment.newInstance()).commitAllowingStateLoss();
        Host.settle();
        String shown = Host.screen(activity);
        assertTrue(shown, shown.contains("华南区经理群"));
    }

    @Test
    public void aTeamGivenAfterLoginIsListedInMyGroups() throws Exception {
        backEnd = SignedIn.start();
        NimStore.putTeam("t901", "华南区经理群", "100300", "100200", "100300");
        backEnd.putOa("40001", "50025", Collections.singletonMap("data", Collections.emptyList()));
        Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        Host.settle();
        contacts.findViewById(R.id.layout_group).performClick();
        String shown = Host.screen(Host.next());
        assertTrue(shown, shown.contains("华南区经理群"));
    }
}
