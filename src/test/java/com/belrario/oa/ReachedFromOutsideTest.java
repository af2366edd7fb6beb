package com.belrario.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.belrario.approval.activity.MyApplyDetailWebActivity;
import com.belrario.host.Host;
import com.belrario.oa.activity.AuthorizationLoginActivity;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.service.SettingTagService;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** What reaches the app from outside it: the push SDK's broadcasts and another app's Intent. */
@RunWith(RobolectricTestRunner.class)
public class ReachedFromOutsideTest {

    private BackEndStandIn backEnd;
    private Application app;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void anApprovalPushTappedOpensTheApproval() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        Host.settle();
        // the main screen asks the push tag to be set
        Host.startedService(SettingTagService.class);
        Host.settle();
        while (SignedIn.started() != null) {
            continue;
        }
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":8,\"sendType\":2,\"applyId\":\"AP-77\"}");
        extras.putString(JPushInterface.EXTRA_ALERT, "请审批");
        JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        Host.settle();

        Intent opened = SignedIn.started();
        assertEquals(MyApplyDetailWebActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url").endsWith("/workflowplatform/mobileIndex/applyDetail?type=1&applyId=AP-77"));
    }

    @Test
    public void anApprovalPushNamingItsTypeAsMsgTypeOpensTheApproval() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        Host.settle();
        Host.startedService(SettingTagService.class);
        Host.settle();
        while (SignedIn.started() != null) {
            continue;
        }
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"msgType\":8,\"sendType\":2,\"applyId\":\"AP-78\"}");
        extras.putString(JPushInterface.EXTRA_ALERT, "请审批");
        JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        Host.settle();

        Intent opened = SignedIn.started();
        assertEquals(MyApplyDetailWebActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url").endsWith("applyId=AP-78"));
    }

    @Test
    public void unlockingThePhoneAsksTheCircleCountAgain() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        Host.settle();
        int asked = backEnd.requests("/jjrplus/xfremote/getNewsCount").size();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Host.settle();
        assertEquals(asked + 1, backEnd.requests("/jjrplus/xfremote/getNewsCount").size());
    }

    @Test
    public void anotherAppGetsTheQuickLoginTicketFromTheAuthorizeScreen() {
        Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse("oaauth://login?loginType=login&appVersion=3.1"))
                .setComponent(new ComponentName("com.belrario.oa", AuthorizationLoginActivity.class.getName()));
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(outside, 0);
        assertEquals(1, found.size());
        assertTrue(found.get(0).activityInfo.exported);

        backEnd.putOa("applogin", "quickLogin", "TICKET-1");
        AuthorizationLoginActivity screen = Robolectric.buildActivity(AuthorizationLoginActivity.class, outside).setup().get();
        screen.findViewById(R.id.authlogin).performClick();
        Host.settle();

        Intent answer = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.belrario.oa.authorizationlogin".equals(sent.getAction())) {
                answer = sent;
            }
        }
        assertEquals("TICKET-1", answer.getStringExtra("loginData"));
    }
}
