package com.belrario.oa.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrario.host.Host;
import com.belrario.oa.entity.CommunityExplainListEntity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** 小区专家说: writing one part of a community's explanation. */
@RunWith(RobolectricTestRunner.class)
public class CommunityExpertEditActivityTest {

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
    public void closingTheScreenReleasesItsUploadReceiver() {
        CommunityExplainListEntity entity = new CommunityExplainListEntity();
        entity.setComId("12");
        entity.setType(6);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityExpertEditActivity.class)
                .putExtra("curType", "交通出行").putExtra("comName", "海湾花园").putExtra("entity", entity);
        ActivityController<CommunityExpertEditActivity> screen =
                Robolectric.buildActivity(CommunityExpertEditActivity.class, intent).setup();
        screen.pause().stop().destroy();

        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.getBroadcastReceiver().toString(), w.getBroadcastReceiver().getClass().getEnclosingClass() == CommunityExpertEditActivity.class);
        }
    }
}
