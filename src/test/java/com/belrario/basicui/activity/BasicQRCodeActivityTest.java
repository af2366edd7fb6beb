package com.belrario.basicui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.belrario.config.HostManage;
import com.belrario.host.Host;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The scanner (扫一扫): what a scanned code opens. */
@RunWith(RobolectricTestRunner.class)
public class BasicQRCodeActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void anEvaluationCodeOpensItsPageOnlyOnTheAppsOwnSite() {
        BasicQRCodeActivity scanner = Robolectric.buildActivity(BasicQRCodeActivity.class).setup().get();
        scanner.onScanQRCodeSuccess("https://oa.example.com/ai_train_api/evalSheet?id=7");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("请扫描公司群或者讨论组二维码", ShadowToast.getTextOfLatestToast());

        scanner = Robolectric.buildActivity(BasicQRCodeActivity.class).setup().get();
        String own = HostManage.getBaseUrl(RuntimeEnvironment.getApplication()) + "/ai_train_api/evalSheet?id=7";
        scanner.onScanQRCodeSuccess(own);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(own + "&loginEmpNumber=3021", page.getStringExtra("url"));
    }
}
