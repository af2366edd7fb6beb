package com.belrario.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 人事手续 web page screen. */
@RunWith(RobolectricTestRunner.class)
public class RenShiDzhtActivityTest {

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
    public void onlyTheOwnPagesMayOpenAScreen() {
        String own = backEnd.url() + "/nhr_yw/important/toMain?empNumber=3021";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenShiDzhtActivity.class);
        intent.putExtra("url", own);
        RenShiDzhtActivity screen = Robolectric.buildActivity(RenShiDzhtActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.web_view);
        page.getWebViewClient().onPageStarted(page, "http://other.example/x", null);
        screen.toAppactivity(WebViewActivity.class.getName(), "{\"advers\":\"/a\"}", "");
        assertNull(SignedIn.started());
        page.getWebViewClient().onPageStarted(page, own, null);
        screen.toAppactivity(WebViewActivity.class.getName(), "{\"advers\":\"/a\"}", "");
        assertEquals("/a", SignedIn.started().getStringExtra("advers"));
    }
}
