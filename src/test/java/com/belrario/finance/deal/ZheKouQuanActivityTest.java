package com.belrario.finance.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrario.finance.deal.activity.ZheKouQuanActivity;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.utils.HomeToolsUtil;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 折扣券 (home tool): confirming with the customer's name left empty asks for it. */
@RunWith(RobolectricTestRunner.class)
public class ZheKouQuanActivityTest {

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
    public void confirmingWithAnEmptyNameAsksForIt() {
        HomeToolsUtil.goToActivity(RuntimeEnvironment.getApplication(), HomeToolsUtil.ZHEKOUQUAN, null);
        Activity coupon = Host.next();
        assertTrue(String.valueOf(coupon), coupon instanceof ZheKouQuanActivity);

        coupon.findViewById(R.id.rightTextView).performClick();

        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
    }
}
