package com.example.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.refactoring.common.GongzuoTaiAppUtil;
import com.belrario.stub.server.BackEndStandIn;
import com.example.live.ui.CreateLiveInfoActivity;
import com.example.live.ui.LiveListActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 直播带看 (workbench zbdk001): the live list page, taking a live down, and the create-live form. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private LiveListActivity openList() {
        GongzuoTaiAppUtil.getInstance().toActivity(RuntimeEnvironment.getApplication(), 0, "zbdk001");
        Activity screen = Host.next();
        assertTrue(String.valueOf(screen), screen instanceof LiveListActivity);
        return (LiveListActivity) screen;
    }

    @Test
    public void listPageLoadsAndTakingALiveDownSendsItsId() {
        LiveListActivity list = openList();
        assertEquals(backEnd.url() + "/fang-api/live/list", ((WebView) list.findViewById(R.id.webView)).getUrl());
        TextView takeDown = list.findViewById(R.id.rightTextView);

        list.showEditButton("L88", "1");
        Host.settle();
        assertEquals("下架", takeDown.getText().toString());
        takeDown.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.belrario.basicui.R.id.dialog_tv_ok).performClick();
        Host.settle();
        assertEquals("L88", backEnd.requests("/fang-api/live/cancel").get(0).field("liveId"));
        assertEquals(View.GONE, takeDown.getVisibility());
    }

    @Test
    public void createFormRefusesAStartTimeNotAfterNow() {
        openList().gotoCreateLive("");
        Activity form = Host.next();
        assertTrue(String.valueOf(form), form instanceof CreateLiveInfoActivity);
        ((EditText) form.findViewById(R.id.edit_live_title)).setText("南山新盘带看");
        assertFalse(form.findViewById(R.id.live_preview).isEnabled());

        form.findViewById(R.id.ll_live_time).performClick();
        form.getWindow().getDecorView().findViewWithTag("submit").performClick();
        assertEquals("开播时间必须大于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) form.findViewById(R.id.tv_live_time)).getText().toString());
        assertFalse(form.findViewById(R.id.live_preview).isEnabled());
    }
}
