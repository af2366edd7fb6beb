package com.belrario.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrario.constant.Config;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.activity.NewSettingActivity;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.user.SignedIn;
import com.belrario.oa.user.activity.LoginActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Logging out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginOutTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void logoutTellsTheServerClearsTheUserAndReturnsToLogin() {
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        Host.settle();
        SignedIn.started();
        settings.findViewById(R.id.new_setting_tv_login_out).performClick();
        Host.settle();

        assertEquals(1, backEnd.oaRequests("removeUser").size());
        UserPreferenceUtils user = UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("", user.getWorkerId());
        assertEquals("", user.getWorkerNo());
        Intent login = SignedIn.started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isNormalLogout", false));
        assertEquals("100200", login.getStringExtra("empNo"));
    }

    @Test
    public void mainScreenLogsADisabledAccountOutWithTheServersReason() {
        Map<String, Object> state = new HashMap<>();
        state.put("errorCode", "20001");
        state.put("errorMsg", "账号已停用");
        backEnd.putOaFields("40000", "60001", state);
        Robolectric.buildActivity(IndexActivity.class).setup();
        Host.settle();

        assertEquals("", UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).getWorkerId());
        Intent login = SignedIn.started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("账号已停用", login.getStringExtra(Config.LOGIN_OUT_PROMPT));
        assertTrue(login.getBooleanExtra(Config.CONNECTION_CONFLICT, false));
    }
}
