package com.belrario.oa.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.activity.StartActivity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The part-time sign-up of the login screen (兼职注册): its first step shows its rows and a 下一步 button that takes a tap. */
@RunWith(RobolectricTestRunner.class)
public class PartTimeSignUpFormTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void theFirstStepShowsItsNextButton() {
        backEnd.putOa("coa_zhaopin", "60002", Collections.singletonMap("option", "[]"));
        Robolectric.buildActivity(StartActivity.class).setup();
        Host.settle();
        Host.next().findViewById(R.id.tv_login_part_time).performClick();
        Activity signUp = Host.next();

        String shown = Host.screen(signUp);
        assertTrue(shown, shown.contains("下一步") && shown.contains("籍贯") && shown.contains("[请输入您的姓名]"));
        View next = signUp.findViewById(R.id.btn_partTime_next);
        assertTrue(next.getWidth() > 0 && next.getHeight() > 0);
        next.performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
    }
}
