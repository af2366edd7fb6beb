package com.belrario.mobileoa.ui.chat.fragment;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.belrario.chat.DemoCache;
import com.belrario.host.Host;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.chat.activity.ChatSettingActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.model.Team;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings of a team chat (群设置), opened with the extras the team chat's menu passes. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingFragmentTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerNo("100200");
        NIMClient.getService(AuthService.class).login(new LoginInfo("100200", "token"));
        DemoCache.setAccount("100200");
        NimStore.putTeam("t901", "华南区经理群", "100300", "100200", "100300");
        Host.settle();
    }

    @After
    public void stop() {
        NimStore.removeTeam("t901");
        backEnd.stop();
    }

    private Activity settings() {
        Team team = TeamDataCache.getInstance().getTeamById("t901");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity.class);
        intent.putExtra("chatType", 2);
        intent.putExtra("tid", "t901");
        intent.putExtra("creator", "100300");
        intent.putExtra("team", team);
        Activity screen = Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
        Host.settle();
        return screen;
    }

    /** The IM service refuses the mute; the switch goes back to what was applied. */
    @Test
    public void muteSwitchGoesBackWhenMutingFails() {
        CompoundButton mute = settings().findViewById(R.id.notificationswitch);
        mute.setChecked(true);
        Host.settle();
        assertFalse(mute.isChecked());
    }
}
