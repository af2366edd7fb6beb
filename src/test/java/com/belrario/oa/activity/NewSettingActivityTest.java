package com.belrario.oa.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.SwitchCompat;

import com.belrario.feedback.AppFeedBackActivity;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
import com.belrario.oa.user.activity.AboutUsActivity;
import com.belrario.oa.user.activity.DevicesManageActivity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen's entries. */
@RunWith(RobolectricTestRunner.class)
public class NewSettingActivityTest {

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
    public void entriesOpenTheirScreensAndTheLockSwitchAsksForAPattern() {
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        Host.settle();
        SignedIn.started();
        int[] entries = {R.id.new_setting_tv_feedback, R.id.new_setting_tv_about,
                R.id.le_chat_setting_tv_devices_manage, R.id.le_chat_setting_tv_set_bottom_tab};
        Class<?>[] screens = {AppFeedBackActivity.class, AboutUsActivity.class, DevicesManageActivity.class,
                SettingHomeTabActivity.class};
        for (int i = 0; i < entries.length; i++) {
            settings.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), SignedIn.startedClass());
        }
        ((SwitchCompat) settings.findViewById(R.id.le_chat_setting_choice_pw)).setChecked(true);
        assertEquals(SetPasswordActivity.class.getName(), SignedIn.startedClass());
    }
}
