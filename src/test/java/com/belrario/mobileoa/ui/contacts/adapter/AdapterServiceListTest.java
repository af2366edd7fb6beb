package com.belrario.mobileoa.ui.contacts.adapter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.belrario.chat.DemoCache;
import com.belrario.host.Host;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.ContactsActivity;
import com.belrario.mobileoa.ui.contacts.activity.ServiceActivity;
import com.belrario.mobileoa.ui.contacts.activity.ServiceSubscriptActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nim.uikit.session.extension.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A service account's notices, opened from the address book's service subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class AdapterServiceListTest {

    private static final String SERVICE = "servenumber000039";

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerNo("100200");
        NIMClient.getService(AuthService.class).login(new LoginInfo("100200", "token"));
        DemoCache.setAccount("100200");
        backEnd.putOa("40001", "50025", Collections.singletonMap("data", Collections.emptyList()));
        Map<String, Object> account = new HashMap<>();
        account.put("aNumber", SERVICE);
        account.put("name", "房产网通知");
        backEnd.putOa("40002", "50039", Collections.singletonMap("data", Collections.singletonList(account)));
    }

    @After
    public void stop() {
        NIMClient.getService(MsgService.class).clearChattingHistory(SERVICE, SessionTypeEnum.P2P);
        backEnd.stop();
    }

    private static Activity open() {
        Activity book = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        Host.settle();
        ListView list = (ListView) book.findViewById(R.id.pinnedSectionListView1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_service_subscript).performClick();
        Activity subscriptions = Host.next();
        assertTrue(String.valueOf(subscriptions), subscriptions instanceof ServiceSubscriptActivity);
        ListView accounts = (ListView) subscriptions.findViewById(R.id.list_service_subscript);
        accounts.getAdapter().getView(0, null, accounts).findViewById(R.id.relative_item).performClick();
        Activity screen = Host.next();
        assertTrue(String.valueOf(screen), screen instanceof ServiceActivity);
        return screen;
    }

    @Test
    public void tappingAnFcwNoticeWithoutOtherDataDoesNotCrash() {
        IMMessage notice = MessageBuilder.createCustomMessage(SERVICE, SessionTypeEnum.P2P, new CustomAttachParser()
                .parse("{\"type\":\"8\",\"data\":{\"source\":\"fcw\",\"title\":\"房源通知\",\"content\":\"本周新上房源\"}}"));
        notice.setFromAccount(SERVICE);
        notice.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(notice, false);
        Activity screen = open();

        screen.findViewById(R.id.relative_detail).performClick();
        Host.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
