package com.belrario.oa.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page screen that the workbench's voucher-verification entry opens. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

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
    public void voucherVerificationRecordHidesTheShareButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("advers", backEnd.url() + "/collegeCommission/verificationRecord/?&workerId=3021");
        intent.putExtra("whichFrom", "25");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals(View.GONE, screen.findViewById(R.id.title_more).getVisibility());
    }
}
