package com.belrario.oa.activity;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The chat settings screen (设置 → 乐聊设置). */
@RunWith(RobolectricTestRunner.class)
public class LeChatSettingActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    /** The auto-reply state can't be fetched: the loading dialog goes, so the page can be used. */
    @Test
    public void aFailedAutoReplyRequestClosesTheLoadingDialog() {
        backEnd.putRaw("/train-plat-api/autoReply/getAuoReplyInfo", 500, "");
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        Host.settle();
        SignedIn.started();
        Host.scrollToAndTap(settings, settings.findViewById(R.id.new_setting_tv_le_chat_setting));
        Activity chatSettings = Host.next();

        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse("the loading dialog is still shown", loading != null && loading.isShowing());
    }
}
